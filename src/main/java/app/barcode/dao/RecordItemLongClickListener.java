/*
 * Long-click handler for one RecordAdapter row that starts selection mode. It toggles the row's
 * item, informs the adapter's itemClickListener through onItemLongClick, and then sets the
 * adapter's shared selecting flag. RecordItemClickListener reads that flag, so after a long click
 * ordinary clicks also toggle selection.
 */
package app.barcode.dao;

import android.view.View;

/**
 * Only a bound row outside selection mode reacts. A long click while already selecting does
 * nothing.
 */
public final class RecordItemLongClickListener implements View.OnLongClickListener {
    public final RecordAdapter.RecordViewHolder holder;
    public final RecordAdapter adapter;
    public final View view;

    public RecordItemLongClickListener(RecordAdapter.RecordViewHolder holder, RecordAdapter adapter, View view) {
        this.holder = holder;
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View view) {
        RecordAdapter.RecordViewHolder holder = this.holder;
        RecordAdapter adapter = this.adapter;
        View capturedView = this.view;
        RecordItem item = holder.item;
        // A long click outside selection mode selects the item and enters selection mode
        if (item != null && !adapter.selecting) {
            holder.toggleSelection(item);
            adapter.itemClickListener.onItemLongClick(item, capturedView);
            // Set after the listener call, so the adapter still reports not selecting while
            // onItemLongClick runs.
            adapter.selecting = true;
        }
        // Returning true consumes the long click even when it was ignored, so no ordinary click is
        // delivered after it.
        return true;
    }
}
