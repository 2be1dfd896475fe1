/*
 * Binds the Wi-Fi detail row with three actions: connect to the network, copy its password, and
 * open the system Wi-Fi settings. Four views are mapped by position, and three ClickForwarder
 * listeners carry the ids that onItemClick dispatches on. executeBindings attaches the listeners
 * and sets the visibility of the connect and copy texts from the parse result. setVariable stores
 * the result or the activity and sets dirty bits under the object lock, which executeBindings
 * reads and clears. Connecting takes one of two paths by platform level: a WifiConfiguration added
 * through WifiManager before Android Q, or a network suggestion with a receiver for its
 * post-connection broadcast from Q on.
 */
package app.barcode.binding

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSuggestion
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.barcode.convert.WifiSecurity
import app.barcode.convert.WifiSuggestionReceiver
import app.settings.AppUtils
import com.gmail.ecogeo.qrcode.BarcodeDetailActivity
import com.gmail.ecogeo.qrcode.R
import com.google.zxing.client.result.WifiParsedResult

/**
 * Declared open so it can be subclassed. The private constructor takes the view array that the
 * public constructor gets from mapBindings.
 */
open class BarcodeDetailItemsWifiBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : BarcodeDetailItemsWifiBinding(bindingComponent, root, 0), ClickForwarder.ClickCallback {

    // The bound views are mapped before the base binding is constructed.
    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null))

    /**
     * Position 0 is the root, 1 the connect text, 2 the copy text and 3 the settings text,
     * matching the callback ids attached to them in executeBindings.
     */
    val mboundView0: LinearLayout

    val mboundView1: TextView

    val mboundView2: TextView

    val mboundView3: TextView

    // listeners
    val mAndroidViewViewOnClickListener: View.OnClickListener

    /**
     * The numeric suffix is not the callback id: this field carries id 1, the one with suffix 2
     * carries id 2, and the unsuffixed one carries id 3.
     */
    val mAndroidViewViewOnClickListener1: View.OnClickListener

    val mAndroidViewViewOnClickListener2: View.OnClickListener

    // 0x1: wifi changed, 0x2: activity changed, 0x4: rebind everything
    var mDirtyFlags = -1L

    init {
        this.mboundView0 = bindings[0] as LinearLayout
        this.mboundView0.tag = null
        this.mboundView1 = bindings[1] as TextView
        this.mboundView1.tag = null
        this.mboundView2 = bindings[2] as TextView
        this.mboundView2.tag = null
        this.mboundView3 = bindings[3] as TextView
        this.mboundView3.tag = null
        // Tagging the root with this binding lets the binding be found from its root view.
        root.setTag(R.id.dataBinding, this)
        // Callback ids dispatched in onItemClick: 1 connects to the network, 2 copies the
        // password, 3 opens the system Wi-Fi settings.
        this.mAndroidViewViewOnClickListener = ClickForwarder(this, 3)
        this.mAndroidViewViewOnClickListener1 = ClickForwarder(this, 1)
        this.mAndroidViewViewOnClickListener2 = ClickForwarder(this, 2)
        // invalidateAll sets 0x4, so the first pass attaches the listeners and computes visibility
        // even with no parse result. In that case the security is null, so the connect text is
        // shown, and the password is null, so the copy text is hidden.
        invalidateAll()
    }

    override fun executeBindings() {
        // Flags are read and cleared in one locked step, so a flag set by setVariable after this
        // point starts another pass instead of being lost.
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        // Read once, so both masked branches work from the same value even if setVariable runs
        // meanwhile.
        val barcodeViewModel = mBarcodeViewModel
        // Both stay false when mask 0x5 is not hit, and they are only read under that same mask.
        var notEnterprise = false
        var hasPassword = false
        // Mask 0x5 is a view-model change or a full rebind, so the first pass after invalidateAll
        // also computes visibility; an activity-only change skips it.
        if ((dirtyFlags and 0x5L) != 0L) {
            // A result whose networkEncryption equals this protocol, ignoring case, counts as
            // enterprise and hides the connect text.
            val enterpriseProtocol = WifiSecurity.WPA2_EAP.protocol
            var barcodeViewModelSecurity: String? = null
            var barcodeViewModelPassword: String? = null
            if (barcodeViewModel != null) {
                barcodeViewModelSecurity = barcodeViewModel.networkEncryption
                barcodeViewModelPassword = barcodeViewModel.password
            }
            // A null security value counts as not enterprise, so the connect action stays visible.
            val isEnterprise = enterpriseProtocol != null &&
                enterpriseProtocol.equals(barcodeViewModelSecurity, ignoreCase = true)
            // Only null hides the copy action; an empty password still shows it.
            hasPassword = barcodeViewModelPassword != null
            notEnterprise = !isEnterprise
        }
        if ((dirtyFlags and 0x4L) != 0L) {
            // The listeners never change, so they are attached on full rebinds only.
            this.mboundView1.setOnClickListener(mAndroidViewViewOnClickListener1)
            this.mboundView2.setOnClickListener(mAndroidViewViewOnClickListener2)
            this.mboundView3.setOnClickListener(mAndroidViewViewOnClickListener)
        }
        if ((dirtyFlags and 0x5L) != 0L) {
            // the connect action is hidden for enterprise networks, the copy action without a password
            this.mboundView1.visibility = AppUtils.toVisibility(notEnterprise)
            this.mboundView2.visibility = AppUtils.toVisibility(hasPassword)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // Any pending bit counts, even an activity-only 0x2 that changes no view.
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // This replaces any pending flags with 0x4, which still covers every branch of
            // executeBindings.
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // variable ids from the generated BR class
        if (5 == variableId) {
            // A null value is accepted and clears the field; a value of another type throws
            // ClassCastException.
            this.mBarcodeViewModel = variable as WifiParsedResult?
            synchronized(this) {
                // Bit 0x1 falls inside mask 0x5, so a new parse result recomputes visibility; the
                // activity bit 0x2 does not.
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            notifyPropertyChanged(5)
            super.requestRebind()
        } else if (1 == variableId) {
            this.mActivity = variable as BarcodeDetailActivity?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            notifyPropertyChanged(1)
            super.requestRebind()
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * No observable fields are registered, so every field change is reported as unhandled.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * callbackId comes from the ClickForwarder that fired; ids other than 1 to 3 do nothing.
     */
    final override fun onItemClick(callbackId: Int, item: View?) {
        when (callbackId) {
            1 -> {
                // The activity serves as the Context. Its application context is used for the
                // system service and for the receiver, and that is the context the later
                // unregister call uses too.
                val context: Context? = mActivity
                val wifi = mBarcodeViewModel
                if (context != null && wifi != null) {
                    val applicationContext = context.applicationContext

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        // Before Android Q: reuse a configured network with this SSID or add a new one.
                        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                        // orEmpty turns a null list of configured networks into an empty loop, so
                        // the code falls through to adding a new one.
                        for (config in wifiManager.configuredNetworks.orEmpty()) {
                            // Configured SSIDs are held in double quotes, so the raw value is
                            // quoted before comparing; a match is enabled and nothing new is
                            // added.
                            if (StringBuilder().append('"').append(wifi.ssid).append('"').toString() == config.SSID) {
                                // The duplicate toast is shown whatever setWifiEnabled and
                                // enableNetwork return.
                                wifiManager.setWifiEnabled(true)
                                wifiManager.enableNetwork(config.networkId, true)
                                AppUtils.showToastMessage(applicationContext, applicationContext.getString(R.string.warn_wifi_duplicated, wifi.ssid))
                                // Returning here means no second configuration is added for the
                                // same SSID.
                                return
                            }
                        }
                        val wifiConfiguration = WifiConfiguration()
                        // An SSID of Home is stored as "Home", with the quotes as part of the
                        // string, matching the quoted form compared above.
                        wifiConfiguration.SSID = StringBuilder().append('"').append(wifi.ssid).append('"').toString()

                        // Any security value other than the WPA names and WEP takes the default
                        // branch and gets no key.
                        when (wifi.networkEncryption) {
                            // Both the protocol and the label form of WPA select this branch.
                            WifiSecurity.WPA.protocol, WifiSecurity.WPA.label -> {
                                if (wifi.password != null) {
                                    // A quoted key is read as an ASCII passphrase rather than hex.
                                    wifiConfiguration.preSharedKey = "\"" + wifi.password + "\""
                                }
                            }
                            WifiSecurity.WEP.protocol -> {
                                if (wifi.password != null) {
                                    wifiConfiguration.wepKeys[0] = "\"" + wifi.password + "\""
                                }
                                // Key slot 0 is used for transmitting, and WEP runs with no key
                                // management and the WEP40 group cipher.
                                wifiConfiguration.wepTxKeyIndex = 0
                                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40)
                            }
                            else -> {
                                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                            }
                        }
                        // Enabling and the success toast only happen on the branch below where the
                        // id is valid.
                        val networkId = wifiManager.addNetwork(wifiConfiguration)
                        // addNetwork returns -1 when the network could not be added.
                        if (networkId != -1) {
                            wifiManager.setWifiEnabled(true)
                            wifiManager.enableNetwork(networkId, true)
                            AppUtils.showToastMessage(applicationContext, applicationContext.getString(R.string.info_wifi_network_connect, wifi.ssid))
                        } else {
                            Toast.makeText(applicationContext, applicationContext.getString(R.string.fail_wifi_network_add), Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // Android Q and later: offer the network as a suggestion.
                        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                        // The SSID is passed raw here, without the quotes the older path adds.
                        val builder = WifiNetworkSuggestion.Builder()
                            .setSsid(wifi.ssid)
                        val password = wifi.password
                        // A suggestion takes no WEP key, so a WEP network cannot be offered.
                        if (wifi.networkEncryption == WifiSecurity.WEP.protocol) {
                            Toast.makeText(applicationContext, applicationContext.getString(R.string.fail_wifi_network_add), Toast.LENGTH_SHORT).show()
                            return
                        }
                        if (password != null) {
                            // Any other password is set as a WPA2 passphrase; with no password
                            // the suggestion has no key.
                            builder.setWpa2Passphrase(password)
                        }
                        // The list holds one suggestion, so a duplicate status refers to this
                        // network alone.
                        val suggestions = listOf(builder.build())

                        val intentFilter = IntentFilter(WifiManager.ACTION_WIFI_NETWORK_SUGGESTION_POST_CONNECTION)
                        // The post-connection broadcast only reaches receivers registered at
                        // runtime, so registration comes before the suggestion is added; it
                        // happens on every click, whatever the result, and replaces the receiver
                        // of the previous click.
                        suggestionReceiver?.let { applicationContext.unregisterReceiver(it) }
                        // A new receiver per click carries this click's parse result into the
                        // broadcast handling.
                        suggestionReceiver = WifiSuggestionReceiver(wifi)
                        applicationContext.registerReceiver(suggestionReceiver, intentFilter)

                        // The outcome comes back as a status code, which the branches below
                        // compare.
                        val status = wifiManager.addNetworkSuggestions(suggestions)
                        // Other status codes show no message.
                        if (status == WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS) {
                            AppUtils.showToastMessage(applicationContext, applicationContext.getString(R.string.success_wifi_suggestion, wifi.ssid))
                        } else if (status == WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_ADD_DUPLICATE) {
                            AppUtils.showToastMessage(applicationContext, applicationContext.getString(R.string.warn_wifi_suggestion_duplicated, wifi.ssid))
                        }
                    }
                }
            }
            2 -> {
                val wifi = mBarcodeViewModel
                val activity = mActivity
                if (activity != null && wifi != null) {
                    // The password may be null and is passed as it is; in that case
                    // executeBindings has already hidden the copy text.
                    activity.copyToClipboard(wifi.password)
                }
            }
            3 -> {
                val activity = mActivity
                if (activity != null) {
                    // The intent carries only the Wi-Fi settings action. It is started from the
                    // activity, so no new-task flag is needed.
                    val intent = Intent()
                    intent.action = android.provider.Settings.ACTION_WIFI_SETTINGS
                    activity.startActivity(intent)
                }
            }
        }
    }

    /**
     * The companion is shared by every instance, so a click in any Wi-Fi row replaces the receiver
     * registered by an earlier click.
     */
    companion object {
        // The one receiver left registered on the application context for the last suggestion.
        private var suggestionReceiver: WifiSuggestionReceiver? = null
    }
}
