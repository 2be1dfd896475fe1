/*
 * Holds the single barcode input of the form as barcodeInput, assigned once ViewDataBinding's
 * constructor has run. FormBarcodeCode93BindingImpl passes in the view it mapped at slot 1.
 */
package app.barcode.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the Code 93 form, a single barcode field. The field reference is final and set once.
 */
public abstract class FormBarcodeCode93Binding extends ViewDataBinding {

    public FormBarcodeCode93Binding(Object bindingComponent, View root, int localFieldCount, com.google.android.material.textfield.TextInputEditText inputBarcode) {
        super(bindingComponent, root, localFieldCount);
        this.barcodeInput = inputBarcode;
    }

    public final com.google.android.material.textfield.TextInputEditText barcodeInput;


}
