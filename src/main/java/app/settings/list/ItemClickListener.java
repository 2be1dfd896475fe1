package app.settings.list;

import android.view.View;

/**
 * Row click callbacks of the record list: RecordAdapter calls them and RecordFragment implements
 * them.
 */
public interface ItemClickListener<T> {
    void onItemClick(T item, View view);

    void onItemLongClick(T item, View view);
}
