/*
 * Keeps the form's barcode input as a non-null final field, stored right after ViewDataBinding's
 * constructor. Callers then use the view directly instead of looking it up.
 */
package app.barcode.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * inputBarcode is fixed once in the constructor. FormBarcodeEan8BindingImpl passes the view it takes
 * from bindings[1].
 */
public abstract class FormBarcodeEan8Binding extends ViewDataBinding {
    @NonNull
    public final TextInputEditText inputBarcode;

    public FormBarcodeEan8Binding(Object bindingComponent, View root, int localFieldCount,
            TextInputEditText inputBarcode) {
        super(  bindingComponent, root, localFieldCount);
        this.inputBarcode = inputBarcode;
    }

}
