/*
 * Generic BaseAdapter: a subclass supplies convert, and getView calls it with the row's holder and
 * item. A view is inflated from layoutId only when the list view offers none to reuse. The new
 * CommonViewHolder is stored as the view's tag and taken back when the view is reused. convert
 * must therefore set every view it uses, because a reused row still shows the previous item's
 * content.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter that inflates layoutId for each item and lets convert fill it.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    public List<T> list;
    public Context context;
    public int layoutId;

    public CommonAdapter(List<T> list, Context context, int layoutId) {
        this.list = list;
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view asks for no items.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the parent's layout params without
            // adding the view; the list view adds the returned view itself.
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new CommonViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Every view this adapter inflates gets a CommonViewHolder tag, so the cast holds for
            // the views it created.
            holder = (CommonViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position));
        return convertView;
    }

    public abstract void convert(CommonViewHolder helper, T item);
}
