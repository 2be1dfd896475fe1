/*
 * Dialog confirm handler on the records screen. It wraps DeleteAllRecordsTask, built from the
 * fragment's view model, in LiveData through AppUtils.resourceLiveData. It then observes that
 * LiveData with a loading observer that drives the fragment's progress indicator and reports
 * failure with eco_fail_delete. Unlike DeleteSelectedRecordsListener, it never reads or changes
 * the paging adapter.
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

import java.util.Objects;

import app.ui.support.DeleteAllRecordsTask;
import app.settings.AppUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * The confirm action runs DeleteAllRecordsTask, not a delete of the selected ids.
 */
public final class DeleteAllRecordsListener implements DialogInterface.OnClickListener {
    public final RecordFragment fragment;

    public DeleteAllRecordsListener(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        RecordFragment fragment = this.fragment;
        // Throws NullPointerException if the captured fragment is null, before any work starts.
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        RecordViewModel viewModel = fragment.getViewModel();
        // A missing view model throws here, so no task is ever built with null.
        Objects.requireNonNull(viewModel);
        // No completion action is passed, so the current selection is left untouched.
        LiveData done = AppUtils.resourceLiveData(new DeleteAllRecordsTask(viewModel, null));

        // getViewLifecycleOwner throws IllegalStateException when the fragment has no view, so
        // confirming is valid only while the view exists.
        LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
        Context requireContext = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");

        // Uses the same observer setup as DeleteSelectedRecordsListener, except that its last
        // argument is null.
        Observer loadingObserver = AppUtils.createLoadingObserver(
                requireContext, fragment.getProgressIndicator(), R.string.eco_fail_delete,
                null, null);

        // Observing with the view lifecycle owner stops updates once the fragment's view is
        // destroyed, even if the fragment itself lives on.
        done.observe(viewLifecycleOwner, loadingObserver);
    }
}
