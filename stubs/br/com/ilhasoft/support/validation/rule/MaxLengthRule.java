// Stand-in for the Ilhasoft data-binding-validator 2.0.0 (br.com.ilhasoft.support.validation), which is not
// served: only the members the app calls.
package br.com.ilhasoft.support.validation.rule;

import android.widget.TextView;

/**
 * The text may have at most value characters.
 */
public class MaxLengthRule extends Rule<TextView, Integer> {

    public MaxLengthRule(TextView view, Integer value, String errorMessage) {
        super(view, value, errorMessage);
    }

    @Override
    public boolean isValid(TextView view) {
        return view.length() <= value;
    }
}
