/*
 * Declares the typed handles of the event form layout: text inputs for summary, start and end date
 * and time, location and description, the TextInputLayout wrappers around the two time inputs, and
 * the all-day switch. The generated subclass passes the mapped views once to the constructor.
 * Callers then read the entered event details through the final fields.
 */
package app.barcode.binding;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class EventFormBinding extends ViewDataBinding {
	public final TextInputEditText inputDescription;
	public final TextInputEditText inputEndDate;
	public final TextInputEditText inputEndTime;
	/**
	 * Each wrapper layout is kept next to its edit text, so callers can reach the container around
	 * a time input as well as its text.
	 */
	public final TextInputLayout inputEndTimeLayout;
	public final TextInputEditText inputLocation;
	public final TextInputEditText inputStartDate;
	public final TextInputEditText inputStartTime;
	public final TextInputLayout inputStartTimeLayout;
	public final TextInputEditText inputSummary;
	public final SwitchCompat switchAllday;

	/**
	 * Argument order is the field order, not the binding positions; EventFormBindingImpl reorders
	 * its array to match, and a mix-up between same-typed arguments would still compile.
	 */
	public EventFormBinding(Object _bindingComponent, View _root, int _localFieldCount, TextInputEditText inputDescription, TextInputEditText inputEndDate, TextInputEditText inputEndTime, TextInputLayout inputEndTimeLayout, TextInputEditText inputLocation, TextInputEditText inputStartDate, TextInputEditText inputStartTime, TextInputLayout inputStartTimeLayout, TextInputEditText inputSummary, SwitchCompat switchAllday) {
		super(_bindingComponent, _root, _localFieldCount);
		this.inputDescription = inputDescription;
		this.inputEndDate = inputEndDate;
		this.inputEndTime = inputEndTime;
		this.inputEndTimeLayout = inputEndTimeLayout;
		this.inputLocation = inputLocation;
		this.inputStartDate = inputStartDate;
		this.inputStartTime = inputStartTime;
		this.inputStartTimeLayout = inputStartTimeLayout;
		this.inputSummary = inputSummary;
		this.switchAllday = switchAllday;
	}
}
