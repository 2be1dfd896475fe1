/*
 * Click handler for the start-time input. It opens a TimePickerDialog over the activity, seeded
 * from the shared calendar, and passes the picked hour and minute to a new StartTimeSetListener
 * bound to the same calendar, binding and activity. Each click builds a new dialog, so the
 * starting time is whatever the calendar holds at that moment, including changes made through the
 * other pickers.
 */
package app.ui;

import android.app.TimePickerDialog;
import android.view.View;

import com.gmail.ecogeo.qrcode.GenerationFormActivity;
import app.barcode.binding.EventFormBinding;
import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

/**
 * Opens a time picker that starts at the calendar's time and passes the chosen time on.
 */
public final class StartTimeClickListener implements View.OnClickListener {
    public final GenerationFormActivity  activity;
    public final Calendar                 calendar;
    public final EventFormBinding        binding;

    @Override
    public final void onClick(View view) {
        GenerationFormActivity activity = this.activity;
        Calendar calendar = this.calendar;
        EventFormBinding binding = this.binding;
        // Each value is checked before use; a null one makes the click fail before any dialog is
        // shown.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(calendar, "$calendar");
        Intrinsics.checkNotNullParameter(binding, "$binding");
        // The dialog starts at the calendar's current hour and minute. The last argument, false,
        // asks for a 12-hour display rather than 24-hour.
        new TimePickerDialog(activity,
                new StartTimeSetListener(calendar, binding, activity),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                false)
                .show();
    }

    public StartTimeClickListener(GenerationFormActivity activity, Calendar calendar,
                                   EventFormBinding binding) {
        this.activity = activity;
        this.calendar = calendar;
        this.binding = binding;
    }
}
