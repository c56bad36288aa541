/*
 * Base holder for image banners built on MZBannerView. Subclasses supply the banner view, a
 * from-type value, the page layout, the data binding and the click behavior. This class turns the
 * banner's page clicks into onClickItemBanner calls and keeps one DealClickBannerResult for
 * subclasses to use.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.branobex.tbk520.commonclass.DealClickBannerResult;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;

/**
 * 功能：轮播图 适配器
 */
public abstract class CommonAdapter2BannerImage<T> implements MZViewHolder<T> {

    /**
     * This class never fills or reads the list; subclasses manage its contents.
     */
    protected ArrayList<T> list_banner = new ArrayList<>();
    protected MZBannerView mzBanner;
    protected int fromType;
    protected final DealClickBannerResult mDealClickBannerResult;

    public CommonAdapter2BannerImage(Context context, Fragment fragment) {
        // These abstract hooks run inside the base constructor, before the subclass's own fields
        // are initialized, so they must not depend on subclass instance fields. A null banner view
        // throws at the listener call below.
        mzBanner = getMzBannerView();
        fromType = getFromType();
        mDealClickBannerResult = new DealClickBannerResult(context, fragment);
        // The listener is attached to the banner itself, so constructing the holder sets
        // page-click handling for the whole banner.
        mzBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                onClickItemBanner(view, position);
            }
        });
    }

    @Override
    public View createView(Context context) {
        //返回页面布局文件
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflation is delegated to getLayoutView, using an inflater bound to the context the
        // banner passes in.
        return getLayoutView(layoutInflater);
    }

    @Override
    public void onBind(Context context, int position, T data) {
        setViewData(context, position, data);
    }

    public abstract MZBannerView getMzBannerView();

    public abstract int getFromType();

    /**
     * 绑定视图数据
     *
     * @param context
     * @param position
     * @param data
     */
    public abstract void setViewData(Context context, int position, T data);

    /**
     * 设置Item布局
     *
     * @param inflate
     * @return
     */
    public abstract View getLayoutView(LayoutInflater inflate);

    /**
     * item 点击效果
     *
     * @param view
     * @param position
     */
    public abstract void onClickItemBanner(View view, int position);

    /**
     * 设置轮播图数据
     */
    public abstract void setBannerData();
}
