/*
 * Holds the single input of the form as inputField, assigned once after ViewDataBinding's
 * constructor. FormBarcodePdf417BindingImpl casts slot 1 of its mapped bindings to
 * TextInputEditText and passes it in.
 */
package app.barcode.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds the input view handed in by the subclass constructor. It is final afterwards.
 */
public abstract class FormBarcodePdf417Binding extends ViewDataBinding {

    // view
    public final TextInputEditText inputField;

    public FormBarcodePdf417Binding(Object bindingComponent, View root,
            int localFieldCount, TextInputEditText inputField) {
        super(bindingComponent, root, localFieldCount);
        this.inputField = inputField;
    }
}
