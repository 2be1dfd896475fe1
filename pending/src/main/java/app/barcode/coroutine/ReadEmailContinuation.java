package app.barcode.coroutine;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.gmail.ecogeo.qrcode.viewmodel.GenerationFormViewModel;

import java.util.ArrayList;

/**
 * Reads all e-mail addresses at the given uri.
 */

@k.u.j.a.e_2(c = "com.gmail.ecogeo.qrcode.viewmodel.GenerationFormViewModel$readEmailFromAddressbook$1", f = "GenerationFormViewModel.kt", l = {}, m = "invokeSuspend")
public final class ReadEmailContinuation extends k.u.j.a.h_2 implements k.x.c.l_2 {
    public final GenerationFormViewModel viewModel;
    public final Uri emailUri;

    public ReadEmailContinuation(GenerationFormViewModel viewModel, Uri emailUri, k.u.d_2<? super ReadEmailContinuation> completion) {
        super(1, (k.u.d_2) completion);
        this.viewModel = viewModel;
        this.emailUri = emailUri;
    }

    @Override
    public final k.u.d_2<k.r> create(k.u.d_2<?> completion) {
        return (k.u.d_2<k.r>) (k.u.d_2) new ReadEmailContinuation(this.viewModel, this.emailUri, (k.u.d_2) completion);
    }

    @Override
    public Object invoke(Object o) {
        return new ReadEmailContinuation(this.viewModel, this.emailUri, (k.u.d_2) o).invokeSuspend(k.r.a);
    }

    // Returns the addresses in cursor order; a null cursor reads no rows, so the list stays empty.
    @Override
    public final Object invokeSuspend(Object result) {
        g.c.c.y.a.g_2.z1(result);
        Context context = this.viewModel.context;
        Uri emailUri = this.emailUri;
        k.x.d.k_2.e(context, "context");
        k.x.d.k_2.e(emailUri, "emailContentUri");
        ArrayList<String> emailAddresses = new ArrayList<String>();
        // Only the address column is projected; the column lookup below depends on it staying in
        // this projection.
        String[] projection = { ContactsContract.CommonDataKinds.Email.ADDRESS };
        Cursor cursor = context.getContentResolver().query(emailUri, projection, null, null, null);
        try {
            // The cursor starts before the first row, so moveToNext reads every row, the first
            // included, exactly once.
            while (cursor != null && cursor.moveToNext()) {
                emailAddresses.add(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS)));
            }
        } catch (Throwable e) {
            g.c.c.y.a.g_2.u(cursor, e);
            // The query error reaches the caller after the cursor is handed on with it.
            throw e;
        }
        g.c.c.y.a.g_2.u(cursor, null);
        return k.t.h_2.p(emailAddresses);
    }
}
