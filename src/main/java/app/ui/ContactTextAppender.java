/*
 * Callback for the generation form that receives one contact value, or null when reading failed,
 * and merges it into the given EditText. The activity serves only as the context for the failure
 * toast.
 */
package app.ui;

import android.widget.EditText;

import com.gmail.ecogeo.qrcode.GenerationFormActivity;
import com.gmail.ecogeo.qrcode.R;
import app.settings.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Adds a contact value that was read to the text field, separated by commas.
 */
public final class ContactTextAppender extends Lambda<Unit> implements Function1<Object, Unit> {
    public final GenerationFormActivity activity;
    public final EditText               editText;

    @Override
    public Unit invoke(Object _contact) {
        // Any value that is not a String throws ClassCastException here. Null passes the cast and
        // takes the failure branch.
        final String contact = (String) _contact;
        // A null value means reading failed. The user sees a toast and the text stays as it was.
        if (contact == null) {
            AppUtils.showToast(activity, R.string.fail_read_contact);
        } else {
            CharSequence content = editText.getText();
            // When the field is empty it gets the contact alone, so the text never starts with a
            // comma.
            if (content == null || content.length() == 0) {
                editText.setText(contact);
            } else {
                // Example: the text "A" plus the contact "B" becomes "A,B". Duplicates are not
                // checked.
                editText.setText(editText.getText() + "," + contact);
            }
        }

        return Unit.INSTANCE;
    }

    public ContactTextAppender(GenerationFormActivity activity, EditText editText) {
        // 1 is the arity passed to Lambda, matching invoke's single argument.
        super(1);
        this.activity = activity;
        this.editText = editText;
    }
}
