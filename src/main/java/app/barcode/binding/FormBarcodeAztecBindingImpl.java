/*
 * Maps the root layout and the barcode input by position, hands the input to the superclass, and
 * schedules a rebind with bit 1 set. executeBindings clears the flags and, when bit 1 was pending,
 * applies the mandatory-field check with the warn_mandatory message to the input through
 * StringUtils. There are no variables or observed fields, so only the constructor and
 * invalidateAll lead to any work.
 */
package app.barcode.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.gmail.ecogeo.qrcode.R;
import com.google.android.material.textfield.TextInputEditText;

import app.text.StringUtils;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for the single-field barcode input; its only work is making that field required.
 */
public class FormBarcodeAztecBindingImpl extends app.barcode.binding.FormBarcodeAztecBinding {
	public final LinearLayout rootLayout;

	/**
	 * Starts at -1, but the constructor sets it to 1 before the first pass.
	 */
	public long dirtyFlags = -1L;

	public FormBarcodeAztecBindingImpl(DataBindingComponent bindingComponent, View root) {
		// No id table is passed; the root and the input are read at positions 0 and 1.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
	}

	// bindings holds the views of the layout, indexed by their binding position
	private FormBarcodeAztecBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (TextInputEditText)bindings[1]);
		// inputBarcode is the superclass field set by the super call just above.
		inputBarcode.setTag(null);
		rootLayout = (LinearLayout) bindings[0];
		rootLayout.setTag(null);
		root.setTag(R.id.dataBinding, this);
		synchronized(this) {
			dirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		// Despite its name the mask tests only bit 1, the full-rebind bit set by the constructor
		// and invalidateAll.
		long dirtyFlagsOrDataDateFalseOrDataTimeFalse = dirtyFlags & 1L;
		if (dirtyFlagsOrDataDateFalseOrDataTimeFalse != 0L) {

			// The check runs again on every full rebind.
			StringUtils.applyResourceText(inputBarcode, R.string.warn_mandatory, inputBarcode, true, true);
		}
	}
	@Override
	public void invalidateAll() {
		synchronized(this) {
			dirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable)  {
		// Returns true for any id without storing anything, as this binding holds no variable
		// fields.
		return true;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
