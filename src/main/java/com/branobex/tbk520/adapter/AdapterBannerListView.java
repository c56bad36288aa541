/*
 * A RecyclerView adapter whose rows each hold both a scrolling MZBannerView and a fixed
 * LinearLayout banner. For each SqTopArrBean, convert shows one of the two and hides the other
 * based on position_type, where "0" means fixed. The image ratio is the bean's ad height divided
 * by its ad width. Fixed rows are filled through AdapterBannerFixLinearLayout. Scrolling rows go
 * through AdapterDoubleOneBanner with a 5000 ms delay, and their views are collected in
 * list_mzBannerView.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.branobex.tbk520.R;
import com.branobex.tbk520.model.common_model.BannerDataModel;
import com.branobex.tbk520.model.common_model.SqTopArrBean;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置listview的适配器
 */

public class AdapterBannerListView<T> extends com.zhy.adapter.recyclerview.CommonAdapter<T> {
    /**
     * Every scrolling banner bound by convert is appended here once so the owner can reach them.
     */
    public ArrayList<MZBannerView> list_mzBannerView = new ArrayList<>();
    private Context mContext;

    public AdapterBannerListView(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
        mContext = context;
        list_mzBannerView.clear();
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, T object, int position) {
        MZBannerView scrollBanner = (MZBannerView) holder.getView(R.id.scrollBanner);
        LinearLayout fixBanner = (LinearLayout) holder.getView(R.id.fixBanner);
        String position_type=null;
        String adImageWidth=null;
        String adImageHeight=null;
        List<BannerDataModel.ListBean> sqTopArrBeanList=null;
        if (object instanceof SqTopArrBean){
           SqTopArrBean sqTopArrBean = (SqTopArrBean) object;
            position_type= sqTopArrBean.getPosition_type();
            adImageWidth = sqTopArrBean.getAd_width();
            adImageHeight = sqTopArrBean.getAd_height();
            sqTopArrBeanList = sqTopArrBean.getList();
        }
        // Any value other than "0", including null when the item is not an SqTopArrBean, shows the
        // scrolling banner.
        scrollBanner.setVisibility("0".equals(position_type)?View.GONE:View.VISIBLE);
        fixBanner.setVisibility("0".equals(position_type)?View.VISIBLE:View.GONE);
        // The width and height arrive as strings. For example, a height of "300" and a width of
        // "750" give a ratio of 0.4.
        double imageRate = Double.valueOf(adImageHeight) / Double.valueOf(adImageWidth);
        if ("0".equals(position_type)){
            AdapterBannerFixLinearLayout<BannerDataModel.ListBean> adapterBannerFixLinearLayout = new AdapterBannerFixLinearLayout<>(mContext, fixBanner, imageRate);
            // The cast requires getList() to return an ArrayList.
            adapterBannerFixLinearLayout.setBannerData((ArrayList<BannerDataModel.ListBean>) sqTopArrBeanList);
            adapterBannerFixLinearLayout.setLinearLayoutAdapter();
        }else{
            // A recycled holder brings back the same view when it is rebound, so the contains
            // check stops it from being added twice.
            if (!list_mzBannerView.contains(scrollBanner)) {
                list_mzBannerView.add(scrollBanner);
            }
            // With an empty list the scrolling banner stays visible but is given no new pages.
            if (sqTopArrBeanList.size()!=0) {
                AdapterDoubleOneBanner<BannerDataModel.ListBean> adapterDoubleOneBanner = new AdapterDoubleOneBanner<>(mContext,null);
                adapterDoubleOneBanner.setType(1,scrollBanner,sqTopArrBeanList,imageRate);
                adapterDoubleOneBanner.setBannerData(5000,R.drawable.shape_home_banner_common,R.drawable.shape_home_banner_selected);
            }
        }
    }
}
