package app.barcode.coroutine;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.gmail.ecogeo.qrcode.viewmodel.GenerationFormViewModel;

import java.util.ArrayList;

/**
 * Reads all phone numbers at the given uri.
 */

@k.u.j.a.e_2(c = "com.gmail.ecogeo.qrcode.viewmodel.GenerationFormViewModel$readPhoneNumberFromAddressbook$1", f = "GenerationFormViewModel.kt", l = {}, m = "invokeSuspend")
public final class ReadPhoneContinuation extends k.u.j.a.h_2 implements k.x.c.l_2 {
    public final GenerationFormViewModel viewModel;
    public final Uri phoneUri;

    public ReadPhoneContinuation(GenerationFormViewModel viewModel, Uri phoneUri, k.u.d_2<? super ReadPhoneContinuation> completion) {
        super(1, (k.u.d_2) completion);
        this.viewModel = viewModel;
        this.phoneUri = phoneUri;
    }

    @Override
    public final k.u.d_2<k.r> create(k.u.d_2<?> completion) {
        return (k.u.d_2<k.r>) (k.u.d_2) new ReadPhoneContinuation(this.viewModel, this.phoneUri, (k.u.d_2) completion);
    }

    @Override
    public Object invoke(Object o) {
        return new ReadPhoneContinuation(this.viewModel, this.phoneUri, (k.u.d_2) o).invokeSuspend(k.r.a);
    }

    // Returns the numbers in cursor order; a null cursor reads no rows, so the list stays empty.
    @Override
    public final Object invokeSuspend(Object result) {
        g.c.c.y.a.g_2.z1(result);
        Context context = this.viewModel.context;
        Uri phoneUri = this.phoneUri;
        k.x.d.k_2.e(context, "context");
        k.x.d.k_2.e(phoneUri, "phoneContentUri");
        ArrayList<String> phoneNumbers = new ArrayList<String>();
        // Only the number column is projected; the column lookup below depends on it staying in
        // this projection.
        String[] projection = { ContactsContract.CommonDataKinds.Phone.NUMBER };
        Cursor cursor = context.getContentResolver().query(phoneUri, projection, null, null, null);
        try {
            // The cursor starts before the first row, so moveToNext reads every row, the first
            // included, exactly once.
            while (cursor != null && cursor.moveToNext()) {
                phoneNumbers.add(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
            }
        } catch (Throwable e) {
            g.c.c.y.a.g_2.u(cursor, e);
            // The query error reaches the caller after the cursor is handed on with it.
            throw e;
        }
        g.c.c.y.a.g_2.u(cursor, null);
        return k.t.h_2.p(phoneNumbers);
    }
}
