/*
 * Keeps the form's barcode input as barcodeInput, assigned right after ViewDataBinding's
 * constructor runs. FormBarcodeCode39BindingImpl passes the view from binding slot 1 and clears
 * its tag afterwards.
 */
package app.barcode.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a layout holding a single barcode text field. The field is handed in once at
 * construction and is final.
 */
public abstract class FormBarcodeCode39Binding extends ViewDataBinding {

    public FormBarcodeCode39Binding(Object bindingComponent, View root, int localFieldCount, com.google.android.material.textfield.TextInputEditText inputBarcode) {
        super(bindingComponent, root, localFieldCount);
        this.barcodeInput = inputBarcode;
    }

    public final com.google.android.material.textfield.TextInputEditText barcodeInput;


}
