// Stand-in for the Ilhasoft data-binding-validator 2.0.0 (br.com.ilhasoft.support.validation), which is not
// served: only the members the app calls.
package br.com.ilhasoft.support.validation.rule;

import android.widget.TextView;

/**
 * Base of the field-type rules; value is the type name given in the layout ("url", "email").
 */
public abstract class TypeRule extends Rule<TextView, String> {

    public TypeRule(TextView view, String value, String errorMessage) {
        super(view, value, errorMessage);
    }
}
