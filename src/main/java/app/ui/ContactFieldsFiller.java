/*
 * Callback that receives the details of one contact read by ContactsReader and copies them into
 * the contact form of the generation screen. When nothing was read, it shows a failure toast
 * instead.
 */
package app.ui;

import com.gmail.ecogeo.qrcode.GenerationFormActivity;
import com.gmail.ecogeo.qrcode.R;
import app.barcode.binding.ContactFormBinding;
import app.barcode.convert.ContactsReader;
import app.settings.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ContactFieldsFiller extends Lambda implements Function1 {
    public final GenerationFormActivity activity;

    @Override
    public Object invoke(Object _details) {
        final ContactsReader.ContactDetails details = (ContactsReader.ContactDetails) _details;
        // A null result means the read failed: a toast is shown and the form keeps its current
        // text.
        if (details == null) {
            AppUtils.showToast(activity, R.string.fail_read_contact);
        } else {
            // The activity's binding is cast to ContactFormBinding, so this callback must only run
            // while the contact form is in use. Any other binding type raises ClassCastException.
            ContactFormBinding binding = (ContactFormBinding) activity.binding;
            if (binding != null) {
                binding.inputName.setText(details.name);
                binding.inputPhone.setText(details.phone);
                binding.inputEmail.setText(details.email);
                binding.inputAddress.setText(details.address);
                binding.inputCompany.setText(details.company);
                binding.inputJobtitle.setText(details.jobTitle);
                // The contact's event value goes into the anniversary field.
                binding.inputAnniversary.setText(details.event);
                binding.inputSite.setText(details.website);
                binding.inputMemo.setText(details.note);
            } else {
                // A null binding means the form is not set up yet, and Kotlin's
                // UninitializedPropertyAccessException is thrown. The throw null after it is never
                // reached.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }

        return Unit.INSTANCE;
    }

    public ContactFieldsFiller(GenerationFormActivity activity) {
        super(1);
        this.activity = activity;
    }
}
