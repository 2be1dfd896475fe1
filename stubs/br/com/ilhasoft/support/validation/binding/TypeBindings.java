// Stand-in for the Ilhasoft data-binding-validator 2.0.0 (br.com.ilhasoft.support.validation), which is not
// served: only the members the app calls.
package br.com.ilhasoft.support.validation.binding;

import android.widget.TextView;

import br.com.ilhasoft.support.validation.rule.EmailTypeRule;
import br.com.ilhasoft.support.validation.rule.TypeRule;
import br.com.ilhasoft.support.validation.rule.UrlTypeRule;
import br.com.ilhasoft.support.validation.util.EditTextHandler;
import br.com.ilhasoft.support.validation.util.ErrorMessageHelper;
import br.com.ilhasoft.support.validation.util.ViewTagHelper;
import com.gmail.ecogeo.qrcode.R;

/**
 * Adds a field-type rule: "url" or "email".
 */
public class TypeBindings {

    public static void bindingTypeValidation(TextView view, String fieldTypeText, String errorMessage, boolean autoDismiss) {
        if (autoDismiss) EditTextHandler.disableErrorOnChanged(view);
        String message = ErrorMessageHelper.getStringOrDefault(view, errorMessage, R.string.error_message_type_validation);
        TypeRule rule;
        if ("url".equals(fieldTypeText)) {
            rule = new UrlTypeRule(view, fieldTypeText, message);
        } else if ("email".equals(fieldTypeText)) {
            rule = new EmailTypeRule(view, fieldTypeText, message);
        } else {
            throw new IllegalArgumentException("Unknown field type: " + fieldTypeText);
        }
        ViewTagHelper.appendValue(R.id.validator_rule, view, rule);
    }
}
