/*
 * Click handler for one RecordAdapter row. In selection mode it toggles the row's item before the
 * adapter's itemClickListener is told of the click, so toggling always happens first. The
 * selecting flag it reads is the one that RecordItemLongClickListener sets.
 */
package app.barcode.dao;

import android.view.View;

/**
 * Passes a click on a bound row to the adapter's listener. The listener gets the view captured at
 * construction, not the one Android passes in. Rows with no item ignore the click.
 */
public final class RecordItemClickListener implements View.OnClickListener {
    public final RecordAdapter.RecordViewHolder holder;
    public final RecordAdapter adapter;
    public final View view;

    public RecordItemClickListener(RecordAdapter.RecordViewHolder holder, RecordAdapter adapter, View view) {
        this.holder = holder;
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        RecordAdapter.RecordViewHolder holder = this.holder;
        RecordAdapter adapter = this.adapter;
        View capturedView = this.view;
        // Read at click time rather than captured, so a recycled holder reports the item bound to
        // it now. Null means the holder is unbound.
        RecordItem item = holder.item;
        if (item != null) {
            // While in selection mode a click also toggles the item's selection
            if (adapter.selecting) {
                holder.toggleSelection(item);
            }
            adapter.itemClickListener.onItemClick(item, capturedView);
        }
    }
}
