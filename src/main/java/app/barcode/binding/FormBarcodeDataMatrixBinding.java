/*
 * Keeps the form's barcode input as barcodeInput, assigned right after ViewDataBinding's
 * constructor. FormBarcodeDataMatrixBindingImpl passes the TextInputEditText it mapped at slot 1
 * of the root's bindings.
 */
package app.barcode.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the Data Matrix form, with a single barcode field that is set once and final.
 */
public abstract class FormBarcodeDataMatrixBinding extends ViewDataBinding {

    public FormBarcodeDataMatrixBinding(Object bindingComponent, View root, int localFieldCount, com.google.android.material.textfield.TextInputEditText inputBarcode) {
        super(bindingComponent, root, localFieldCount);
        this.barcodeInput = inputBarcode;
    }

    public final com.google.android.material.textfield.TextInputEditText barcodeInput;


}
