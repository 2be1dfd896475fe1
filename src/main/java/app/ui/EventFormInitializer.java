/*
 * Runs once the event form's binding exists. It attaches click listeners to the four date and time
 * inputs and a toggle listener to the all-day switch, then initialises ThreeTen with the activity.
 * Each call builds a fresh Calendar set to the current moment, so the pickers first open at now,
 * and listeners from one call share only that call's calendar.
 */
package app.ui;

import app.barcode.binding.EventFormBinding;
import com.gmail.ecogeo.qrcode.GenerationFormActivity;

import com.jakewharton.threetenabp.AndroidThreeTen;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Wires the event form's date and time pickers and the all-day switch when the binding is
 * supplied.
 */
public final class EventFormInitializer extends Lambda<Unit> implements Function1<EventFormBinding, Unit> {

        public final GenerationFormActivity activity;

        public EventFormInitializer(final GenerationFormActivity activity) {
            // Arity 1, matching Function1.
            super(1);
            this.activity = activity;
        }

        @Override
        public Unit invoke(final EventFormBinding binding) {
            // One Calendar is shared by all four listeners, so a change made through one picker is
            // seen by the others.
            final Calendar calendar = Calendar.getInstance();
            // Each listener gets the same activity, calendar and binding; none of them runs until
            // its view is clicked, so the order of registration does not matter.
            binding.inputStartDate.setOnClickListener(
                    new StartDateClickListener(activity, calendar, binding)
            );
            binding.inputEndDate.setOnClickListener(
                    new EndDateClickListener(activity, calendar, binding)
            );
            binding.inputStartTime.setOnClickListener(
                    new StartTimeClickListener(activity, calendar, binding)
            );
            binding.inputEndTime.setOnClickListener(
                    new EndTimeClickListener(activity, calendar, binding)
            );
            // set toggle listener
            binding.switchAllday.setOnCheckedChangeListener(new TextInputToggleListener(binding));
            // Needs a Context, here the activity; it runs during setup, before any listener can
            // fire on a later click.
            AndroidThreeTen.init(activity);

            return Unit.INSTANCE;
        }
    }
