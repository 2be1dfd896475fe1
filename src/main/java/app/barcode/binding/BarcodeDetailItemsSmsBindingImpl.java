/*
 * Binds an SMS detail row: a title text opens an SMS composer for all stored numbers, and an
 * action text dials the first number. The constructor maps three views, makes two ClickForwarder
 * listeners and calls invalidateAll, whose bit 4 makes executeBindings both attach the listeners
 * and fill the action text. setVariable sets bit 1 for smsData and bit 2 for activity, and only
 * bit 1 (or 4) re-renders the action text and its visibility. onItemClick reads both fields at
 * click time and does nothing until both are set.
 */
package app.barcode.binding;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.settings.AppUtils;
import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;
import com.gmail.ecogeo.qrcode.R;

/**
 * Binds the SMS detail row. A title click composes an SMS, and an action click dials the first
 * number.
 */
public class BarcodeDetailItemsSmsBindingImpl extends BarcodeDetailItemsSmsBinding implements ClickForwarder.ClickCallback {

    /**
     * Bit 1 means smsData changed, 2 means activity changed and 4 means full rebind. The
     * constructor's invalidateAll replaces -1 with 4.
     */
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout rootLayout;
    /**
     * View at index 1; clicking it composes an SMS.
     */
    public final TextView titleView;
    /**
     * View at index 2; it shows the call label for the first number and is hidden when there are
     * no numbers.
     */
    public final TextView actionView;
    // variable id
    private static final int SMS_DATA = 5;
    private static final int ACTIVITY = 1;
    // listeners
    public final View.OnClickListener sendSmsListener;
    /**
     * Forwards clicks with source id 2 and is attached to actionView.
     */
    public final View.OnClickListener callListener;

    public BarcodeDetailItemsSmsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Maps three views, so bindings holds indexes 0 to 2, which are read below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.actionView = (TextView) bindings[2];
        this.actionView.setTag(null);

        root.setTag(R.id.dataBinding, this);

        // Source ids 1 and 2 choose the branch in onItemClick and must stay in step
        // with it.
        this.sendSmsListener = new ClickForwarder(this, 1);
        this.callListener = new ClickForwarder(this, 2);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 alone matches both masks used in executeBindings (4 and 5), so listeners, text and
            // visibility are all reset.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any change bit is still waiting for executeBindings.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids change nothing and return false.
        boolean variableSet = true;
        if (SMS_DATA == variableId) {
            this.smsData = (com.google.zxing.client.result.SMSParsedResult) variable;
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(SMS_DATA);
            // Bit 1 alone makes the next pass recompute the action text and visibility without
            // reattaching listeners.
            super.requestRebind();
        } else if (ACTIVITY == variableId) {
            this.activity = (BarcodeDetailActivity) variable;
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            notifyPropertyChanged(ACTIVITY);
            // Bit 2 alone leaves every view untouched in the next pass.
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so changes arriving during binding set
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so both mask checks in this pass see the same value.
        final com.google.zxing.client.result.SMSParsedResult smsData = this.smsData;
        String actionViewAndroidStringVariablePhones = null;
        boolean actionViewPhonesNotZero = false;
        // Mask 5 matches an smsData change or a full rebind. An activity change (bit 2) updates no
        // view, because the activity is read only at click time.
        if ((dirtyFlags & 5) != 0) {
            // read smsData.phones
            String[] phones;
            if (smsData != null) {
                phones = smsData.getNumbers();
            } else {
                phones = null;
            }
            int phonesLength;
            if (phones != null) {
                // read smsData.phones[0]
                actionViewAndroidStringVariablePhones = getFromArray(phones, 0);
                // read smsData.phones.length
                phonesLength = phones.length;
            } else {
                phonesLength = 0;
            }
            // With a null or empty array, getFromArray yields null, so the text is still built but
            // the view is hidden below.
            actionViewAndroidStringVariablePhones = actionView.getResources()
                    .getString(R.string.action_call_phone_arg, actionViewAndroidStringVariablePhones);
            // read smsData.phones.length > 0
            if (phonesLength > 0) {
                actionViewPhonesNotZero = true;
            }
        }
        // Listeners read the current fields when clicked, so they need setting only on a full
        // rebind.
        if ((dirtyFlags & 4) != 0) {
            this.titleView.setOnClickListener(sendSmsListener);
            this.actionView.setOnClickListener(callListener);
        }
        if ((dirtyFlags & 5) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionView, actionViewAndroidStringVariablePhones);
            // Visibility is derived only from whether at least one number exists.
            this.actionView.setVisibility(AppUtils.toVisibility(actionViewPhonesNotZero));
        }
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // Source 2 dials and source 1 sends an SMS. Any other id does nothing.
        if (sourceId != 1) {
            if (sourceId == 2) {
                final com.google.zxing.client.result.SMSParsedResult smsData = this.smsData;
                final BarcodeDetailActivity activity = this.activity;
                // activity != null && smsData != null
                if (activity != null && smsData != null) {
                    // read smsData.phones
                    String[] phones = smsData.getNumbers();
                    // Only the first number is dialled, even when several are stored.
                    if (phones != null) {
                        // read smsData.phones[0]
                        activity.dial(getFromArray(phones, 0));
                    }
                }
            }
        } else {
            final com.google.zxing.client.result.SMSParsedResult smsData = this.smsData;
            // Only Activity methods are needed here, so the field is read through that supertype.
            final Activity activity = this.activity;
            // activity != null && smsData != null
            if (activity != null && smsData != null) {
                // compose an SMS to all numbers, separated by ';'
                Intent intent = new Intent("android.intent.action.SENDTO");
                // A null phone array gives the bare "smsto:" URI with no recipient.
                String[] phones = smsData.getNumbers();
                // joinToString with separator ";", an empty prefix and postfix, and limit -1 joins
                // every number, so {"123", "456"} gives smsto:123;456.
                intent.setData(Uri.parse("smsto:"
                        + (phones == null ? "" : kotlin.collections.ArraysKt.joinToString(phones, ";", "", "", -1, "...", null))));
                // A null body or subject adds no extra.
                String body = smsData.getBody();
                if (body != null) {
                    intent.putExtra("sms_body", body);
                }
                // The subject is checked separately from the body, so either one can be present
                // without the other.
                String subject = smsData.getSubject();
                if (subject != null) {
                    intent.putExtra("subject", subject);
                }
                // Without a matching app, startActivity would throw ActivityNotFoundException.
                // Here the click is silently dropped.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
            }
        }
    }
}
