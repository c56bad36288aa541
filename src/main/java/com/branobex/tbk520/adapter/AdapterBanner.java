/*
 * Binds BannerDataModel.ListBean items to the pages of CommonBannerAdapter. Each page inflates
 * layout_banner and loads the item's ad image, through GlideUtile for URLs ending in ".gif" and
 * through ImageLoaderManager otherwise. A click looks up the item by position in getBannerData().
 * It reports the ad id through GetCommonRequest and passes the item's url id, type, name and id to
 * DealClickBannerResult.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.commonclass.DealClickBannerResult;
import com.branobex.tbk520.commonclass.GetCommonRequest;
import com.branobex.tbk520.model.common_model.BannerDataModel;
import com.branobex.tbk520.utiles.GlideUtile;
import com.branobex.tbk520.utiles.ImageLoaderManager;

import java.util.ArrayList;

/**
 * banner公共适配器
 */

public class AdapterBanner extends CommonBannerAdapter<BannerDataModel.ListBean> {
    private Context mContext;
    /**
     * Fixed at construction; it picks the data-collect code "102" when true and "106" when false.
     */
    private boolean mIsBanner;
    //广告处理类
    private final DealClickBannerResult mDealClickBannerResult;
    private final GetCommonRequest mCommonRequest;

    public AdapterBanner(Context mContext, Fragment mFragment, boolean mIsBanner) {
        super(mContext);
        this.mContext = mContext;
        this.mIsBanner = mIsBanner;
        mDealClickBannerResult = new DealClickBannerResult(mContext,mFragment);
        mCommonRequest = new GetCommonRequest(mContext,null);
    }

    @Override
    protected View getBannerView(LayoutInflater inflate) {
        // Inflated with a null parent; the banner base class decides where the view is attached.
        return inflate.inflate(R.layout.layout_banner, null);
    }

    @Override
    protected void setBannerItemView(Context context, View mView, int position, BannerDataModel.ListBean bannerData) {
        ImageView imageBanner = (ImageView) mView.findViewById(R.id.imageBanner);
        // The suffix check is case-sensitive, so a URL ending in ".GIF" takes the
        // ImageLoaderManager path.
        if (bannerData.getAd_img().endsWith(".gif")) {
            GlideUtile.loadGifImage(mContext, imageBanner, bannerData.getAd_img(), R.mipmap.gxw);
        } else {
            ImageLoaderManager.getInstance(mContext).displayImage(imageBanner,  bannerData.getAd_img());
        }
    }

    @Override
    protected void onClickBannerItem(int position) {
        ArrayList<BannerDataModel.ListBean> bannerData = getBannerData();
        // The position must index the list returned by getBannerData().
        BannerDataModel.ListBean banner = bannerData.get(position);
        //广告收集接口
        mCommonRequest.requestDataCollect(mIsBanner?"102":"106",banner.getAd_id());
        //处理广告点击类型
        mDealClickBannerResult.dealBannerType(banner.getUrlid(),banner.getIs_type(),banner.getAd_name(),banner.getAd_id());
    }
}
