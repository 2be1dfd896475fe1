// Stand-in for the Ilhasoft data-binding-validator 2.0.0 (br.com.ilhasoft.support.validation), which is not
// served: only the members the app calls.
package br.com.ilhasoft.support.validation;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import br.com.ilhasoft.support.validation.rule.Rule;
import br.com.ilhasoft.support.validation.util.ViewTagHelper;
import com.gmail.ecogeo.qrcode.R;

/**
 * Runs the rules the binding adapters kept in each view's R.id.validator_rule tag. Views in
 * disabledViews are skipped.
 */
public class Validator {

    public final ViewDataBinding target;
    public final Set<View> disabledViews = new HashSet<>();

    public Validator(ViewDataBinding target) {
        this.target = target;
    }

    /** Checks every field of the binding; each failing rule shows its message on its field. */
    public boolean validate() {
        View root = target.getRoot();
        List<View> views = root instanceof ViewGroup
                ? ViewTagHelper.getViewsByTag((ViewGroup) root, R.id.validator_rule)
                : Collections.singletonList(root);
        return validate(views);
    }

    /** The first failing rule of a field wins, so its message is the one shown. */
    @SuppressWarnings("unchecked")
    public boolean validate(List<View> views) {
        boolean valid = true;
        for (View view : views) {
            if (disabledViews.contains(view)) continue;
            List<Rule> rules = (List<Rule>) view.getTag(R.id.validator_rule);
            if (rules == null) continue;
            for (Rule rule : rules) {
                if (!rule.validate()) {
                    valid = false;
                    break;
                }
            }
        }
        return valid;
    }
}
