/*
 * Builds the event form binding. mapBindings gathers eleven views, and the private constructor
 * casts them into the superclass fields, clears the lookup tags on the root, summary, start date
 * and end date, and schedules a first bind. On each dirty pass, executeBindings hands those three
 * text fields to StringUtils.applyResourceText with the warn_mandatory string. dirtyFlags is read
 * and written only under the instance lock.
 */
package app.barcode.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.gmail.ecogeo.qrcode.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.text.StringUtils;
import androidx.databinding.DataBindingComponent;

public class EventFormBindingImpl extends app.barcode.binding.EventFormBinding {
	public static final SparseIntArray viewIds;
	static {
		viewIds = new SparseIntArray();
		// Positions 4 to 10 come from ids; positions 0 to 3 (root, summary, start date, end date)
		// have no entry and are found through their tags.
		viewIds.put(R.id.input_start_time_layout, 4);
		viewIds.put(R.id.input_start_time, 5);
		viewIds.put(R.id.input_end_time_layout, 6);
		viewIds.put(R.id.input_end_time, 7);
		viewIds.put(R.id.switch_allday, 8);
		viewIds.put(R.id.input_location, 9);
		viewIds.put(R.id.input_description, 10);
	}

	public final LinearLayout rootLayout;

	public long dirtyFlags = -1L;

	public EventFormBindingImpl(DataBindingComponent bindingComponent, View root) {
		// 11 slots, one per position 0 to 10.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, viewIds));
	}

	// bindings holds the views of the layout, indexed by their binding position
	private EventFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// For example, description is position 10 and summary position 1, matching viewIds and the
		// tag positions.
		super(bindingComponent, root, 0, (TextInputEditText)bindings[10],
			(TextInputEditText)bindings[3],
			(TextInputEditText)bindings[7],
			(TextInputLayout)bindings[6],
			(TextInputEditText)bindings[9],
			(TextInputEditText)bindings[2],
			(TextInputEditText)bindings[5],
			(TextInputLayout)bindings[4],
			(TextInputEditText)bindings[1],
			(SwitchCompat)bindings[8]);
		// These three views were located by tag, so their tags are cleared once mapped.
		inputEndDate.setTag(null);
		inputStartDate.setTag(null);
		inputSummary.setTag(null);
		rootLayout = (LinearLayout) bindings[0];
		rootLayout.setTag(null);
		// Stores this binding on the root so the root view can later yield its binding object.
		root.setTag(R.id.dataBinding, this);
		synchronized(this) {
			dirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		// Copies and clears the flags atomically, so an invalidateAll during the bind is not lost
		// but triggers another pass.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		long dirtyFlagsOrDataDateFalseOrDataTimeFalse = dirtyFlags & 1L;
		// Bit 1 is the only flag, set by the constructor and invalidateAll.
		if (dirtyFlagsOrDataDateFalseOrDataTimeFalse != 0L) {

			// Each field is passed as both first and third argument, with both flags true.
			StringUtils.applyResourceText(inputEndDate, R.string.warn_mandatory, inputEndDate, true, true);
			StringUtils.applyResourceText(inputStartDate, R.string.warn_mandatory, inputStartDate, true, true);
			StringUtils.applyResourceText(inputSummary, R.string.warn_mandatory, inputSummary, true, true);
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
		// True until the first executeBindings after construction or invalidateAll clears the bit.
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
		// Local field count is 0, so no field change triggers a rebind.
		return false;
	}
}
