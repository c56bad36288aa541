/*
 * Builds a row of fixed banner images inside a given LinearLayout, one view per item, and shares
 * the screen width evenly among them. Call setBannerData first to copy the list and work out each
 * image's width, then setLinearLayoutAdapter to rebuild the children. Only
 * BannerDataModel.ListBean items provide image and click data. A click on an image reports the ad
 * id with code "106" and passes the item's fields to DealClickBannerResult.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branobex.tbk520.R;
import com.branobex.tbk520.commonclass.DealClickBannerResult;
import com.branobex.tbk520.commonclass.GetCommonRequest;
import com.branobex.tbk520.model.common_model.BannerDataModel;
import com.branobex.tbk520.utiles.GlideUtile;
import com.branobex.tbk520.utiles.ScreenUtils;

import java.util.ArrayList;

/**
 * 首页固定banner通过LinearLayout适配器
 */

public class AdapterBannerFixLinearLayout<T> {
    private LinearLayout mViewGroup;
    /**
     * Holds a copy of the caller's list; each setBannerData call replaces its contents.
     */
    private ArrayList<T> list_banner_data = new ArrayList<>();
    private Context mContext;
    //点击banner
    private final DealClickBannerResult mClickBannerResult;
    private final GetCommonRequest getCommonRequest;
    //图片的宽高比
    private double mImageRate;
    /**
     * Set only by setBannerData. With an empty list it keeps its earlier value, which is 0 on a
     * fresh instance.
     */
    private int imageWidth;

    public AdapterBannerFixLinearLayout(Context mContext, LinearLayout mViewGroup, double mImageRate) {
        mClickBannerResult = new DealClickBannerResult(mContext, null);
        getCommonRequest = new GetCommonRequest(mContext,null);
        this.mImageRate = mImageRate;
        this.mContext = mContext;
        this.mViewGroup = mViewGroup;
    }


    //设置数据
    public void setBannerData(ArrayList<T> listBeans) {
        list_banner_data.clear();
        list_banner_data.addAll(listBeans);
        //计算每个Imageview的宽度
        if (list_banner_data.size() != 0) {
            // Integer division: a 1080 px screen with 4 items gives 270 px each; with 7 items it
            // gives 154 px each, leaving 2 px unused.
            imageWidth = ScreenUtils.getScreenWidth(mContext) / list_banner_data.size();
        }
    }

    //设置LinearLayout适配器
    public void setLinearLayoutAdapter() {
        // Clearing first makes repeated calls replace the row instead of adding to it.
        mViewGroup.removeAllViews();
        for (int position = 0; position < list_banner_data.size(); position++) {
            String ad_img=null;
            String urlid=null;
            String action=null;
            String title=null;
            String ad_id=null;
            T objeat = list_banner_data.get(position);
            if (objeat instanceof BannerDataModel.ListBean) {
                BannerDataModel.ListBean bannerData = (BannerDataModel.ListBean) objeat;
                ad_img= bannerData.getAd_img();
                urlid = bannerData.getUrlid();
                action = bannerData.getIs_type();
                title = bannerData.getAd_name();
                ad_id = bannerData.getAd_id();
            }
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_linearlayout_banner_image, null);
            ImageView imageFixBanner = (ImageView) inflate.findViewById(R.id.imageFixBanner);
            //设置ImageView的宽高
            ViewGroup.LayoutParams layoutParams = imageFixBanner.getLayoutParams();
            layoutParams.width = imageWidth;
            // The height follows the width times the height/width ratio, truncated. For example, a
            // width of 270 and a ratio of 0.5 give 135.
            layoutParams.height = (int) (imageWidth * mImageRate);
            imageFixBanner.setLayoutParams(layoutParams);
            //加载图片
            if (ad_img.endsWith(".gif")) {
                GlideUtile.loadGifImage(mContext, imageFixBanner, ad_img, R.mipmap.gxw);
            } else {
                GlideUtile.disImage(mContext, ad_img, imageFixBanner);
            }
            // Copies the values into locals that are never reassigned, because the anonymous
            // listener can only capture effectively final variables and the originals are assigned
            // inside the if.
            String finalAd_id = ad_id;
            String finalUrlid = urlid;
            String finalAction = action;
            String finalTitle = title;
            imageFixBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCommonRequest.requestDataCollect("106",finalAd_id);
                    mClickBannerResult.dealBannerType(finalUrlid, finalAction, finalTitle,finalAd_id);
                }
            });
            // Children are added in list order, so the first item is leftmost in a horizontal
            // layout.
            mViewGroup.addView(inflate);
        }
    }
}
