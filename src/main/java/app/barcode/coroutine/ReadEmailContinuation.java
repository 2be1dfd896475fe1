/*
 * Runs as a coroutine body that queries an e-mail data uri for its address column. It collects
 * every address the cursor returns in row order and closes the cursor. It then returns the first
 * address, or null when the cursor is null or empty.
 */
package app.barcode.coroutine;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.gmail.ecogeo.qrcode.viewmodel.GenerationFormViewModel;

import java.util.ArrayList;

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
 * Reads all e-mail addresses at the given uri.
 */

@DebugMetadata(c = "com.gmail.ecogeo.qrcode.viewmodel.GenerationFormViewModel$readEmailFromAddressbook$1", f = "GenerationFormViewModel.kt", l = {}, m = "invokeSuspend")
public final class ReadEmailContinuation extends SuspendLambda implements Function1<Object, Object> {
    // Supplies the context whose content resolver runs the query.
    public final GenerationFormViewModel viewModel;
    // Content uri of the e-mail rows to read.
    public final Uri emailUri;

    public ReadEmailContinuation(GenerationFormViewModel viewModel, Uri emailUri, Continuation<? super ReadEmailContinuation> completion) {
        // The arity of 1 matches the Function1 shape, whose only argument is the completion.
        super(1, (Continuation) completion);
        this.viewModel = viewModel;
        this.emailUri = emailUri;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ReadEmailContinuation(this.viewModel, this.emailUri, (Continuation) completion);
    }

    @Override
    public Object invoke(Object o) {
        // The only argument is the completion; a new instance runs the body at once.
        return new ReadEmailContinuation(this.viewModel, this.emailUri, (Continuation) o).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Context context = this.viewModel.context;
        Uri emailUri = this.emailUri;
        Intrinsics.checkNotNullParameter(context, "context");
        // Throws if no uri was given, before any query is made.
        Intrinsics.checkNotNullParameter(emailUri, "emailContentUri");
        ArrayList<String> emailAddresses = new ArrayList<String>();
        // Only the address column is requested, so the lookup below finds it.
        String[] projection = { ContactsContract.CommonDataKinds.Email.ADDRESS };
        Cursor cursor = context.getContentResolver().query(emailUri, projection, null, null, null);
        try {
            // A null cursor skips the loop entirely; moveToNext starts before the first row, so
            // the first row is included.
            while (cursor != null && cursor.moveToNext()) {
                // A row whose address is null adds a null element, which makes the returned first
                // value null.
                emailAddresses.add(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS)));
            }
        } catch (Throwable e) {
            // Closes the cursor, which may be null, and rethrows the original failure.
            CloseableKt.closeFinally(cursor, e);
            throw e;
        }
        CloseableKt.closeFinally(cursor, null);
        // All rows are collected, but only the first is returned.
        return CollectionsKt.firstOrNull(emailAddresses);
    }
}
