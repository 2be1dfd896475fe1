/*
 * Binds paged RecordItem rows into a list and tracks which records the user has selected.
 * PagingDataAdapter supplies items through getItem and uses diffCallback to decide which rows
 * changed. onBindViewHolder fills a row, or shows a loading title with the other views hidden when
 * the item is a null placeholder. Each RecordViewHolder remembers its bound item and registers
 * click and long-click listeners that get both the holder and the adapter. Selection lives in the
 * adapter's selectedIds list, which all holders share; toggleSelection updates that list and asks
 * for the row to be redrawn.
 */
package app.barcode.dao;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.AppUtils;

import com.gmail.ecogeo.qrcode.R;

import java.util.ArrayList;
import java.util.List;

public final class RecordAdapter extends PagingDataAdapter<RecordItem, RecyclerView.ViewHolder> {
    public static final DiffUtil.ItemCallback diffCallback;
    public final app.settings.list.ItemClickListener<RecordItem> itemClickListener;
    /**
     * Ids of the selected records. toggleSelection adds an id only when it is absent, and contains
     * and remove scan the list linearly.
     */
    public final List<Long> selectedIds;
    public boolean selecting;

    static {
        // areItemsTheSame treats two items as the same record when their ids match. areContentsTheSame then counts them unchanged
        // when favorite and memo match, so an edit to title, type, format or creation time alone
        // is not counted as a change.
        diffCallback = (new DiffUtil.ItemCallback() {
            @Override
            public boolean areContentsTheSame(Object oldObject, Object newObject) {
                RecordItem oldItem = (RecordItem) oldObject;
                RecordItem newItem = (RecordItem) newObject;

                // Intrinsics.areEqual treats two null memos as equal, so a memo that stays null
                // does not count as a change.
                return oldItem.favorite == newItem.favorite && kotlin.jvm.internal.Intrinsics.areEqual(oldItem.memo, newItem.memo);
            }

            @Override
            public boolean areItemsTheSame(Object oldObject, Object newObject) {
                RecordItem oldItem = (RecordItem) oldObject;
                RecordItem newItem = (RecordItem) newObject;
                return oldItem.recordId == newItem.recordId;
            }
        });
    }

    public RecordAdapter(app.settings.list.ItemClickListener<RecordItem> itemClickListener) {
        super(diffCallback);

        this.itemClickListener = itemClickListener;
        this.selectedIds = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecordViewHolder holder = (RecordViewHolder)viewHolder;

        // Read the item from the paging differ
        RecordItem recordItem = getItem(position);
        // A null item is a placeholder for a row whose page has not loaded yet.
        if (recordItem != null) {
            holder.item = recordItem;
            holder.titleView.setText(recordItem.title);
            // QR codes show their content-type icon. Other formats show the format icon only for
            // TEXT content and the content-type icon otherwise. For example, a QR_CODE holding
            // TEXT gets the TEXT icon, while a non-QR barcode holding TEXT gets its format's icon.
            holder.typeIcon.setImageResource(recordItem.formatType == BarcodeFormat.QR_CODE ? recordItem.contentType.getIconRes() : (recordItem.contentType == BarcodeType.TEXT ? recordItem.formatType.getIconRes() : recordItem.contentType.getIconRes()));
            AppUtils.setDateText(holder.createdAtView, recordItem.createdAt);
            holder.memoView.setText(recordItem.memo);
            // These views are shown again here because a recycled holder may have been hidden by
            // the placeholder branch.
            View[] shownViews = {holder.typeIcon, holder.createdAtView, holder.memoView};
            for (View shownView : shownViews) {
                AppUtils.setViewVisible(shownView, true);
            }
            AppUtils.setViewVisible(holder.favoriteIcon, recordItem.favorite);
            // Selection is recomputed from selectedIds on every bind, so a recycled view does not
            // keep another record's highlight.
            holder.itemView.setSelected(this.selectedIds.contains(recordItem.recordId));
        } else {
            // Drops the reference to whatever record this recycled holder showed before.
            holder.item = null;
            holder.titleView.setText(R.string.eco_loading);
            View[] hiddenViews = {holder.typeIcon, holder.createdAtView, holder.memoView, holder.favoriteIcon};
            for (View hiddenView : hiddenViews) {
                AppUtils.setViewVisible(hiddenView, false);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.record_item, parent, false);
        return new RecordViewHolder(view);
    }


    public final class RecordViewHolder extends RecyclerView.ViewHolder {
        public final ImageView typeIcon;
        public final TextView memoView;
        public final TextView createdAtView;
        public final ImageView favoriteIcon;
        public final TextView titleView;

        public RecordItem item;

        public RecordViewHolder(View view) {
            super(view);

            View foundView = view.findViewById(R.id.img_type);
            this.typeIcon = (ImageView)foundView;
            foundView = view.findViewById(R.id.txt_title);
            this.titleView = (TextView)foundView;
            foundView = view.findViewById(R.id.txt_created_at);
            this.createdAtView = (TextView)foundView;
            foundView = view.findViewById(R.id.txt_memo);
            this.memoView = (TextView)foundView;
            foundView = view.findViewById(R.id.img_favorite);
            this.favoriteIcon = (ImageView)foundView;
            // Both listeners receive the holder, the outer adapter and the row view, which gives
            // them access to holder.item and selectedIds.
            view.setOnClickListener(new RecordItemClickListener(this, RecordAdapter.this, view));
            view.setOnLongClickListener(new RecordItemLongClickListener(this, RecordAdapter.this, view));
        }

        public final void toggleSelection(RecordItem recordItem) {
            // Ids are boxed with Long.valueOf, so List.remove(Object) is called and not the
            // remove(int index) overload.
            if(RecordAdapter.this.selectedIds.contains(recordItem.recordId))
                RecordAdapter.this.selectedIds.remove(Long.valueOf(recordItem.recordId));
            else
                RecordAdapter.this.selectedIds.add(Long.valueOf(recordItem.recordId));
            // Notify observers that this one item changed
            RecyclerView.Adapter adapter = RecordAdapter.this;
            // Only this row is rebound, and onBindViewHolder then reapplies its selected state
            // from selectedIds.
            int position = getBindingAdapterPosition();
            adapter.notifyItemChanged(position);
        }
    }

}
