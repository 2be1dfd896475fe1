/*
 * Deletes the barcode shown on the detail screen when a dialog button is clicked. It starts
 * DeleteBarcodeTask on the activity's view model through resource LiveData. It observes that data
 * on the activity with a loading observer, which shows eco_fail_delete on failure and runs
 * BarcodeDetailFinishCallback on completion. The button index is not checked, so any button
 * carrying this listener triggers the delete.
 */
package app.ui;

import android.content.DialogInterface;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;
import com.gmail.ecogeo.qrcode.R;
import com.gmail.ecogeo.qrcode.viewmodel.BarcodeDetailViewModel;

import java.util.Objects;

import app.ui.support.DeleteBarcodeTask;
import app.settings.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteBarcodeClickListener implements DialogInterface.OnClickListener {
    public final BarcodeDetailActivity activity;

    public DeleteBarcodeClickListener(BarcodeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        BarcodeDetailActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");

        BarcodeDetailViewModel viewModel = activity.getViewModel();
        // A null view model throws NullPointerException here, before any task is created.
        Objects.requireNonNull(viewModel);
        LiveData done = AppUtils.resourceLiveData(new DeleteBarcodeTask(viewModel, null));

        Observer loadingObserver = AppUtils.createLoadingObserver(
                activity, activity.getProgressIndicator(), R.string.eco_fail_delete,
                null, new BarcodeDetailFinishCallback(activity));

        done.observe(activity, loadingObserver);
    }
}
