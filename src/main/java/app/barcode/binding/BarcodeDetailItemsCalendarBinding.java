/*
 * Base for the calendar detail binding. The subclass reads both public fields when clicked, and
 * reads calendarViewModel in executeBindings to set the map action's visibility.
 */
package app.barcode.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;

import com.google.zxing.client.result.CalendarParsedResult;

/**
 * Holds a CalendarParsedResult model and the detail activity; it declares no view fields.
 */
public abstract class BarcodeDetailItemsCalendarBinding extends ViewDataBinding {
	public CalendarParsedResult calendarViewModel;
	public BarcodeDetailActivity activity;

	public BarcodeDetailItemsCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
		super(_bindingComponent, _root, _localFieldCount);
	}
}
