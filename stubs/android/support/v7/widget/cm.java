package android.support.v7.widget;

import android.view.ViewGroup;

/**
 * Replacement for the support library's RecyclerView adapter, under the short name the code uses.
 * RecyclerView asks it for the item count a(), each item's view type a(int), a holder
 * a(ViewGroup, int) and the binding a(dm, int).
 */
public abstract class cm {

    public abstract int a();

    public int a(int position) {
        return 0;
    }

    public abstract dm a(ViewGroup parent, int viewType);

    public abstract void a(dm holder, int position);
}
