/*
 * Drives one MZBannerView from a list of banner items. setType stores the items, the aspect ratio
 * and the view, and installs a page click listener. setBannerData then sets up the indicator and
 * autoplay and hands the pages to the view. setType must come first, because setBannerData uses
 * the view and list stored there. Each page holder resizes the whole banner view to screen width
 * times the ratio and loads that item's image.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.commonclass.DealClickBannerResult;
import com.branobex.tbk520.commonclass.GetCommonRequest;
import com.branobex.tbk520.model.common_model.BannerDataModel;
import com.branobex.tbk520.utiles.GlideUtile;
import com.branobex.tbk520.utiles.ScreenUtils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置两个banner适配器
 */

public class AdapterDoubleOneBanner<T> {
    private Context mContext;
    /**
     * Typed as Object, so any item type can be stored; items that are not ListBean produce empty
     * strings on click and an empty image URL on bind.
     */
    private ArrayList<Object> list_banner = new ArrayList<>();
    private MZBannerView common_mzBanner;
    private int fromType;
    //图片的宽高比
    private double mImageRate;
    //图片的宽
    private int mImageWidth;
    //广告处理类
    private final DealClickBannerResult dealClickBannerResult;

    public AdapterDoubleOneBanner(Context mContext, Fragment mFragment) {
        this.mContext = mContext;
        mImageWidth = ScreenUtils.getScreenWidth(mContext);
        dealClickBannerResult = new DealClickBannerResult(mContext,mFragment);
    }

    /**
     * 1首页的list类型
     * @param fromType
     */
    public <T>void setType(int fromType, MZBannerView mzBannerView, List<T> list_banner, double imageRate) {
        this.fromType = fromType;
        this.list_banner.clear();
            this.list_banner.addAll(list_banner);
            mImageRate = imageRate;
            common_mzBanner = mzBannerView;
            mzBannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int position) {
                    clickItemBanner(position);
                }
            });
    }


    //点击目标跳转的页面
    private void clickItemBanner(int position) {
        // A new request helper is created for each click.
        GetCommonRequest getCommonRequest = new GetCommonRequest(mContext,null);
        String ad_id="";
        String isType="";
        String ad_name="";
        String urlId="";
        boolean isBanner=true;
        // The position comes from MZBannerView's page click and indexes list_banner.
        if (list_banner.get(position) instanceof BannerDataModel.ListBean){
            BannerDataModel.ListBean bannerData= (BannerDataModel.ListBean) list_banner.get(position);
            urlId=bannerData.getUrlid();
            isType=bannerData.getIs_type();
            ad_name=bannerData.getAd_name();
            ad_id=bannerData.getAd_id();
            isBanner=true;
        }
        getCommonRequest.requestDataCollect(isBanner?"102":"106",ad_id);
        dealClickBannerResult.dealBannerType(urlId,isType,ad_name,ad_id);
    }

    public void setBannerData(int delayTime,int unselectId,int selectedId){
        //判断如果只有一张图，则不显示滚动点
        if (list_banner.size() > 1) {
            common_mzBanner.setIndicatorVisible(true);
            //设置指示器图片
            common_mzBanner.setIndicatorRes(unselectId,selectedId);
            //设置滚动时间
            common_mzBanner.setDelayedTime(delayTime);
        } else {
            common_mzBanner.setIndicatorVisible(false);
        }
        // The creator runs for each page, and each holder keeps its own image_banner.
        common_mzBanner.setPages(list_banner, new MZHolderCreator() {
            @Override
            public MZViewHolder createViewHolder() {
                return new CommonBannerImageViewHolder();
            }
        });
        if (list_banner.size() > 1) {
            common_mzBanner.start();
        }
    }

    class CommonBannerImageViewHolder implements MZViewHolder<T> {
        private ImageView image_banner;
        @Override
        public View createView(Context context) {
            View layout = LayoutInflater.from(context).inflate(R.layout.item_banner_image, null);
            image_banner = (ImageView) layout.findViewById(R.id.image_banner);
            return layout;
        }

        @Override
        public void onBind(Context context, int position, T objectData) {
            String imageUrl="";
            if (objectData instanceof BannerDataModel.ListBean){
                BannerDataModel.ListBean bannerData= ( BannerDataModel.ListBean) objectData;
                imageUrl=bannerData.getAd_img();
            }
            //设置宽高比
            ViewGroup.LayoutParams layoutParams = common_mzBanner.getLayoutParams();
            layoutParams.width=mImageWidth;
            layoutParams.height= (int) (mImageWidth*mImageRate);
            common_mzBanner.setLayoutParams(layoutParams);
            //加载图片
            if (imageUrl.endsWith(".gif")) {
                GlideUtile.loadGifImage(mContext, image_banner, imageUrl, R.mipmap.gxw);
            } else {
                GlideUtile.disImage(mContext, imageUrl, image_banner);
            }
        }
    }

}
