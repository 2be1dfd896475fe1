/*
 * Click handler for the event form's end-time field. It opens a TimePickerDialog at the hour and
 * minute of the shared Calendar. It passes that calendar, the binding and the activity to a new
 * EndTimeSetListener, which receives the picked time. The date listeners use the same calendar, so
 * the date and time picks combine in one object.
 */
package app.ui;

import android.app.TimePickerDialog;
import android.view.View;

import app.barcode.binding.EventFormBinding;

import com.gmail.ecogeo.qrcode.GenerationFormActivity;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens a time picker prefilled with the calendar's hour and minute. The chosen time is written
 * back into that same calendar instance.
 */
public final class EndTimeClickListener implements View.OnClickListener {
    public final GenerationFormActivity activity;
    public final Calendar calendar;
    public final EventFormBinding binding;

    @Override
    public final void onClick(View view) {
        GenerationFormActivity this$0 = this.activity;
        Calendar $calendar = this.calendar;
        EventFormBinding $binding = this.binding;
        // Each check throws NullPointerException naming its field if that value is null, before
        // any dialog is built.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($calendar, "$calendar");
        Intrinsics.checkNotNullParameter($binding, "$binding");
        // false selects the 12-hour display. HOUR_OF_DAY stays 0 to 23, so 15 opens as 3 PM
        // without conversion.
        new TimePickerDialog(this$0, new EndTimeSetListener($calendar, $binding, this$0), $calendar.get(Calendar.HOUR_OF_DAY), $calendar.get(Calendar.MINUTE), false).show();
    }

    /**
     * The argument order is activity, calendar, binding, while the EndTimeSetListener built in
     * onClick takes the calendar first.
     */
    public EndTimeClickListener(GenerationFormActivity generationFormActivity, Calendar calendar, EventFormBinding eventFormBinding) {
        this.activity = generationFormActivity;
        this.calendar = calendar;
        this.binding = eventFormBinding;
    }
}
