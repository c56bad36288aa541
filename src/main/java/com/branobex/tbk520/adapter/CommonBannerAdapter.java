/*
 * Connects an MZBannerView to a list of items and leaves page layout, binding and click handling
 * to subclasses. setBannerPageData keeps the list, sends page clicks to onClickBannerItem and sets
 * indicators, autoplay delay and looping by item count. It then gives the pages to the banner.
 * Each BannerViewHolder builds its page with getBannerView and fills it with setBannerItemView.
 * The screen width read in the constructor is there for subclasses to size their pages.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.branobex.tbk520.utiles.ScreenUtils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;

/**
 * Description:公共的设置Banner列表adapter
 */

public abstract class CommonBannerAdapter<T> {

    private View mView;
    /**
     * Screen width from ScreenUtils, read once at construction so that subclasses can size pages
     * without a Context.
     */
    protected int mScreenWidth;

    public CommonBannerAdapter(Context mContext) {
        mScreenWidth = ScreenUtils.getScreenWidth(mContext);
    }

    protected void settingBanner() {
    }

    protected abstract View getBannerView(LayoutInflater mLayoutInflater);

    protected abstract void setBannerItemView(Context context, View view, int position, T t);

    protected abstract void onClickBannerItem(int position);

    /**
     * Uses a delay of 5000 and indicator resources of 0, which keeps the banner's own indicator
     * images.
     */
    public void setBannerPageData(MZBannerView mzBanner, ArrayList<T> list_banner) {
        setBannerPageData(mzBanner, list_banner, 5000, 0, 0);
    }

    public void setBannerPageData(MZBannerView mzBanner, ArrayList<T> list_banner, int unselect_pic,
                                  int selected_pic) {
        setBannerPageData(mzBanner, list_banner, 5000, unselect_pic, selected_pic);
    }

    public ArrayList<T> getBannerData() {
        return mList_banner;
    }

    /**
     * The list from the last setBannerPageData call, which getBannerData returns; it is null until
     * the first call.
     */
    private ArrayList<T> mList_banner;

    public void setBannerPageData(MZBannerView mzBanner, ArrayList<T> list_banner, int delayTime,
                                  int unselect_pic, int selected_pic) {
        mList_banner = list_banner;
        //设置item点击监听器
        mzBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                onClickBannerItem(position);
            }
        });
        // A single item (or none) has nothing to page between, so indicators and looping are
        // turned off. With two or more items, indicators, the delay and looping are turned on.
        if (list_banner.size() > 1) {
            mzBanner.setIndicatorVisible(true);
            // A value of 0 means no custom indicator images, so setIndicatorRes is skipped and
            // selected_pic is ignored.
            if (unselect_pic != 0) {
                mzBanner.setIndicatorRes(unselect_pic, selected_pic);
            }
            mzBanner.setDelayedTime(delayTime);
            mzBanner.setCanLoop(true);
        } else {
            mzBanner.setIndicatorVisible(false);
            mzBanner.setCanLoop(false);
        }
        mzBanner.setPages(list_banner, new MZHolderCreator() {
            @Override
            public MZViewHolder createViewHolder() {
                return getBannerViewHolder();
            }
        });
        // Autoplay starts only for two or more items, to match the loop setting above, and only
        // after setPages has supplied the pages.
        if (list_banner.size() > 1) {
            mzBanner.start();
        }
    }

    public BannerViewHolder getBannerViewHolder() {
        return new BannerViewHolder();
    }

    /**
     * The holder that the banner asks for: createView inflates the page through getBannerView, and
     * onBind passes it with its item and position to setBannerItemView.
     */
    public class BannerViewHolder implements MZViewHolder<T> {

        @Override
        public View createView(Context context) {
            mView = getBannerView(LayoutInflater.from(context));
            return mView;
        }

        @Override
        public void onBind(Context context, int position, T data) {
            setBannerItemView(context, mView, position, data);
        }
    }
}
