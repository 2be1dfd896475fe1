/*
 * Hides the start and end time inputs of the event form while its switch is checked and shows them
 * when it is unchecked.
 */
package app.ui;

import android.widget.CompoundButton;

import app.settings.AppUtils;
import app.barcode.binding.EventFormBinding;

public final class TextInputToggleListener implements CompoundButton.OnCheckedChangeListener {

        public final EventFormBinding binding;

        public TextInputToggleListener(final EventFormBinding binding) {
            this.binding = binding;
        }

        @Override
        public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            // Visibility is the inverse of the checked state: checked true gives false, hiding
            // both layouts.
            boolean check = !isChecked;
            AppUtils.setViewVisible(binding.inputStartTimeLayout, check);
            AppUtils.setViewVisible(binding.inputEndTimeLayout, check);
        }

    }
