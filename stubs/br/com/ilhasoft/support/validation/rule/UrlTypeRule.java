// Stand-in for the Ilhasoft data-binding-validator 2.0.0 (br.com.ilhasoft.support.validation), which is not
// served: only the members the app calls.
package br.com.ilhasoft.support.validation.rule;

import android.webkit.URLUtil;
import android.widget.TextView;

/**
 * The text must be a valid URL.
 */
public class UrlTypeRule extends TypeRule {

    public UrlTypeRule(TextView view, String value, String errorMessage) {
        super(view, value, errorMessage);
    }

    @Override
    public boolean isValid(TextView view) {
        return URLUtil.isValidUrl(view.getText().toString());
    }
}
