/*
 * Wraps the memo update on the detail view model's barcode as a one-argument suspend function that
 * a coroutine builder can start with a continuation.
 */
package app.ui.support;

import com.gmail.ecogeo.qrcode.viewmodel.BarcodeDetailViewModel;

import app.barcode.coroutine.EditMemoContinuationKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Suspend block that saves a new memo on the barcode held by the detail view model.
 */
public final class UpdateMemoTask implements Function1<Continuation<? super Unit>, Object> {
    public final BarcodeDetailViewModel viewModel;
    public final String memo;

    public UpdateMemoTask(BarcodeDetailViewModel viewModel, String memo, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.memo = memo;
    }

    @Override
    public Object invoke(Continuation<? super Unit> continuation) {
        // The memo is passed as held; the body's value or suspension marker is returned unchanged.
        return EditMemoContinuationKt.editMemoBody(viewModel, memo, continuation);
    }
}
