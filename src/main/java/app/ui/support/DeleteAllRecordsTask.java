/*
 * Wraps the delete-all operation as a one-argument suspend function so a coroutine builder can
 * start it with a continuation.
 */
package app.ui.support;

import com.gmail.ecogeo.qrcode.viewmodel.RecordViewModel;

import app.barcode.coroutine.DeleteAllRecordItemsCoroutine;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Suspend block that deletes every record.
 */
public final class DeleteAllRecordsTask implements Function1<Continuation<? super Unit>, Object> {
    public final RecordViewModel viewModel;

    public DeleteAllRecordsTask(RecordViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Continuation<? super Unit> continuation) {
        // Each call builds its own DeleteAllRecordItemsCoroutine for the view model and runs it
        // with the given continuation.
        return new DeleteAllRecordItemsCoroutine(viewModel).invoke(continuation);
    }
}
