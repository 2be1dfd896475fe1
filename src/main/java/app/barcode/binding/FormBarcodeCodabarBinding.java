/*
 * Keeps the Codabar input view, handed over by the implementation's constructor, in a final public
 * field.
 */
package app.barcode.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds the single text input, named inputBarcode, of the Codabar form.
 */
public abstract class FormBarcodeCodabarBinding extends ViewDataBinding {
	public final TextInputEditText inputBarcode;

	public FormBarcodeCodabarBinding(Object _bindingComponent, View _root, int _localFieldCount, TextInputEditText inputBarcode) {
		super(_bindingComponent, _root, _localFieldCount);
		this.inputBarcode = inputBarcode;
	}
}
