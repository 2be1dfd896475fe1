/*
 * Click handler for the start-date input. It opens a DatePickerDialog over the activity, set to
 * the date the shared calendar holds, and gives a StartDateSetListener with the same calendar,
 * binding and activity to receive the choice. Because the calendar is read on every click, a value
 * set earlier through any picker sharing it is what the dialog shows next.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.view.View;

import app.barcode.binding.EventFormBinding;

import com.gmail.ecogeo.qrcode.GenerationFormActivity;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens a date picker prefilled from the calendar. The selection is written back into that same
 * calendar instance and shown in the form.
 */
public final class StartDateClickListener implements View.OnClickListener {
    public final GenerationFormActivity activity;
    public final Calendar calendar;
    public final EventFormBinding binding;

    @Override
    public final void onClick(View view) {
        GenerationFormActivity this$0 = this.activity;
        Calendar $calendar = this.calendar;
        EventFormBinding $binding = this.binding;
        // All three captured values are checked before the dialog is built, so a null one fails on
        // click rather than inside the dialog.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($calendar, "$calendar");
        Intrinsics.checkNotNullParameter($binding, "$binding");
        // Calendar.MONTH and DatePicker both count months from 0, so the month passes through
        // unchanged. For example, March is 2 in both.
        new DatePickerDialog(this$0, new StartDateSetListener($calendar, $binding, this$0), $calendar.get(Calendar.YEAR), $calendar.get(Calendar.MONTH), $calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public StartDateClickListener(GenerationFormActivity generationFormActivity, Calendar calendar, EventFormBinding eventFormBinding) {
        this.activity = generationFormActivity;
        this.calendar = calendar;
        this.binding = eventFormBinding;
    }
}
