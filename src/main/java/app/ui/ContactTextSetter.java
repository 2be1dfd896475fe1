/*
 * Callback that writes one contact string into a given text field, or shows a failure toast when
 * the string is null.
 */
package app.ui;

import android.widget.EditText;

import com.gmail.ecogeo.qrcode.GenerationFormActivity;
import com.gmail.ecogeo.qrcode.R;
import app.settings.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ContactTextSetter extends Lambda<Unit> implements Function1<Object, Unit> {
    public final GenerationFormActivity activity;
    public final EditText               editText;

    @Override
    public Unit invoke(Object _contact) {
        // The argument is cast to String, so a non-null value of another type raises
        // ClassCastException.
        final String contact = (String) _contact;
        if (contact == null) {
            AppUtils.showToast(activity, R.string.fail_read_contact);
        } else {
            // Replaces the field's whole text, so earlier input in it is lost.
            editText.setText(contact);
        }

        return Unit.INSTANCE;
    }

    public ContactTextSetter(GenerationFormActivity activity, EditText editText) {
        super(1);
        this.activity = activity;
        this.editText = editText;
    }
}
