/*
 * Holds the form's barcode input as a non-null final field, assigned once ViewDataBinding's
 * constructor has run. Callers then reach the view directly without a lookup.
 */
package app.barcode.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * inputBarcode is fixed once in the constructor. FormBarcodeEan13BindingImpl passes the view it takes from
 * bindings[1].
 */
public abstract class FormBarcodeEan13Binding extends ViewDataBinding {
    @NonNull
    public final TextInputEditText inputBarcode;

    public FormBarcodeEan13Binding(Object bindingComponent, View root, int localFieldCount,
            TextInputEditText inputBarcode) {
        super(  bindingComponent, root, localFieldCount);
        this.inputBarcode = inputBarcode;
    }

}
