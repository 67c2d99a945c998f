package android.support.v7.widget;

import android.view.View;

/**
 * Replacement for the support library's RecyclerView view holder: a keeps the item view.
 */
public class dm {

    public final View a;

    public dm(View itemView) {
        a = itemView;
    }
}
