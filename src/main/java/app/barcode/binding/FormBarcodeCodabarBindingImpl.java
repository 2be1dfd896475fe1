/*
 * Maps the root and the Codabar input by position and, on each full rebind, attaches two checks to
 * the input. One check is that the field is filled; the other is that its text matches the Codabar
 * character pattern. Bit 1 is the only dirty bit: the constructor and invalidateAll set it, and
 * executeBindings clears it before running the checks. The format message is read from the input's
 * own resources.
 */
package app.barcode.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.gmail.ecogeo.qrcode.R;
import com.google.android.material.textfield.TextInputEditText;

import androidx.databinding.DataBindingComponent;

import app.text.StringUtils;
import br.com.ilhasoft.support.validation.binding.RegexBindings;

/**
 * Binding for the Codabar input; the field must be filled and match a fixed character pattern.
 */
public class FormBarcodeCodabarBindingImpl extends app.barcode.binding.FormBarcodeCodabarBinding {
	public final LinearLayout rootLayout;

	public long dirtyFlags = -1L;

	public FormBarcodeCodabarBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
	}

	// bindings holds the views of the layout, indexed by their binding position
	private FormBarcodeCodabarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The root is at position 0 and the input at 1; no id table is passed.
		super(bindingComponent, root, 0, (TextInputEditText)bindings[1]);
		// inputBarcode is the superclass field, set by the super call above.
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

		// Bit 1 is the only bit in use, so the mask keeps it alone. With flags 1 the checks run;
		// with 0 they are skipped.
		long dirtyFlagsOrDataDateFalseOrDataTimeFalse = dirtyFlags & 1L;
		if (dirtyFlagsOrDataDateFalseOrDataTimeFalse != 0L) {

			// Both checks run on each full rebind, in this order.
			StringUtils.applyResourceText(inputBarcode, R.string.warn_mandatory, inputBarcode, true, true);
			// The pattern spans the whole text and needs at least one of digits, A to D, + - . $
			// or /: "12-34" passes, "12 34" fails on the space.
			RegexBindings.bindingRegex(inputBarcode, "\\A[0-9ABCD\\+\\-\\.$/]+\\z", inputBarcode.getResources().getString(R.string.warn_invalid_format), true);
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
		// Every id is reported as set, though nothing is stored.
		return true;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
