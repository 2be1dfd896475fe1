/*
 * Dialog confirm handler on the records screen for the selected records. It builds
 * DeleteRecordsTask from the view model and the adapter's selectedIds, then turns the task into
 * LiveData with AppUtils.resourceLiveData. A loading observer watches that LiveData, drives the
 * fragment's progress indicator and reports failure with eco_fail_delete. Its completion action
 * clears the selection.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.gmail.ecogeo.qrcode.R;
import com.gmail.ecogeo.qrcode.RecordFragment;
import com.gmail.ecogeo.qrcode.viewmodel.RecordViewModel;

import java.util.List;
import java.util.Objects;

import app.barcode.dao.RecordAdapter;
import app.ui.support.DeleteRecordsTask;
import app.settings.AppUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Deletes only the ids currently selected in the paging adapter.
 */
public final class DeleteSelectedRecordsListener implements DialogInterface.OnClickListener {
    public final RecordFragment fragment;

    public DeleteSelectedRecordsListener(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        RecordFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        RecordAdapter adapter = fragment.pagingAdapter;
        // pagingAdapter must be set before the dialog is confirmed. Otherwise this throws
        // UninitializedPropertyAccessException naming the property.
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagingAdapter");
            // Never reached, because the call above always throws.
            throw null;
        }
        // With nothing selected the click does nothing, so no empty delete task is started.
        if (!adapter.selectedIds.isEmpty()) {
            RecordViewModel viewModel = fragment.getViewModel();
            // Read from the field a second time rather than reusing adapter, so the same
            // uninitialized check is repeated.
            RecordAdapter pagingAdapter = fragment.pagingAdapter;
            if (pagingAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pagingAdapter");
                throw null;
            }
            // For example, if the rows with ids 3 and 7 are selected, the task receives the list
            // [3, 7] as barcodeIds.
            List<Long> selectedIds = pagingAdapter.selectedIds;
            Objects.requireNonNull(viewModel);
            // Throws NullPointerException naming barcodeIds if the list is null.
            Intrinsics.checkNotNullParameter(selectedIds, "barcodeIds");
            // The adapter's own selectedIds list is handed to the task.
            LiveData deleted = AppUtils.resourceLiveData(new DeleteRecordsTask(viewModel, selectedIds, null));

            LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
            Context requireContext = fragment.requireContext();
            // Throws if requireContext returned null, before the observer is built.
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");

            // ClearSelectionAction is passed as the completion action. When invoked, it clears the
            // fragment's selection.
            Observer loadingObserver = AppUtils.createLoadingObserver(
                    requireContext, fragment.getProgressIndicator(), R.string.eco_fail_delete,
                    null, new ClearSelectionAction(fragment));

            // Updates are tied to the fragment's view lifecycle, so they stop when its view is
            // destroyed.
            deleted.observe(viewLifecycleOwner, loadingObserver);
        }
    }
}
