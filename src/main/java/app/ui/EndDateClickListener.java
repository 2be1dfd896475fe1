/*
 * Click handler for the event form's end-date field. It opens a DatePickerDialog at the date held
 * in the shared Calendar. It hands that calendar, the binding and the activity to a new
 * EndDateSetListener, which writes the picked date back into the same calendar. Because of that,
 * the next click opens at the last date picked.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.view.View;

import app.barcode.binding.EventFormBinding;
import com.gmail.ecogeo.qrcode.GenerationFormActivity;

import java.util.Calendar;

/**
 * Opens a date picker seeded from the shared calendar. The chosen date goes to the set listener.
 */
public final class EndDateClickListener implements View.OnClickListener {

    public final GenerationFormActivity activity;
    public final Calendar calendar;
    public final EventFormBinding binding;

    public EndDateClickListener(final GenerationFormActivity activity, final Calendar calendar,
                              final EventFormBinding binding) {
        this.activity = activity;
        this.calendar = calendar;
        this.binding = binding;
    }

    @Override
    public final void onClick(final View view) {
        // Calendar.MONTH is zero-based, which DatePickerDialog also expects, so it is passed
        // unchanged.
        DatePickerDialog picker = new DatePickerDialog(
                activity, new EndDateSetListener(calendar, binding, activity),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        // show returns at once. The date reaches EndDateSetListener only when the user confirms;
        // cancelling leaves the calendar unchanged.
        picker.show();
    }
}
