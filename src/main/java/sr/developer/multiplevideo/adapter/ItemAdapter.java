/*
 * Base list adapter that serves rows straight from the list it holds. getView reuses a recycled
 * row or inflates the subclass's layout, then calls the subclass's bind to fill that row with the
 * item at the position.
 */
package sr.developer.multiplevideo.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over the list it is given: it keeps that list, so a sort of it shows after
 * notifyDataSetChanged, until updateList hands it another.
 */
abstract class ItemAdapter<T> extends BaseAdapter {
    /**
     * Used to inflate rows, and left visible to subclasses so they can use it as a context.
     */
    final Activity activity;
    private final int rowLayout;
    private List<T> items;

    ItemAdapter(Activity activity, List<T> items, int rowLayout) {
        this.activity = activity;
        this.items = items;
        this.rowLayout = rowLayout;
    }

    /** Fills a row's views with the item. */
    abstract void bind(View row, T item);

    /**
     * Swaps in a whole new list and redraws; from then on only the new list is read.
     */
    public void updateList(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so after a sort or a swap the same id names a different
        // item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still shows its last item, so bind must set every view it fills.
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(rowLayout, parent, false);
        bind(row, getItem(position));
        return row;
    }
}
