// Stand-in for the SmartRefresh library: the text footer shown below the content while it is pulled up and loading more.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {

    private static final String[] TEXTS = {"上拉加载更多", "释放立即加载", "正在加载...", "加载完成"};

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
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
