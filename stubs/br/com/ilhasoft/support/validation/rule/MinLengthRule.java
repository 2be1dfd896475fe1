// Stand-in for the Ilhasoft data-binding-validator 2.0.0 (br.com.ilhasoft.support.validation), which is not
// served: only the members the app calls.
package br.com.ilhasoft.support.validation.rule;

import android.widget.TextView;

/**
 * The text must have at least value characters.
 */
public class MinLengthRule extends Rule<TextView, Integer> {

    public MinLengthRule(TextView view, Integer value, String errorMessage) {
        super(view, value, errorMessage);
    }

    @Override
    public boolean isValid(TextView view) {
        return view.length() >= value;
    }
}
