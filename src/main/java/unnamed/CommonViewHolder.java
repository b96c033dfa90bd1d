/*
 * Wraps one row view. setImageResource looks up the child by id on each call and returns this, so
 * calls can be chained.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

/**
 * Holds one item view of a CommonAdapter.
 */
public class CommonViewHolder {

    public final View itemView;

    public CommonViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public CommonViewHolder setImageResource(int viewId, int resId) {
        // There is no caching, so findViewById runs on every call. A missing id gives null, and
        // the next line then throws NullPointerException.
        ImageView imageView = itemView.findViewById(viewId);
        imageView.setImageResource(resId);
        return this;
    }
}
