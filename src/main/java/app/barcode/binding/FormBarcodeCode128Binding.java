/*
 * Keeps the single barcode input of a form as a final field, set once right after
 * ViewDataBinding's constructor has run. FormBarcodeCode128BindingImpl supplies the view it mapped
 * from the root.
 */
package app.barcode.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Base binding for a layout with a single barcode text input. The subclass looks the view up and
 * passes it in.
 */
public abstract class FormBarcodeCode128Binding extends ViewDataBinding {

    @NonNull
    public final TextInputEditText inputBarcode;

    /**
     * localFieldCount is passed straight through to ViewDataBinding before the input is stored.
     */
    public FormBarcodeCode128Binding(@NonNull final Object bindingComponent, @NonNull final View root, final int localFieldCount
            , final TextInputEditText inputBarcode
    ) {
        super(bindingComponent, root, localFieldCount);
        this.inputBarcode = inputBarcode;
    }
}
