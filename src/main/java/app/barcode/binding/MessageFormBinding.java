/*
 * Base type for the message form binding. It fixes the message and phone text fields when it is
 * built and keeps the activity that the contact-picker click uses. setActivity is abstract so that
 * the implementation can mark its dirty flag and request a rebind whenever the activity changes.
 */
package app.barcode.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.GenerationFormActivity;

public abstract class MessageFormBinding extends ViewDataBinding {

    public MessageFormBinding(Object bindingComponent, View root, int localFieldCount, com.google.android.material.textfield.TextInputEditText inputMessage, com.google.android.material.textfield.TextInputEditText inputPhone) {
        super(bindingComponent, root, localFieldCount);
        this.inputMessage = inputMessage;
        this.inputPhone = inputPhone;
    }

    public GenerationFormActivity activity;

    public final com.google.android.material.textfield.TextInputEditText inputMessage;
    public final com.google.android.material.textfield.TextInputEditText inputPhone;

    public abstract void setActivity(com.gmail.ecogeo.qrcode.GenerationFormActivity activity);

}
