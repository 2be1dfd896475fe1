/*
 * Saves the memo dialog's text as the barcode's new memo when a button is clicked. It reads the
 * EditText at click time, starts UpdateMemoTask on the detail view model through resource LiveData
 * and observes it on the activity. The loading observer shows eco_fail_save on failure and has no
 * completion action.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;
import com.gmail.ecogeo.qrcode.R;
import com.gmail.ecogeo.qrcode.viewmodel.BarcodeDetailViewModel;

import java.util.Objects;

import app.ui.support.UpdateMemoTask;
import app.settings.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class MemoSaveClickListener implements DialogInterface.OnClickListener {
    public final BarcodeDetailActivity activity;
    public final EditText editText;

    public MemoSaveClickListener(BarcodeDetailActivity activity,
                                 EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        BarcodeDetailActivity activity = this.activity;
        EditText editText = this.editText;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(editText, "$editText");
        BarcodeDetailViewModel viewModel = activity.getViewModel();
        // The text is read when the button is clicked rather than when the dialog is built, so the
        // last edit is what gets saved.
        String newMemo = editText.getText().toString();
        // A null view model throws NullPointerException here, before the task starts.
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(newMemo, "newMemo");
        LiveData done = AppUtils.resourceLiveData(new UpdateMemoTask(viewModel, newMemo, null));

        // Passing null for the completion action means nothing beyond the loading observer's own
        // handling runs after a successful save.
        Observer loadingObserver = AppUtils.createLoadingObserver(
                activity, activity.getProgressIndicator(), R.string.eco_fail_save,
                null, null);

        done.observe(activity, loadingObserver);
    }
}
