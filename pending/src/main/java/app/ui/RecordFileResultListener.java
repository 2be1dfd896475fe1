package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.LiveData;

import com.gmail.ecogeo.qrcode.R;
import com.gmail.ecogeo.qrcode.RecordFragment;
import com.gmail.ecogeo.qrcode.viewmodel.RecordViewModel;
import app.barcode.coroutine.ExportAllRecordItemsCoroutine;
import app.barcode.coroutine.ExportRecordItemsCoroutine;
import app.barcode.dao.RecordAdapter;
import app.launcher.ResultLauncher;
import app.settings.AppUtils;
import k.x.d.k_2;

import java.util.List;

/**
 * Handles the result of the file chooser by exporting records to the URI that was returned.
 */
public final class RecordFileResultListener implements ResultLauncher.Callback {
    public final boolean        append;
    public final RecordFragment fragment;

    @Override
    public final void onResult(d.a.h.a result) {
        boolean append = this.append;
        RecordFragment fragment = this.fragment;
        k_2.e(fragment, "this$0");

        // When there is no intent or no data URI, no export runs and no message is shown.
        Intent intent = result.g_3;
        if (intent != null) {
            Uri targetUri = intent.getData();
            if (targetUri != null) {
                // When append is true, every record is exported. Otherwise only the ids selected
                // in the list adapter are exported.
                if (append) {
                    RecordViewModel viewModel = fragment.getViewModel();
                    if (viewModel == null) {
                        // A missing view model ends the flow with a NullPointerException.
                        throw null;
                    }

                    k_2.e(targetUri, "targetUri");
                    LiveData liveData = AppUtils.resourceLiveData(
                            new ExportAllRecordItemsCoroutine(viewModel, targetUri, null));

                    d.q.w lifecycleOwner = fragment.C();
                    final Context context = fragment.o0();
                    k_2.d(context, "requireContext()");

                    // Progress is observed with the fragment's lifecycle owner. Callback index 0
                    // marks the export of all records.
                    liveData.f(lifecycleOwner,
                            AppUtils.createProgressDialog(context,
                                    fragment.getProgressIndicator(),
                                    R.string.eco_fail_process,
                                    null, new unnamed.RecordFragmentCallback(0, fragment), 8));
                } else {
                    RecordViewModel viewModel;
                    viewModel = fragment.getViewModel();
                    RecordAdapter adapter = fragment.pagingAdapter;
                    if (adapter == null) {
                        k_2.m("pagingAdapter");
                        throw null;
                    }
                    // The selection is read when the result arrives, not when the chooser was
                    // opened. Changes made in between are therefore included.
                    final List<Long> selectedIds = adapter.selectedIds;
                    if (viewModel == null) {
                        throw null;
                    }

                    k_2.e(targetUri, "targetUri");
                    k_2.e(selectedIds, "barcodeIds");
                    LiveData liveData = AppUtils.resourceLiveData(
                            new ExportRecordItemsCoroutine(
                                    viewModel, selectedIds, targetUri, null));

                    d.q.w lifecycleOwner = fragment.C();
                    final Context context = fragment.o0();
                    k_2.d(context, "requireContext()");

                    // Callback index 1 marks the export of only the selected records.
                    liveData.f(lifecycleOwner,
                            AppUtils.createProgressDialog(context,
                                    fragment.getProgressIndicator(),
                                    R.string.eco_fail_process,
                                    null, new unnamed.RecordFragmentCallback(1, fragment), 8));
                }
            }
        }
    }

    public RecordFileResultListener(boolean append, RecordFragment fragment) {
        this.append = append;
        this.fragment = fragment;
    }
}
