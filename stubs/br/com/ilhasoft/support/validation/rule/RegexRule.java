// Stand-in for the Ilhasoft data-binding-validator 2.0.0 (br.com.ilhasoft.support.validation), which is not
// served: only the members the app calls.
package br.com.ilhasoft.support.validation.rule;

import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * The whole text must match the pattern in value.
 */
public class RegexRule extends Rule<TextView, String> {

    public RegexRule(TextView view, String value, String errorMessage) {
        super(view, value, errorMessage);
    }

    @Override
    public boolean isValid(TextView view) {
        return Pattern.compile(value).matcher(view.getText()).matches();
    }
}
