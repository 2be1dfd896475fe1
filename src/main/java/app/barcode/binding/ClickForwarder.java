/*
 * Turns a view click into ClickCallback.onItemClick, passing the sourceId fixed at construction
 * and the clicked view, so one callback can serve several views and tell them apart.
 */
package app.barcode.binding;

import android.view.View;

/**
 * Implementation of
 * {@link View.OnClickListener} that forwards
 * onClicks to given {@link ClickCallback}.
 */
public final class ClickForwarder implements View.OnClickListener {

    public final ClickCallback listener;

    public final int sourceId;

    public interface ClickCallback {
        void onItemClick(int itemId, View view);
    }

    public ClickForwarder(ClickCallback listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(sourceId, view);
    }

}
