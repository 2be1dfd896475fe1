/*
 * Gives the form binding a final public handle on its one input field, while the component, root
 * and local field count go straight to ViewDataBinding.
 */
package app.barcode.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Base for the UPC-E form. It holds the one field that the implementation attaches its
 * input rules to; the constructor argument inputBarcode ends up in barcodeInput.
 */
public abstract class FormBarcodeUpcEBinding extends ViewDataBinding {

    @NonNull
    public final TextInputEditText barcodeInput;

    public FormBarcodeUpcEBinding(Object bindingComponent, View root, int localFieldCount, TextInputEditText inputBarcode) {
        super(bindingComponent, root, localFieldCount);
        // FormBarcodeUpcEBindingImpl passes slot 1 of its mapped bindings here, and the field is
        // final, so it never changes after construction.
        this.barcodeInput = inputBarcode;
    }
}
