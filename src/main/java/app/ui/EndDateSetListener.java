/*
 * Callback of the date picker opened by EndDateClickListener. It writes into the same Calendar
 * that EndTimeClickListener reads, so the date and time picks build up in one object. The text
 * shown is whatever the activity's formatDate makes of the full calendar.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.barcode.binding.EventFormBinding;

import com.gmail.ecogeo.qrcode.GenerationFormActivity;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

/**
 * Applies a picked date to the shared calendar and shows it formatted in the event form. The time
 * of day stays as it was.
 */
public final class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final Calendar calendar;
    public final EventFormBinding binding;
    public final GenerationFormActivity activity;

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        Calendar $calendar = this.calendar;
        EventFormBinding $binding = this.binding;
        GenerationFormActivity this$0 = this.activity;
        // These checks throw NullPointerException with the given name if a captured field is null,
        // before the calendar is touched.
        Intrinsics.checkNotNullParameter($calendar, "$calendar");
        Intrinsics.checkNotNullParameter($binding, "$binding");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Calendar.YEAR, Calendar.MONTH and Calendar.DAY_OF_MONTH
        $calendar.set(1, year);
        // DatePicker months are zero-based like Calendar.MONTH, so the value passes through
        // unchanged.
        $calendar.set(2, monthOfYear);
        // For example, picking day 15 with month index 2 sets the fifteenth of the third month.
        // The year is set first.
        $calendar.set(5, dayOfMonth);
        // All three fields are set before formatDate reads the calendar, so an interim value such
        // as February 31 is never normalized.
        $binding.inputEndDate.setText(this$0.formatDate($calendar));
    }

    /**
     * The argument order is calendar, binding, activity, which differs from EndDateClickListener's
     * activity, calendar, binding.
     */
    public EndDateSetListener(Calendar calendar, EventFormBinding eventFormBinding, GenerationFormActivity generationFormActivity) {
        this.calendar = calendar;
        this.binding = eventFormBinding;
        this.activity = generationFormActivity;
    }
}
