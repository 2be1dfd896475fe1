// Stand-in for the Ilhasoft data-binding-validator 2.0.0 (br.com.ilhasoft.support.validation), which is not
// served: only the members the app calls.
package br.com.ilhasoft.support.validation.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewParent;
import android.widget.TextView;

import com.gmail.ecogeo.qrcode.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Shows and clears a rule's message, on the enclosing TextInputLayout when there is one.
 */
public class EditTextHandler {

    public static void setError(TextView textView, String errorMessage) {
        TextInputLayout layout = getTextInputLayout(textView);
        if (layout != null) {
            layout.setErrorEnabled(true);
            layout.setError(errorMessage);
        } else {
            textView.setError(errorMessage);
        }
    }

    public static void removeError(TextView textView) {
        TextInputLayout layout = getTextInputLayout(textView);
        if (layout != null) {
            layout.setError(null);
            layout.setErrorEnabled(false);
        } else {
            textView.setError(null);
        }
    }

    /** Clears the message as soon as the text changes; the watcher is added once per view. */
    public static void disableErrorOnChanged(final TextView textView) {
        if (textView.getTag(R.id.text_watcher_clear_error) != null) return;
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                removeError(textView);
            }
        });
        textView.setTag(R.id.text_watcher_clear_error, Boolean.TRUE);
    }

    private static TextInputLayout getTextInputLayout(TextView textView) {
        ViewParent parent = textView.getParent();
        while (parent != null) {
            if (parent instanceof TextInputLayout) return (TextInputLayout) parent;
            parent = parent.getParent();
        }
        return null;
    }
}
