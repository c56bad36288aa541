/*
 * Extends FlowLayoutCommonAdapter to show a row of fixed banner images. setArrayData shares the
 * screen width among the items, setImageRate supplies the height ratio, and getView sizes each
 * image and sends clicks to DealClickBannerResult. getView itself loads no image and sends no
 * data-collect request.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.commonclass.DealClickBannerResult;
import com.branobex.tbk520.model.common_model.BannerDataModel;
import com.branobex.tbk520.utiles.ScreenUtils;

import java.util.ArrayList;

/**
 * 首页固定banner通过LinearLayout适配器
 */

public class AdapterFixBannerLinear extends FlowLayoutCommonAdapter<BannerDataModel.ListBean> {
    //点击banner
    private final DealClickBannerResult mClickBannerResult;
    //图片的宽高比
    private double mImageRate;
    private int imageWidth;

    public AdapterFixBannerLinear(Context mContext, ViewGroup mViewGroup, int layoutid) {
        super(mContext, mViewGroup, layoutid);
        mClickBannerResult = new DealClickBannerResult(mContext, null);
    }

    //设置图片比率
    public void setImageRate(double imageRate) {
        mImageRate = imageRate;
    }

    @Override
    public void setArrayData(ArrayList<BannerDataModel.ListBean> list_data) {
        super.setArrayData(list_data);
        //计算每个Imageview的宽度
        if (list_data.size() != 0) {
            // For example, a 1080 px screen with 3 items gives 360 px each. An empty list leaves
            // the earlier width unchanged.
            imageWidth = ScreenUtils.getScreenWidth(mContext) / list_data.size();
        }
    }

    @Override
    public void getView(FlowLayoutViewHolder holder, BannerDataModel.ListBean bannerData, int position) {
        ImageView imageFixBanner = (ImageView) holder.getView(R.id.imageFixBanner);
        //设置ImageView的宽高
        ViewGroup.LayoutParams layoutParams = imageFixBanner.getLayoutParams();
        layoutParams.width = imageWidth;
        // For example, a width of 360 and a ratio of 0.5 give 180, with any fraction truncated.
        layoutParams.height = (int) (imageWidth * mImageRate);
        imageFixBanner.setLayoutParams(layoutParams);
        imageFixBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickBannerResult.dealBannerType(bannerData.getUrlid(),
                        bannerData.getIs_type(), bannerData.getAd_name(),bannerData.getAd_id());
            }
        });
    }
}
