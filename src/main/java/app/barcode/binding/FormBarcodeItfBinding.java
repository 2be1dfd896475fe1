/*
 * Exposes the form's barcode input as a non-null final field, assigned once after
 * ViewDataBinding's constructor. FormBarcodeItfBindingImpl passes the view from slot 1 and clears
 * its tag afterwards.
 */
package app.barcode.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * inputBarcode is fixed once in the constructor and never reassigned. The subclass supplies the
 * view.
 */
public abstract class FormBarcodeItfBinding extends ViewDataBinding {
    @NonNull
    public final TextInputEditText inputBarcode;

    public FormBarcodeItfBinding(Object bindingComponent, View root, int localFieldCount,
            TextInputEditText inputBarcode) {
        super(  bindingComponent, root, localFieldCount);
        this.inputBarcode = inputBarcode;
    }

}
