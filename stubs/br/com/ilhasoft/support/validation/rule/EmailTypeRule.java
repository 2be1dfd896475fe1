// Stand-in for the Ilhasoft data-binding-validator 2.0.0 (br.com.ilhasoft.support.validation), which is not
// served: only the members the app calls.
package br.com.ilhasoft.support.validation.rule;

import android.util.Patterns;
import android.widget.TextView;

/**
 * The text must be an e-mail address.
 */
public class EmailTypeRule extends TypeRule {

    public EmailTypeRule(TextView view, String value, String errorMessage) {
        super(view, value, errorMessage);
    }

    @Override
    public boolean isValid(TextView view) {
        return Patterns.EMAIL_ADDRESS.matcher(view.getText()).matches();
    }
}
