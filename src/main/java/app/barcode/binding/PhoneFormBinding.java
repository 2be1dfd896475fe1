/*
 * Base type for a form with a single phone field. The field is fixed when the binding is built,
 * while the activity used by the contact-picker click is held here and replaced through the
 * abstract setActivity.
 */
package app.barcode.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.GenerationFormActivity;

public abstract class PhoneFormBinding extends ViewDataBinding {

    public PhoneFormBinding(Object bindingComponent, View root, int localFieldCount, com.google.android.material.textfield.TextInputEditText inputPhone) {
        super(bindingComponent, root, localFieldCount);
        this.inputPhone = inputPhone;
    }

    public GenerationFormActivity activity;

    public final com.google.android.material.textfield.TextInputEditText inputPhone;

    public abstract void setActivity(com.gmail.ecogeo.qrcode.GenerationFormActivity activity);

}
