// Stand-in for the PullToRefresh library: the pull-to-refresh frame around a grid with header and footer views.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshGridView extends PullToRefreshBase<MyGridViewHeadFoot> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The grid takes android:numColumns from the layout, one column if none is given. */
    @Override
    protected MyGridViewHeadFoot createRefreshableView(Context context, AttributeSet attrs) {
        MyGridViewHeadFoot grid = new MyGridViewHeadFoot(context);
        if (attrs != null) {
            grid.setNumColumns(attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "numColumns", 1));
        }
        return grid;
    }
}
