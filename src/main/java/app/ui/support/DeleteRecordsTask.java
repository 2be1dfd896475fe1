/*
 * Wraps the delete of the given record ids as a one-argument suspend function so a coroutine
 * builder can start it with a continuation.
 */
package app.ui.support;

import com.gmail.ecogeo.qrcode.viewmodel.RecordViewModel;

import java.util.List;

import app.barcode.coroutine.DeleteRecordItemsCoroutine;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Suspend block that deletes the records with the given ids.
 */
public final class DeleteRecordsTask implements Function1<Continuation<? super Unit>, Object> {
    public final RecordViewModel viewModel;
    /**
     * The list reference is kept as it was passed in and handed on when invoke runs.
     */
    public final List<Long> recordIds;

    public DeleteRecordsTask(RecordViewModel viewModel, List<Long> recordIds, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.recordIds = recordIds;
    }

    @Override
    public Object invoke(Continuation<? super Unit> continuation) {
        // Each call builds its own DeleteRecordItemsCoroutine with the view model and the ids,
        // then runs it.
        return new DeleteRecordItemsCoroutine(viewModel, recordIds).invoke(continuation);
    }
}
