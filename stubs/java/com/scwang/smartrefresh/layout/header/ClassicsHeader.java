// Stand-in for the SmartRefresh library: the text header shown above the content while it is pulled down and refreshing.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {

    private static final String[] TEXTS = {"下拉可以刷新", "释放立即刷新", "正在刷新...", "刷新完成"};

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setState(0);
    }

    /**
     * Shows the text of a state of SmartRefreshLayout: 0 pulling, 1 ready to release, 2 working, 3 done.
     */
    public void setState(int state) {
        setText(TEXTS[state]);
    }
}
