/*
 * Binds the phone generation form: the container, a text-input layout whose end icon starts
 * contact picking, and the phone field inside it. Construction maps three views and sets flag 0x2.
 * The first executeBindings pass then calls StringUtils.applyResourceText on the phone field with
 * the warn_mandatory string and attaches the end-icon listener. The activity comes in through
 * setActivity or setVariable and is read only when the icon is tapped.
 */
package app.barcode.binding;

import android.provider.ContactsContract;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.R;

import app.ui.PhonePickedHandler;
import app.text.StringUtils;

public class PhoneFormBindingImpl extends PhoneFormBinding implements ClickForwarder.ClickCallback {

    public long dirtyFlags = -1;

    public PhoneFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: slot 0 is the container, slot 1 inputLayout and slot 2 inputPhone, matching
        // the casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private PhoneFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.material.textfield.TextInputEditText) bindings[2]);
        this.inputPhone.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.inputLayout = (com.google.android.material.textfield.TextInputLayout) bindings[1];
        this.inputLayout.setTag(null);

        root.setTag(R.id.dataBinding, this);
        this.endIconListener = new ClickForwarder(this, 1);
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        // Resets the flags to 0x2 alone and drops any pending 0x1 bit, since only 0x2 leads to
        // view work.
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
        // Id 1 is routed through setActivity so the flag and the notification stay in one place;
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
            // The flags are copied and cleared under the lock, so a bit set during the update is
            // kept for the next pass.
            this.dirtyFlags = 0;
        }
        // This runs only after construction or invalidateAll; a later change of activity does not
        // repeat it.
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
        // A tap before any activity is set does nothing. Each tap creates a new PhonePickedHandler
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
