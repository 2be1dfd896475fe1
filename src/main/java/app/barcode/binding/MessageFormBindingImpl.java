/*
 * Binds the message generation form: a message field, a phone field inside a text-input layout
 * whose end icon starts contact picking, and the enclosing container. The constructor maps four
 * views and sets flag 0x2. The first executeBindings pass then calls StringUtils.applyResourceText
 * on the phone field with the warn_mandatory string and attaches the end-icon listener.
 * setActivity, which setVariable also reaches, stores the activity that onItemClick reads when the
 * icon is tapped.
 */
package app.barcode.binding;

import android.provider.ContactsContract;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.R;

import app.ui.PhonePickedHandler;
import app.text.StringUtils;

public class MessageFormBindingImpl extends MessageFormBinding implements ClickForwarder.ClickCallback {

    public long dirtyFlags = -1;

    /**
     * Slot 3 of the four-entry bindings array is filled from this id. The constructor casts that
     * slot as inputMessage.
     */
    public static final android.util.SparseIntArray idToIndex = new android.util.SparseIntArray();

    static {
        idToIndex.put(R.id.input_message, 3);
    }

    public MessageFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the container, 1 inputLayout, 2 inputPhone and 3 inputMessage. Slot 3
        // is filled through idToIndex.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, idToIndex));
    }

    private MessageFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.material.textfield.TextInputEditText) bindings[3]
                , (com.google.android.material.textfield.TextInputEditText) bindings[2]);
        this.inputPhone.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.inputLayout = (com.google.android.material.textfield.TextInputLayout) bindings[1];
        this.inputLayout.setTag(null);

        root.setTag(R.id.dataBinding, this);
        this.endIconListener = new ClickForwarder(this, 1);
        synchronized (this) {
            // 0x2 is the only bit executeBindings acts on, so setting it schedules the one-time
            // setup of the views.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 goes through setActivity, so both entry points mark flag 0x1 and notify observers;
        // any other id returns false.
        if (1 == variableId) {

            setActivity((com.gmail.ecogeo.qrcode.GenerationFormActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(com.gmail.ecogeo.qrcode.GenerationFormActivity Activity) {
        this.activity = Activity;

        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // This runs only after construction or invalidateAll. A later setActivity sets 0x1 alone
        // and does not repeat this setup, because the listener reads the activity when a tap
        // happens.
        if ((dirtyFlags & 0x2L) != 0) {

            {
                StringUtils.applyResourceText(this.inputPhone, R.string.warn_mandatory, this.inputPhone, true, true);

                this.inputLayout.setEndIconOnClickListener(this.endIconListener);
            }
        }
    }

    // Opens the contact picker for phone numbers
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // Activity != null
        boolean ActivityJavaLangObjectNull = false;
        // Activity
        com.gmail.ecogeo.qrcode.GenerationFormActivity Activity = this.activity;


        ActivityJavaLangObjectNull = (Activity) != (null);
        // A tap before any activity is set does nothing. Each tap builds a new PhonePickedHandler
        // bound to the current activity.
        if (ActivityJavaLangObjectNull) {


            {
                Activity.pickContact(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new PhonePickedHandler(Activity));
            }
        }
    }

    public final android.widget.LinearLayout container;

    public final com.google.android.material.textfield.TextInputLayout inputLayout;

    public final View.OnClickListener endIconListener;

    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
