/*
 * Abstract binding base that holds the URL text field, set by a subclass constructor and fixed for
 * the binding's life; localFieldCount goes straight to ViewDataBinding.
 */
package app.barcode.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class UrlBindingBase extends ViewDataBinding {
    @NonNull
    public final TextInputEditText inputUrl;

    public UrlBindingBase(Object bindingComponent, View root, int localFieldCount,
                             TextInputEditText inputUrl) {
        super(bindingComponent, root, localFieldCount);
        this.inputUrl = inputUrl;
    }

}
