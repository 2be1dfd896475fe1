// Stand-in for the Ilhasoft data-binding-validator 2.0.0 (br.com.ilhasoft.support.validation), which is not
// served: only the members the app calls.
package br.com.ilhasoft.support.validation.binding;

import android.widget.TextView;

import br.com.ilhasoft.support.validation.rule.EmptyRule;
import br.com.ilhasoft.support.validation.rule.MaxLengthRule;
import br.com.ilhasoft.support.validation.rule.MinLengthRule;
import br.com.ilhasoft.support.validation.util.EditTextHandler;
import br.com.ilhasoft.support.validation.util.ErrorMessageHelper;
import br.com.ilhasoft.support.validation.util.ViewTagHelper;
import com.gmail.ecogeo.qrcode.R;

/**
 * Adds the required, minimum and maximum length rules to a text view.
 */
public class LengthBindings {

    public static void bindingEmpty(TextView view, boolean empty, String errorMessage, boolean autoDismiss) {
        if (autoDismiss) EditTextHandler.disableErrorOnChanged(view);
        String message = ErrorMessageHelper.getStringOrDefault(view, errorMessage, R.string.error_message_empty_validation);
        ViewTagHelper.appendValue(R.id.validator_rule, view, new EmptyRule(view, empty, message));
    }

    public static void bindingMinLength(TextView view, int minLength, String errorMessage, boolean autoDismiss) {
        if (autoDismiss) EditTextHandler.disableErrorOnChanged(view);
        String message = ErrorMessageHelper.getStringOrDefault(view, errorMessage, R.string.error_message_min_length, minLength);
        ViewTagHelper.appendValue(R.id.validator_rule, view, new MinLengthRule(view, minLength, message));
    }

    public static void bindingMaxLength(TextView view, int maxLength, String errorMessage, boolean autoDismiss) {
        if (autoDismiss) EditTextHandler.disableErrorOnChanged(view);
        String message = ErrorMessageHelper.getStringOrDefault(view, errorMessage, R.string.error_message_max_length, maxLength);
        ViewTagHelper.appendValue(R.id.validator_rule, view, new MaxLengthRule(view, maxLength, message));
    }
}
