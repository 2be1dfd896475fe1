/*
 * Wraps the contact read for contactUri as a one-argument suspend function, so a coroutine builder
 * can start it and receive the contact details or null.
 */
package app.ui.support;

import android.net.Uri;

import com.gmail.ecogeo.qrcode.viewmodel.GenerationFormViewModel;

import app.barcode.convert.ContactsReader;
import app.barcode.coroutine.ReadContactContinuation;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Suspend block that reads the picked contact's details (null when the contact has no row).
 */
public final class ReadContactTask implements Function1<Continuation<? super ContactsReader.ContactDetails>, Object> {
    public final GenerationFormViewModel viewModel;
    public final Uri contactUri;

    public ReadContactTask(GenerationFormViewModel viewModel, Uri contactUri, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.contactUri = contactUri;
    }

    @Override
    public Object invoke(Continuation<? super ContactsReader.ContactDetails> continuation) {
        // The third constructor argument is null; the continuation is given to invoke instead,
        // which runs the read with it.
        return new ReadContactContinuation(viewModel, contactUri, null).invoke(continuation);
    }
}
