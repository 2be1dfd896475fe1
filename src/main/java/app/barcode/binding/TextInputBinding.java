/*
 * Base binding for a layout with one text input field, which is fixed when the binding is built;
 * no bound variables are declared, so callers only read inputText.
 */
package app.barcode.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextInputBinding extends ViewDataBinding {

    public TextInputBinding(Object bindingComponent, View root, int localFieldCount, com.google.android.material.textfield.TextInputEditText inputText) {
        super(bindingComponent, root, localFieldCount);
        this.inputText = inputText;
    }

    public final com.google.android.material.textfield.TextInputEditText inputText;


}
