/*
 * Runs as a coroutine body that queries a phone data uri for its number column. It collects every
 * number the cursor returns in row order and closes the cursor. It then returns the first number,
 * or null when the cursor is null or empty.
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
 * Reads all phone numbers at the given uri.
 */

@DebugMetadata(c = "com.gmail.ecogeo.qrcode.viewmodel.GenerationFormViewModel$readPhoneNumberFromAddressbook$1", f = "GenerationFormViewModel.kt", l = {}, m = "invokeSuspend")
public final class ReadPhoneContinuation extends SuspendLambda implements Function1<Object, Object> {
    // Supplies the context whose content resolver runs the query.
    public final GenerationFormViewModel viewModel;
    // Content uri of the phone rows to read.
    public final Uri phoneUri;

    public ReadPhoneContinuation(GenerationFormViewModel viewModel, Uri phoneUri, Continuation<? super ReadPhoneContinuation> completion) {
        // The arity of 1 matches the Function1 shape, whose only argument is the completion.
        super(1, (Continuation) completion);
        this.viewModel = viewModel;
        this.phoneUri = phoneUri;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ReadPhoneContinuation(this.viewModel, this.phoneUri, (Continuation) completion);
    }

    @Override
    public Object invoke(Object o) {
        // The only argument is the completion; a new instance runs the body at once.
        return new ReadPhoneContinuation(this.viewModel, this.phoneUri, (Continuation) o).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Context context = this.viewModel.context;
        Uri phoneUri = this.phoneUri;
        Intrinsics.checkNotNullParameter(context, "context");
        // Throws if no uri was given, before any query is made.
        Intrinsics.checkNotNullParameter(phoneUri, "phoneContentUri");
        ArrayList<String> phoneNumbers = new ArrayList<String>();
        // Only the number column is requested, so the lookup below finds it.
        String[] projection = { ContactsContract.CommonDataKinds.Phone.NUMBER };
        Cursor cursor = context.getContentResolver().query(phoneUri, projection, null, null, null);
        try {
            // A null cursor skips the loop entirely; moveToNext starts before the first row, so
            // the first row is included.
            while (cursor != null && cursor.moveToNext()) {
                // A row whose number is null adds a null element, which makes the returned first
                // value null.
                phoneNumbers.add(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
            }
        } catch (Throwable e) {
            // Closes the cursor, which may be null, and rethrows the original failure.
            CloseableKt.closeFinally(cursor, e);
            throw e;
        }
        CloseableKt.closeFinally(cursor, null);
        // All rows are collected, but only the first is returned.
        return CollectionsKt.firstOrNull(phoneNumbers);
    }
}
