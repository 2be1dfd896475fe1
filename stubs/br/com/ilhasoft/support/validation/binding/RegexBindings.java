// Stand-in for the Ilhasoft data-binding-validator 2.0.0 (br.com.ilhasoft.support.validation), which is not
// served: only the members the app calls.
package br.com.ilhasoft.support.validation.binding;

import android.widget.TextView;

import br.com.ilhasoft.support.validation.rule.RegexRule;
import br.com.ilhasoft.support.validation.util.EditTextHandler;
import br.com.ilhasoft.support.validation.util.ErrorMessageHelper;
import br.com.ilhasoft.support.validation.util.ViewTagHelper;
import com.gmail.ecogeo.qrcode.R;

/**
 * Adds a rule that the whole text must match a pattern.
 */
public class RegexBindings {

    public static void bindingRegex(TextView view, String pattern, String errorMessage, boolean autoDismiss) {
        if (autoDismiss) EditTextHandler.disableErrorOnChanged(view);
        String message = ErrorMessageHelper.getStringOrDefault(view, errorMessage, R.string.error_message_regex_validation);
        ViewTagHelper.appendValue(R.id.validator_rule, view, new RegexRule(view, pattern, message));
    }
}
