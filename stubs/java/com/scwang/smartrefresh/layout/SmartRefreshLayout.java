// Stand-in for the SmartRefresh library: a layout around one content view that refreshes on a pull down at the top and loads more on a pull up (or, when enabled, on arriving) at the end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Auto load more starts off here (the field's default is false), unlike SmartRefresh, where it is
 * on by default, so a list that arrives at its end loads more only after
 * setEnableAutoLoadMore(true).
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int PULLING = 0, RELEASE = 1, WORKING = 2, DONE = 3;

    private ClassicsHeader mHeader;
    private ClassicsFooter mFooter;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mEnableAutoLoadMore;
    private boolean mLoadMoreWhenContentNotFull = true;
    private boolean mScrollContentWhenLoaded = true;
    private boolean mRefreshing;
    private boolean mLoading;
    /** 1 while a pull down is dragged, -1 while a pull up is dragged, else 0. */
    private int mDragDirection;
    private float mDownY;
    /** How far the content is moved: down with the header shown when positive, up with the footer shown when negative. */
    private int mSpinner;
    private boolean mContentAtEnd;
    private final int mTouchSlop;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                mHeader = (ClassicsHeader) child;
            } else if (child instanceof ClassicsFooter) {
                mFooter = (ClassicsFooter) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        // Below API 23 a view takes no scroll listener: there only the pull up loads more.
        if (mContent != null && Build.VERSION.SDK_INT >= 23) {
            mContent.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    autoLoadMoreAtEnd();
                }
            });
        }
        if (mHeader == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        if (mFooter == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
    }

    @Override
    public RefreshLayout setRefreshHeader(ClassicsHeader header) {
        removeView(mHeader);
        mHeader = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(ClassicsFooter footer) {
        removeView(mFooter);
        mFooter = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        mScrollContentWhenLoaded = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    /**
     * The header goes back at once, with no delay for the finished text and no animation, unlike
     * SmartRefresh, which shows the finished state for a moment and then animates the header away.
     */
    @Override
    public RefreshLayout finishRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            mHeader.setState(DONE);
            setSpinner(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (mLoading) {
            mLoading = false;
            mFooter.setState(DONE);
            setSpinner(0);
        }
        return this;
    }

    private void startRefresh() {
        mRefreshing = true;
        mHeader.setState(WORKING);
        setSpinner(mHeader.getHeight());
        mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        mLoading = true;
        mFooter.setState(WORKING);
        setSpinner(-mFooter.getHeight());
        mLoadMoreListener.onLoadMore(this);
    }

    /** The automatic load more starts once each time the scrolled content arrives at its end. */
    private void autoLoadMoreAtEnd() {
        boolean atEnd = canScroll(mContent, -1) && !canScroll(mContent, 1);
        if (atEnd && !mContentAtEnd && mEnableAutoLoadMore && mDragDirection == 0 && canLoadMore()) {
            startLoadMore();
        }
        mContentAtEnd = atEnd;
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && mLoadMoreListener != null && !mRefreshing && !mLoading
                && (mLoadMoreWhenContentNotFull || canScroll(mContent, -1));
    }

    /** Starts dragging the header or the footer once the finger has moved far enough the way the content can't scroll. */
    private void startDragIfPulled(float dy) {
        if (mDragDirection != 0 || mRefreshing || mLoading || Math.abs(dy) < mTouchSlop) {
            return;
        }
        if (dy > 0 && mEnableRefresh && mRefreshListener != null && !canScroll(mContent, -1)) {
            mDragDirection = 1;
        } else if (dy < 0 && canLoadMore() && !canScroll(mContent, 1)) {
            mDragDirection = -1;
        }
    }

    /** Whether the view, or a scroll container inside it, can still scroll up (direction -1) or down (1); a text too long for its view is no scroll container. */
    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view instanceof ViewGroup && view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void setSpinner(int spinner) {
        mSpinner = spinner;
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            mDragDirection = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDragIfPulled(event.getY() - mDownY);
        }
        return mDragDirection != 0 || (mLoading && !mScrollContentWhenLoaded);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                startDragIfPulled(dy);
                if (mDragDirection > 0) {
                    setSpinner(Math.max(0, (int) (dy / 2)));
                    mHeader.setState(mSpinner >= threshold(mHeader) ? RELEASE : PULLING);
                } else if (mDragDirection < 0) {
                    setSpinner(Math.min(0, (int) (dy / 2)));
                    mFooter.setState(-mSpinner >= threshold(mFooter) ? RELEASE : PULLING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDirection > 0 && mSpinner >= threshold(mHeader)) {
                    startRefresh();
                } else if (mDragDirection < 0 && -mSpinner >= threshold(mFooter)) {
                    startLoadMore();
                } else if (mDragDirection != 0) {
                    setSpinner(0);
                }
                mDragDirection = 0;
                break;
        }
        return true;
    }

    private static int threshold(View view) {
        return Math.max(1, view.getHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            if (child != mHeader && child != mFooter) {
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /** The header sits just above the top edge and the footer just below the bottom edge; all move by mSpinner. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mSpinner;
        int bottom = getHeight() - getPaddingBottom() + mSpinner;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int height = child.getMeasuredHeight();
            int childTop = child == mHeader ? top - height : child == mFooter ? bottom : top;
            child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + height);
        }
    }
}
