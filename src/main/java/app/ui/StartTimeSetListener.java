/*
 * Receives the hour and minute chosen in the start-time dialog, writes them into the shared
 * calendar and puts the activity's formatTime text into the start-time input. The TimePicker
 * argument is not used; everything else comes from the three fields set at construction.
 */
package app.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.barcode.binding.EventFormBinding;

import com.gmail.ecogeo.qrcode.GenerationFormActivity;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

/**
 * Applies a time picked in the dialog to the shared calendar and shows it formatted in the event
 * form.
 */
public final class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final Calendar calendar;
    public final EventFormBinding binding;
    public final GenerationFormActivity activity;

    @Override
    public final void onTimeSet(TimePicker timePicker, int hour, int minute) {
        // Only hour and minute change. The date, seconds and milliseconds keep their earlier
        // values in the calendar the pickers share.
        Calendar $calendar = this.calendar;
        EventFormBinding $binding = this.binding;
        GenerationFormActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter($calendar, "$calendar");
        Intrinsics.checkNotNullParameter($binding, "$binding");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Calendar.HOUR_OF_DAY and Calendar.MINUTE
        $calendar.set(11, hour);
        $calendar.set(12, minute);
        // The text is set after both fields, so formatTime sees the new hour and minute together;
        // for 9 and 30 the calendar holds 9:30 at that point.
        $binding.inputStartTime.setText(this$0.formatTime($calendar));
    }

    public StartTimeSetListener(Calendar calendar, EventFormBinding eventFormBinding, GenerationFormActivity generationFormActivity) {
        this.calendar = calendar;
        this.binding = eventFormBinding;
        this.activity = generationFormActivity;
    }
}
