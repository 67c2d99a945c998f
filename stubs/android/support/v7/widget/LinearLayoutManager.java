package android.support.v7.widget;

import android.content.Context;

/**
 * Replacement for the support library's LinearLayoutManager: RecyclerView shows its rows in one
 * column.
 */
public class LinearLayoutManager {

    int spanCount = 1;

    public LinearLayoutManager(Context context) {
    }
}
