/*
 * Builds the contact form binding from an inflated layout. The public constructor has mapBindings
 * collect ten views into an array, and the private one casts them into the typed fields, clears
 * the lookup tags and schedules a first bind. executeBindings then attaches input checks to the
 * email and name fields once per dirty pass. Every access to dirtyFlags happens under the instance
 * lock.
 */
package app.barcode.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.gmail.ecogeo.qrcode.R;
import com.google.android.material.textfield.TextInputEditText;

import app.text.StringUtils;
import androidx.databinding.DataBindingComponent;
import br.com.ilhasoft.support.validation.binding.TypeBindings;

public class ContactFormBindingImpl extends app.barcode.binding.ContactFormBinding {
	/**
	 * Maps layout ids to binding positions 3 to 9; positions 0 to 2 (root, name, email) have no
	 * entry here and are found by mapBindings through their view tags.
	 */
	public static final SparseIntArray viewIds;
	static {
		viewIds = new SparseIntArray();
		viewIds.put(R.id.input_phone, 3);
		viewIds.put(R.id.input_company, 4);
		viewIds.put(R.id.input_jobtitle, 5);
		viewIds.put(R.id.input_address, 6);
		viewIds.put(R.id.input_anniversary, 7);
		viewIds.put(R.id.input_site, 8);
		viewIds.put(R.id.input_memo, 9);
	}

	public final LinearLayout rootLayout;

	public long dirtyFlags = -1L;

	public ContactFormBindingImpl(DataBindingComponent bindingComponent, View root) {
		// 10 is the bindings array length, one slot per position 0 to 9.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, viewIds));
	}

	// bindings holds the views of the layout, indexed by their binding position
	private ContactFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Arguments follow the superclass field order, e.g. address comes from position 6 and
		// email from position 2, matching the viewIds entries and tag positions.
		super(bindingComponent, root, 0, (TextInputEditText)bindings[6],
			(TextInputEditText)bindings[7],
			(TextInputEditText)bindings[4],
			(TextInputEditText)bindings[2],
			(TextInputEditText)bindings[5],
			(TextInputEditText)bindings[9],
			(TextInputEditText)bindings[1],
			(TextInputEditText)bindings[3],
			(TextInputEditText)bindings[8]);
		// The views found by tag have their tags cleared once mapped.
		inputEmail.setTag(null);
		inputName.setTag(null);
		rootLayout = (LinearLayout) bindings[0];
		rootLayout.setTag(null);
		// Stores this binding on the root so the root view can later yield its binding object.
		root.setTag(R.id.dataBinding, this);
		// Sets the single dirty bit and requests a rebind so the checks are installed on the first
		// pass.
		synchronized(this) {
			dirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public void executeBindings() {
		// Copies and clears the flags in one locked step, so an invalidateAll arriving mid-bind
		// sets the bit again and causes another pass instead of being lost.
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		long dirtyFlagsOrDataDateFalseOrDataTimeFalse = dirtyFlags & 1L;
		// Bit 1 is the only flag, so this branch runs on every pass that follows construction or
		// invalidateAll.
		if (dirtyFlagsOrDataDateFalseOrDataTimeFalse != 0L) {

			// Attaches an email type check to inputEmail, using the warn_invalid_format string as
			// its message.
			TypeBindings.bindingTypeValidation(inputEmail, "email", inputEmail.getResources().getString(R.string.warn_invalid_format), true);
			// Passes inputName as both first and third argument, with the warn_mandatory string
			// and both flags true.
			StringUtils.applyResourceText(inputName, R.string.warn_mandatory, inputName, true, true);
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
		// True from construction until the first executeBindings clears the bit.
		synchronized(this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable)  {
		// Nothing is stored; any variable id returns true.
		return true;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields are tracked (local field count 0), so no field change triggers a
		// rebind.
		return false;
	}
}
