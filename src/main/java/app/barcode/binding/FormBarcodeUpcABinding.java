/*
 * Gives the form binding a final public handle on its single text input field, while the
 * component, root and local field count go straight to ViewDataBinding.
 */
package app.barcode.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Base that holds the barcode input field taken from the inflated layout. Subclasses pass it by
 * position from their bindings array.
 */
public abstract class FormBarcodeUpcABinding extends ViewDataBinding {
  public final TextInputEditText inputBarcode;

  public FormBarcodeUpcABinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText inputBarcode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputBarcode = inputBarcode;
  }
}
