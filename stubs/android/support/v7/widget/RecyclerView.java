package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Replacement for the support library's RecyclerView: a scrolling list, or a grid of the layout
 * manager's span count, with one row made by the adapter and bound through it per item. Rows are
 * not recycled.
 */
public class RecyclerView extends ScrollView {

    private final LinearLayout rows;
    private int spanCount = 1;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        spanCount = layoutManager.spanCount;
    }

    public void setAdapter(cm adapter) {
        rows.removeAllViews();
        LinearLayout row = null;
        for (int position = 0; position < adapter.a(); position++) {
            if (position % spanCount == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(spanCount);
                rows.addView(row);
            }
            dm holder = adapter.a(row, adapter.a(position));
            adapter.a(holder, position);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.a.getLayoutParams();
            params.width = 0;
            params.weight = 1;
            row.addView(holder.a, params);
        }
    }
}
