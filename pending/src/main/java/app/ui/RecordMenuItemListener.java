package app.ui;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.gmail.ecogeo.qrcode.R;
import com.gmail.ecogeo.qrcode.RecordFragment;
import app.barcode.dao.RecordAdapter;
import k.x.d.k_2;

/**
 * Handles the toolbar actions that work on the records selected in the list.
 */
public final class RecordMenuItemListener implements Toolbar.OnMenuItemClickListener {
    public final RecordFragment fragment;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        RecordFragment fragment = this.fragment;

        switch (menuItem.getItemId()) {
            case R.id.action_add_favorite:
                fragment.setFavoriteForSelected(true);
                break;
            case R.id.action_remove_favorite:
                fragment.setFavoriteForSelected(false);
                break;
            case R.id.action_export_selected:
                RecordAdapter adapter = fragment.pagingAdapter;
                if (adapter != null) {
                    // With an empty selection, export does nothing and shows no message.
                    if (!adapter.selectedIds.isEmpty()) {
                        fragment.exportRecords(false);
                    }
                } else {
                    k_2.m("pagingAdapter");
                    throw null;
                }
                break;
            case R.id.action_delete_selected:
                final d.b.c.i_2.a builder = new d.b.c.i_2.a(fragment.o0());
                builder.e(R.string.eco_delete);
                builder.b(R.string.eco_confirm_delete_selected);
                builder.c(android.R.string.cancel, null);
                // Only the OK button runs RecordDeleteAllListener. The cancel button has no
                // listener, so it only closes the dialog.
                builder.d(android.R.string.ok, new RecordDeleteAllListener(fragment));
                builder.f();
                break;
        }

        // Returns true for every item, unknown ids included, so the click is always reported as
        // handled.
        return true;
    }

    public RecordMenuItemListener(final RecordFragment fragment) {
        this.fragment = fragment;
    }
}
