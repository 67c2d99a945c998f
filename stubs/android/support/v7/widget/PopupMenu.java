package android.support.v7.widget;

import android.content.Context;
import android.view.View;

/**
 * Replacement for the support library's PopupMenu: the framework's own.
 */
public class PopupMenu extends android.widget.PopupMenu {

    public PopupMenu(Context context, View anchor) {
        super(context, anchor);
    }
}
