/*
 * Runs as a coroutine body that loads one address-book contact. It queries the given contact uri
 * for the id and display name. If a row exists, it builds a ContactDetails whose phone, e-mail,
 * postal address, website, note, event and organization come from ContactsReader lookups keyed by
 * that id. For the multi-valued lookups only the first entry is kept. The cursor is closed on both
 * success and failure, and the result is null when the query yields no cursor or no rows.
 */
package app.barcode.coroutine;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import app.barcode.convert.ContactsReader;
import app.barcode.convert.ContactsReader.ContactDetails;

import com.gmail.ecogeo.qrcode.viewmodel.GenerationFormViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 *  Reads the contact at the given uri together with its details.
 */

@DebugMetadata(c = "com.gmail.ecogeo.qrcode.viewmodel.GenerationFormViewModel$readContactFromAddressbook$1", f = "GenerationFormViewModel.kt", l = {}, m = "invokeSuspend")
public final class ReadContactContinuation extends SuspendLambda implements Function1<Object, Object> {
    // Supplies the context for the content resolver and the ContactsReader lookups.
    public final GenerationFormViewModel viewModel;
    // Content uri of the single contact to read.
    public final Uri contactUri;

    public ReadContactContinuation(GenerationFormViewModel viewModel, Uri contactUri, Continuation<? super ReadContactContinuation> completion) {
        // The arity of 1 matches the Function1 shape, whose only argument is the completion.
        super(1, (Continuation) completion);
        this.viewModel = viewModel;
        this.contactUri = contactUri;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ReadContactContinuation(this.viewModel, this.contactUri, (Continuation) completion);
    }

    @Override
    public Object invoke(Object o) {
        // The only argument is the completion; a new instance runs the body at once.
        return new ReadContactContinuation(this.viewModel, this.contactUri, (Continuation) o).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Context context = this.viewModel.context;
        Uri contactUri = this.contactUri;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(contactUri, "contactUri");
        // Limits the query to the two columns read below.
        String[] columns = new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME};
        ContentResolver resolver = context.getContentResolver();
        // The resolver can return a null cursor, which the next check handles.
        Cursor cursor = resolver.query(contactUri, columns, null, null, null);
        ContactDetails detail = null;
        try {
            // An empty result makes moveToFirst false, so detail stays null; only the first row is
            // ever used.
            if (cursor != null && cursor.moveToFirst()) {
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                detail = new ContactDetails();
                detail.name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                // A null id throws here, before any lookup that is keyed by it.
                Intrinsics.checkNotNullExpressionValue(contactId, "contactId");
                // firstOrNull yields null when the contact has no phone numbers; any numbers after
                // the first are dropped.
                detail.phone = CollectionsKt.firstOrNull(ContactsReader.getPhones(context, contactId));
                detail.email = CollectionsKt.firstOrNull(ContactsReader.getEmails(context, contactId));
                detail.address = CollectionsKt.firstOrNull(ContactsReader.getPostalAddresses(context, contactId));
                // Website and note are single values, so they are stored directly.
                detail.website = ContactsReader.getWebsite(context, contactId);
                detail.note = ContactsReader.getNote(context, contactId);
                detail.event = CollectionsKt.firstOrNull(ContactsReader.getContactEvents(context, contactId));
                // Writes the organization fields straight into detail, so it must run after detail
                // is created.
                ContactsReader.fillOrganization(context, contactId, detail);
            }
        } catch (Throwable e) {
            // Closes the cursor, which may be null, and rethrows the original failure.
            CloseableKt.closeFinally(cursor, e);
            throw e;
        }
        CloseableKt.closeFinally(cursor, null);
        // Null when there was no cursor or no row.
        return detail;
    }
}
