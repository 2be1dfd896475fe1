/*
 * Receives the date chosen in the start-date dialog, copies year, month and day into the shared
 * calendar and refreshes the start-date input with the activity's formatDate.
 * StartDateClickListener creates one per dialog with the same calendar, binding and activity. The
 * DatePicker argument is not used; the values come only through the three int parameters.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.barcode.binding.EventFormBinding;

import com.gmail.ecogeo.qrcode.GenerationFormActivity;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

/**
 * Applies a picked date to the shared calendar and shows it formatted in the event form. Hour and
 * minute are kept.
 */
public final class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final Calendar calendar;
    public final EventFormBinding binding;
    public final GenerationFormActivity activity;

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        Calendar $calendar = this.calendar;
        EventFormBinding $binding = this.binding;
        GenerationFormActivity this$0 = this.activity;
        // A null field stops the method here, before any calendar field is written.
        Intrinsics.checkNotNullParameter($calendar, "$calendar");
        Intrinsics.checkNotNullParameter($binding, "$binding");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Calendar.YEAR, Calendar.MONTH and Calendar.DAY_OF_MONTH
        $calendar.set(1, year);
        // DatePicker months are zero-based like Calendar.MONTH, so no adjustment is needed.
        $calendar.set(2, monthOfYear);
        // Day is set last, after year and month, so the three values are all in place before
        // formatDate reads them.
        $calendar.set(5, dayOfMonth);
        // formatDate reads the calendar only after all three fields are set, so a transient date
        // like February 31 is never computed.
        $binding.inputStartDate.setText(this$0.formatDate($calendar));
    }

    public StartDateSetListener(Calendar calendar, EventFormBinding eventFormBinding, GenerationFormActivity generationFormActivity) {
        this.calendar = calendar;
        this.binding = eventFormBinding;
        this.activity = generationFormActivity;
    }
}
