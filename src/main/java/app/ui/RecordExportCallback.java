/*
 * Function run when an export finishes. It shows the success toast in the fragment's context and,
 * for kind 1, clears the fragment's selection; the argument is ignored.
 */
package app.ui;

import com.gmail.ecogeo.qrcode.R;
import com.gmail.ecogeo.qrcode.RecordFragment;

import app.settings.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Completion of a record export: 0 after exporting all records, 1 after exporting the selected
 * ones, which also ends the selection.
 */
public final class RecordExportCallback extends Lambda<Unit> implements Function1<Object, Unit> {
    public final int kind;
    public final RecordFragment fragment;

    public RecordExportCallback(int kind, RecordFragment fragment) {
        super(1);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Object arg) {
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // must run while it is attached.
        AppUtils.showToast(fragment.requireContext(), R.string.success_export);
        // Any other kind, including 0, only shows the toast.
        if (kind == 1) {
            fragment.clearSelection();
        }
        return Unit.INSTANCE;
    }
}
