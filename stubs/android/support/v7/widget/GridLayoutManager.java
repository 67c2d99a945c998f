package android.support.v7.widget;

import android.content.Context;

/**
 * Replacement for the support library's GridLayoutManager: RecyclerView shows its items in
 * spanCount columns.
 */
public class GridLayoutManager extends LinearLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }
}
