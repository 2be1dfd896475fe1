// Stand-in for the Ilhasoft data-binding-validator 2.0.0 (br.com.ilhasoft.support.validation), which is not
// served: only the members the app calls.
package br.com.ilhasoft.support.validation.rule;

import android.view.View;
import android.widget.TextView;

import br.com.ilhasoft.support.validation.util.EditTextHandler;

/**
 * One check on one view. validate() runs isValid and then shows or clears errorMessage on the view.
 */
public abstract class Rule<ViewType extends View, ValueType> {

    public final ViewType view;
    public final ValueType value;
    public final String errorMessage;

    public Rule(ViewType view, ValueType value, String errorMessage) {
        this.view = view;
        this.value = value;
        this.errorMessage = errorMessage;
    }

    public boolean validate() {
        final boolean valid = isValid(view);
        if (valid) {
            onValidationSucceeded(view);
        } else {
            onValidationFailed(view);
        }
        return valid;
    }

    public abstract boolean isValid(ViewType view);

    public void onValidationSucceeded(ViewType view) {
        if (view instanceof TextView) EditTextHandler.removeError((TextView) view);
    }

    public void onValidationFailed(ViewType view) {
        if (view instanceof TextView) EditTextHandler.setError((TextView) view, errorMessage);
    }
}
