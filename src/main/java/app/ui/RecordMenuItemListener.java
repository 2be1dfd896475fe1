/*
 * Handles the record screen's toolbar actions for the selected records: marking or unmarking
 * favorites, exporting them, and deleting them after a confirmation dialog.
 */
package app.ui;

import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.gmail.ecogeo.qrcode.R;
import com.gmail.ecogeo.qrcode.RecordFragment;
import app.barcode.dao.RecordAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class RecordMenuItemListener implements Toolbar.OnMenuItemClickListener {
    public final RecordFragment fragment;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        RecordFragment fragment = this.fragment;

        switch (menuItem.getItemId()) {
            case R.id.action_add_favorite:
                // true adds the favorite mark to the selected records, and false in the next case
                // removes it; the fragment applies the change.
                fragment.setFavoriteForSelected(true);
                break;
            case R.id.action_remove_favorite:
                fragment.setFavoriteForSelected(false);
                break;
            case R.id.action_export_selected:
                RecordAdapter adapter = fragment.pagingAdapter;
                if (adapter != null) {
                    // With an empty selection the export item does nothing and shows no message.
                    if (!adapter.selectedIds.isEmpty()) {
                        fragment.exportRecords(false);
                    }
                } else {
                    // An unset pagingAdapter throws UninitializedPropertyAccessException instead
                    // of treating the selection as empty.
                    Intrinsics.throwUninitializedPropertyAccessException("pagingAdapter");
                    throw null;
                }
                break;
            case R.id.action_delete_selected:
                // Delete does not run directly: it waits for confirmation in a dialog built on the
                // fragment's context. requireContext throws if the fragment is detached.
                final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                builder.setTitle(R.string.eco_delete);
                builder.setMessage(R.string.eco_confirm_delete_selected);
                builder.setNegativeButton(android.R.string.cancel, null);
                // Only the OK button runs DeleteSelectedRecordsListener. The cancel button has no
                // listener, so it only closes the dialog.
                builder.setPositiveButton(android.R.string.ok, new DeleteSelectedRecordsListener(fragment));
                builder.show();
                break;
        }

        // Every click, including item ids not matched above, is reported as consumed.
        return true;
    }

    public RecordMenuItemListener(final RecordFragment fragment) {
        this.fragment = fragment;
    }
}
