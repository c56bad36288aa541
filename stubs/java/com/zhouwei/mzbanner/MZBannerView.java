// Stand-in for the MZBanner library: a paging banner over a ViewPager with page dots, page clicks and a timed auto-advance.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class MZBannerView extends RelativeLayout {

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<?> mDatas = new ArrayList<>();
    private MZHolderCreator mHolderCreator;
    private BannerPageClickListener mBannerPageClickListener;
    private boolean mIndicatorVisible = true;
    private int mIndicatorUnselectedRes;
    private int mIndicatorSelectedRes;
    private int mDelayedTime = 3000;
    private boolean mCanLoop = true;
    private boolean mRunning;

    private final Runnable mAdvance = new Runnable() {
        @Override
        public void run() {
            int next = mViewPager.getCurrentItem() + 1;
            if (next >= mDatas.size()) {
                if (!mCanLoop) {
                    mRunning = false;
                    return;
                }
                // With looping on, this jumps from the last page back to the first without
                // animation, and a swipe can't go past either end. MZBanner instead pages round
                // endlessly in one direction.
                next = 0;
            }
            mViewPager.setCurrentItem(next, next != 0);
            mHandler.postDelayed(this, mDelayedTime);
        }
    };

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorParams.addRule(CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(mIndicator, indicatorParams);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    /**
     * Shows one page per item; the creator gives a new holder for each page, which makes and binds the page's view.
     * The items are copied, so the pages change only through another setPages.
     */
    public void setPages(List<?> datas, MZHolderCreator holderCreator) {
        mDatas = new ArrayList<>(datas);
        mHolderCreator = holderCreator;
        mViewPager.setAdapter(new BannerPagerAdapter());
        buildIndicator();
    }

    public void setBannerPageClickListener(BannerPageClickListener bannerPageClickListener) {
        mBannerPageClickListener = bannerPageClickListener;
    }

    public void setIndicatorVisible(boolean visible) {
        mIndicatorVisible = visible;
        buildIndicator();
    }

    public void setIndicatorRes(int unselectedRes, int selectedRes) {
        mIndicatorUnselectedRes = unselectedRes;
        mIndicatorSelectedRes = selectedRes;
        updateIndicator();
    }

    public void setDelayedTime(int delayedTime) {
        mDelayedTime = delayedTime;
    }

    /** Whether the auto-advance goes back to the first page after the last one, or stops there. */
    public void setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
    }

    /** Turns the page auto-advance on, every delayed time. */
    public void start() {
        mRunning = true;
        mHandler.removeCallbacks(mAdvance);
        mHandler.postDelayed(mAdvance, mDelayedTime);
    }

    /** Turns the page auto-advance off. */
    public void pause() {
        mRunning = false;
        mHandler.removeCallbacks(mAdvance);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mAdvance);
        super.onDetachedFromWindow();
    }

    private void buildIndicator() {
        mIndicator.removeAllViews();
        mIndicator.setVisibility(mIndicatorVisible && mDatas.size() > 1 ? VISIBLE : GONE);
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = params.rightMargin = dp(3);
            mIndicator.addView(dot, params);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            ImageView dot = (ImageView) mIndicator.getChildAt(i);
            boolean selected = i == mViewPager.getCurrentItem();
            int res = selected ? mIndicatorSelectedRes : mIndicatorUnselectedRes;
            if (res != 0) {
                dot.setImageResource(res);
            } else {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setSize(dp(6), dp(6));
                circle.setColor(selected ? 0xFFFFFFFF : 0x88FFFFFF);
                dot.setImageDrawable(circle);
            }
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            MZViewHolder holder = mHolderCreator.createViewHolder();
            View page = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, mDatas.get(position));
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBannerPageClickListener != null) {
                        mBannerPageClickListener.onPageClick(v, position);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
