/*
 * Handles the result of picking a file for exporting saved records and starts the export into that
 * file. When append is true, every record is exported with ExportAllRecordItemsCoroutine. When it
 * is false, only the ids selected in the fragment's paging adapter are exported with
 * ExportRecordItemsCoroutine. On both paths the coroutine runs through a resource LiveData that is
 * observed on the fragment's view lifecycle. A loading observer drives the progress indicator,
 * uses eco_fail_process as its failure message, and receives RecordExportCallback with code 0 or
 * 1.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.gmail.ecogeo.qrcode.R;
import com.gmail.ecogeo.qrcode.RecordFragment;
import com.gmail.ecogeo.qrcode.viewmodel.RecordViewModel;
import app.barcode.coroutine.ExportAllRecordItemsCoroutine;
import app.barcode.coroutine.ExportRecordItemsCoroutine;
import app.barcode.dao.RecordAdapter;
import app.launcher.ResultLauncher;
import app.settings.AppUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RecordFileResultListener implements ResultLauncher.Callback {
    /**
     * Chooses the path: true exports all records, false exports only the selected ones.
     */
    public final boolean        append;
    public final RecordFragment fragment;

    @Override
    public final void onResult(ActivityResult result) {
        boolean append = this.append;
        RecordFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        // When the picker returns no Intent, or an Intent without a Uri, the method returns
        // without exporting and without showing any message.
        Intent intent = result.getData();
        if (intent != null) {
            Uri targetUri = intent.getData();
            if (targetUri != null) {
                if (append) {
                    RecordViewModel viewModel = fragment.getViewModel();
                    if (viewModel == null) {
                        // Java's throw null raises NullPointerException, so a missing view model
                        // ends the handler here.
                        throw null;
                    }

                    Intrinsics.checkNotNullParameter(targetUri, "targetUri");
                    // The export runs as the block given to resourceLiveData; its progress and
                    // outcome reach the observer attached below.
                    LiveData liveData = AppUtils.resourceLiveData(
                            c -> new ExportAllRecordItemsCoroutine(viewModel, targetUri).invoke(c));

                    // Observing on the view lifecycle owner removes the observer when the
                    // fragment's view is destroyed, even if the fragment itself lives on.
                    LifecycleOwner lifecycleOwner = fragment.getViewLifecycleOwner();
                    // requireContext throws IllegalStateException when the fragment is not
                    // attached to a context.
                    final Context context = fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");

                    liveData.observe(lifecycleOwner,
                            AppUtils.createLoadingObserver(context,
                                    fragment.getProgressIndicator(),
                                    R.string.eco_fail_process,
                                    null, new RecordExportCallback(0, fragment)));
                } else {
                    RecordViewModel viewModel;
                    viewModel = fragment.getViewModel();
                    // Unlike the export-all path, this one also needs pagingAdapter to be set up;
                    // otherwise UninitializedPropertyAccessException is thrown before any export
                    // starts.
                    RecordAdapter adapter = fragment.pagingAdapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pagingAdapter");
                        throw null;
                    }
                    final List<Long> selectedIds = adapter.selectedIds;
                    if (viewModel == null) {
                        throw null;
                    }

                    Intrinsics.checkNotNullParameter(targetUri, "targetUri");
                    Intrinsics.checkNotNullParameter(selectedIds, "barcodeIds");
                    LiveData liveData = AppUtils.resourceLiveData(
                            c -> new ExportRecordItemsCoroutine(
                                    viewModel, selectedIds, targetUri).invoke(c));

                    LifecycleOwner lifecycleOwner = fragment.getViewLifecycleOwner();
                    final Context context = fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");

                    // Same observation as on the export-all path, but RecordExportCallback
                    // receives code 1 for the selected-records path.
                    liveData.observe(lifecycleOwner,
                            AppUtils.createLoadingObserver(context,
                                    fragment.getProgressIndicator(),
                                    R.string.eco_fail_process,
                                    null, new RecordExportCallback(1, fragment)));
                }
            }
        }
    }

    public RecordFileResultListener(boolean append, RecordFragment fragment) {
        this.append = append;
        this.fragment = fragment;
    }
}
