/*
 * Shows one barcode's details and the actions a user can take on it. onCreate builds the data
 * binding, gives it the view model and this activity, and observes the view model's load state,
 * barcode and product info. The bound layouts and the item layouts added by addItemLayout can then
 * reach this activity's public actions: dial, copyToClipboard, openUrl and webSearch. The options
 * menu ties the favorite icon to the view model and sends favorite, memo and delete actions
 * through the view model and dialog listeners. Because binding is set in onCreate, addItemLayout
 * works only after onCreate has run.
 */
package com.gmail.ecogeo.qrcode

import android.app.SearchManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.livedata.ResourceObserver
import app.launcher.SwipeBackScreen
import app.launcher.ProgressIndicator
import app.settings.AppUtils.setClipboardText
import app.ui.BarcodeDetailActivityBase
import app.ui.BarcodeDetailContentObserver
import app.ui.BarcodeDetailTitleObserver
import app.ui.DeleteBarcodeClickListener
import app.ui.FavoriteObserver
import app.ui.MemoSaveClickListener
import app.barcode.binding.AbstractBarcodeDetailBinding
import app.barcode.convert.ResourceLoadingListener
import app.settings.AppUtils
import com.gmail.ecogeo.qrcode.viewmodel.BarcodeDetailViewModel
import com.google.zxing.client.result.ParsedResult
import javax.inject.Inject

class BarcodeDetailActivity : BarcodeDetailActivityBase(), SwipeBackScreen {

    /**
     * Created lazily by viewModels, so it is scoped to this activity and survives configuration
     * changes.
     */
    val viewModel by viewModels<BarcodeDetailViewModel>()
    /**
     * Injected, and shared by the load observer in onCreate and the save observer for favorites.
     */
    @Inject
    lateinit var progressIndicator: ProgressIndicator
    /**
     * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: AbstractBarcodeDetailBinding

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
     */
    fun dial(phoneNumber: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phoneNumber")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // With no app able to handle the intent, nothing happens, and startActivity cannot throw
        // ActivityNotFoundException.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    /**
     * Copies the text, then confirms it with a short toast.
     */
    fun copyToClipboard(text: String) {
        setClipboardText(this, text)
        Toast
            .makeText(this, getString(R.string.success_copy_to_clipboard), Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * Appends one inflated item to containerItems, so the order of calls sets the order of items
     * on screen.
     */
    fun <T : ViewDataBinding> addItemLayout(layoutRes: Int, result: ParsedResult?) {
        val containerItems = binding.containerItems
        // attachToRoot is false so that the view is added exactly once, by the addView call below.
        val itemBinding = DataBindingUtil.inflate<T>(layoutInflater, layoutRes, containerItems, false)
        // Without a lifecycle owner, LiveData expressions in the item layout would not update.
        itemBinding.lifecycleOwner = this
        // Binding variable ids: 5 is the parsed result, 1 is this activity.
        itemBinding.setVariable(5, result)
        itemBinding.setVariable(1, this)
        containerItems.addView(itemBinding.root)
    }

    fun openUrl(url: String) {
        val myPref = prefs
        // Defaults to true when the preference has never been saved, so a fresh install opens
        // links in a custom tab.
        if (myPref.prefs.getBoolean(myPref.getStringById(R.string.pref_key_use_chrome_tab), true)) {
            AppUtils.makeCustomChromeTabsCall(this, url, myPref.theme)
        } else {
            val intent = Intent(Intent.ACTION_VIEW)
            // Without custom tabs, the URL goes to any app that handles ACTION_VIEW; if none
            // resolves, nothing happens.
            intent.setDataAndType(Uri.parse(url), "text/html")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            }
        }
    }

    fun webSearch(query: String) {
        val myPref = prefs
        // Custom tabs need both the preference and an installed, enabled Chrome; if either is
        // missing, the code falls through to the generic search intent.
        if (myPref.prefs.getBoolean(myPref.getStringById(R.string.pref_key_use_chrome_tab), true)) {
            var chromeInstalled = false
            try {
                // A missing package throws NameNotFoundException, which leaves chromeInstalled
                // false.
                chromeInstalled = packageManager.getApplicationInfo("com.android.chrome", 0).enabled
            } catch (e: PackageManager.NameNotFoundException) {
                // Not installed.
            }
            if (chromeInstalled) {
                // Uri.encode escapes the query, so "red shoes" becomes "red%20shoes" in the search
                // URL.
                AppUtils.makeCustomChromeTabsCall(
                    this,
                    "https://www.google.com/search?q=" + Uri.encode(query),
                    prefs.theme
                )
                return
            }
        }
        // This is the fallback path: the search app gets the raw query in SearchManager.QUERY.
        val intent = Intent(Intent.ACTION_WEB_SEARCH)
        intent.putExtra(SearchManager.QUERY, query)
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The local binding is stored in the field right away, because addItemLayout and other
        // methods read the field later.
        val binding = AbstractBarcodeDetailBinding.inflate(layoutInflater)
        this.binding = binding
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        binding.setActivity(this)
        setContentView(binding.root)
        // If uiState fails, ResourceLoadingListener shows the eco_fail_loading message and its callback
        // closes the screen.
        viewModel.uiState.observe(
            this, ResourceObserver(
            ResourceLoadingListener(progressIndicator, null, this, R.string.eco_fail_loading) { finish() }
        ))
        // The title follows the view model's barcode, and product info drives the content
        // observer.
        viewModel.barcode.observe(this, BarcodeDetailTitleObserver(this))
        viewModel.productInfo.observe(this, BarcodeDetailContentObserver(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_barcode_detail, menu)
        val item = menu.findItem(R.id.action_switch_favorite)
        // The favorite icon follows the view model's favorite state, so it updates whenever that
        // state changes.
        viewModel.favorite.observe(this, FavoriteObserver(item, this))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_switch_favorite -> {
                // switchFavorite returns LiveData; observing it with progressIndicator attaches
                // the eco_fail_save message to the toggle.
                viewModel
                    .switchFavorite()
                    .observe(
                        this,
                        AppUtils.createLoadingObserver(this, progressIndicator, R.string.eco_fail_save)
                    )
            }
            R.id.action_edit_memo -> {
                val layout = LinearLayout(this)
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // These margin values are in pixels, not dp.
                params.setMargins(50, 50, 50, 30)
                val input = EditText(this)
                // The dialog starts with the current memo, or stays empty if note has no value.
                input.setText(viewModel.note.value)
                input.setHint(R.string.hint_memo)
                layout.addView(input, params)
                val builder = AlertDialog.Builder(this)
                builder.setView(layout)
                // A null listener means the button only dismisses the dialog.
                builder.setNegativeButton(android.R.string.cancel, null)
                builder.setPositiveButton(
                    android.R.string.ok,
                    MemoSaveClickListener(this, input)
                )
                builder.show()
            }
            R.id.action_delete -> {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(R.string.eco_delete)
                builder.setMessage(R.string.eco_confirm_delete)
                builder.setNegativeButton(android.R.string.cancel, null)
                // Deletion runs only after the user confirms with OK; cancel just closes the
                // dialog.
                builder.setPositiveButton(
                    android.R.string.ok,
                    DeleteBarcodeClickListener(this)
                )
                builder.show()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // True marks the item as handled; items not matched above go to the superclass instead.
        return true
    }
}
