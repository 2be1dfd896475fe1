package app.barcode.coroutine;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import app.barcode.convert.ContactsReader;
import app.barcode.convert.ContactsReader.ContactDetails;

import com.gmail.ecogeo.qrcode.viewmodel.GenerationFormViewModel;

/**
 *  Reads the contact at the given uri together with its details.
 */

@k.u.j.a.e_2(c = "com.gmail.ecogeo.qrcode.viewmodel.GenerationFormViewModel$readContactFromAddressbook$1", f = "GenerationFormViewModel.kt", l = {}, m = "invokeSuspend")
public final class ReadContactContinuation extends k.u.j.a.h_2 implements k.x.c.l_2 {
    public final GenerationFormViewModel viewModel;
    public final Uri contactUri;

    public ReadContactContinuation(GenerationFormViewModel viewModel, Uri contactUri, k.u.d_2<? super ReadContactContinuation> completion) {
        super(1, (k.u.d_2) completion);
        this.viewModel = viewModel;
        this.contactUri = contactUri;
    }

    @Override
    public final k.u.d_2<k.r> create(k.u.d_2<?> completion) {
        return (k.u.d_2<k.r>) (k.u.d_2) new ReadContactContinuation(this.viewModel, this.contactUri, (k.u.d_2) completion);
    }

    @Override
    public Object invoke(Object o) {
        return new ReadContactContinuation(this.viewModel, this.contactUri, (k.u.d_2) o).invokeSuspend(k.r.a);
    }

    // Returns null when the query gives no cursor or no row; otherwise only the first row is used.
    @Override
    public final Object invokeSuspend(Object result) {
        g.c.c.y.a.g_2.z1(result);
        Context context = this.viewModel.context;
        Uri contactUri = this.contactUri;
        k.x.d.k_2.e(context, "context");
        k.x.d.k_2.e(contactUri, "contactUri");
        // Only the id and display name come from this query; every other field is looked up by
        // that id through ContactsReader.
        String[] columns = new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME};
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(contactUri, columns, null, null, null);
        ContactDetails detail = null;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndex returns -1 for a column left out of the projection, so both
                // columns must stay in columns above.
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                detail = new ContactDetails();
                detail.name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                k.x.d.k_2.d(contactId, "contactId");
                detail.phone = k.t.h_2.p(ContactsReader.getPhones(context, contactId));
                detail.email = k.t.h_2.p(ContactsReader.getEmails(context, contactId));
                detail.address = k.t.h_2.p(ContactsReader.getPostalAddresses(context, contactId));
                detail.website = k.t.h_2.p(ContactsReader.getContactEvents(context, contactId));
                detail.note = ContactsReader.getWebsite(context, contactId);
                detail.event = ContactsReader.getNote(context, contactId);
                // Organization fields are written into detail in place, so this must run after
                // detail is created.
                ContactsReader.fillOrganization(context, contactId, detail);
            }
        } catch (Throwable e) {
            // The cursor may be null here; it is handed on as it is, together with the error.
            g.c.c.y.a.g_2.u(cursor, e);
            throw e;
        }
        g.c.c.y.a.g_2.u(cursor, null);
        return detail;
    }
}
