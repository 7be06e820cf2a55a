package ding.ding.school.ui.widget;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * A divider between list rows; orientation 1 is vertical.
 */
public class ListItemDecoration extends DividerItemDecoration {

    public ListItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
