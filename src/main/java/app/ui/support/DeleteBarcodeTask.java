/*
 * Wraps the delete of the detail view model's barcode as a one-argument suspend function that a
 * coroutine builder can start with a continuation.
 */
package app.ui.support;

import com.gmail.ecogeo.qrcode.viewmodel.BarcodeDetailViewModel;

import app.barcode.coroutine.DeleteBarcodeContinuationKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Suspend block that deletes the barcode held by the detail view model.
 */
public final class DeleteBarcodeTask implements Function1<Continuation<? super Unit>, Object> {
    public final BarcodeDetailViewModel viewModel;

    public DeleteBarcodeTask(BarcodeDetailViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Continuation<? super Unit> continuation) {
        // Returns the body's value or its suspension marker unchanged.
        return DeleteBarcodeContinuationKt.deleteBarcodeBody(viewModel, continuation);
    }
}
