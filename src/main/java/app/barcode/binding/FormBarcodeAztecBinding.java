/*
 * Receives the barcode input view from the implementation's constructor and keeps it in a final
 * public field.
 */
package app.barcode.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds the single barcode text input as a final field set once in the constructor.
 */
public abstract class FormBarcodeAztecBinding extends ViewDataBinding {
	public final TextInputEditText inputBarcode;

	public FormBarcodeAztecBinding(Object _bindingComponent, View _root, int _localFieldCount, TextInputEditText inputBarcode) {
		super(_bindingComponent, _root, _localFieldCount);
		this.inputBarcode = inputBarcode;
	}
}
