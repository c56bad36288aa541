/*
 * Fills a grid of mall-home promo cells and routes taps on them. One adapter handles three item
 * types from ShoppingMallHomeData: the life, fashion and shopping beans. convert picks the type
 * with instanceof and shows its image, name and sub-name. The item-click listener registered in
 * the constructor reads the tapped item from mDatas and passes its url id, type flag, name and ad
 * id to one shared DealClickBannerResult. Items of any other type are ignored both when binding
 * and when tapped.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.commonclass.DealClickBannerResult;
import com.branobex.tbk520.model.ShoppingMallHomeData;
import com.branobex.tbk520.utiles.ImageLoaderManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 功能：商城首页 Recyclerview gridview 适配器
 */
public class AdapterRecyclerViewMallHome<T> extends CommonAdapter<T> {
    /**
     * Created once in the constructor and reused for every cell tap. Its second constructor
     * argument is passed as null.
     */
    private final DealClickBannerResult dealClickBannerResult;

    public AdapterRecyclerViewMallHome(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
        // mContext is the CommonAdapter field that super() has already set, so this line must come
        // after the super call.
        dealClickBannerResult = new DealClickBannerResult(mContext, null);
        // The adapter registers its own click listener, so callers get banner-style navigation
        // without attaching one.
        setOnItemClickListener(new GridViewItemListenner());
    }

    @Override
    protected void convert(ViewHolder holder, T object, int position) {
        ImageView image_item = (ImageView) holder.getView(R.id.image_item);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_sub_name = (TextView) holder.getView(R.id.tv_title1);
        // The three bean types expose the same getters but share no shown supertype, so each needs
        // its own cast. An unmatched type leaves the recycled views showing whatever they held
        // before.
        if (object instanceof ShoppingMallHomeData.IndexShareLifeBean) {
            ShoppingMallHomeData.IndexShareLifeBean data = (ShoppingMallHomeData.IndexShareLifeBean) object;
            ImageLoaderManager.getInstance(mContext).displayImage(image_item, data.getImage());
            tv_title.setText(data.getAd_name());
            tv_sub_name.setText(data.getAd_sub_name());
        } else if (object instanceof ShoppingMallHomeData.IndexShareFashionBean) {
            ShoppingMallHomeData.IndexShareFashionBean data = (ShoppingMallHomeData.IndexShareFashionBean) object;
            ImageLoaderManager.getInstance(mContext).displayImage(image_item, data.getImage());
            tv_title.setText(data.getAd_name());
            tv_sub_name.setText(data.getAd_sub_name());
        } else if (object instanceof ShoppingMallHomeData.IndexShopPingBean) {
            ShoppingMallHomeData.IndexShopPingBean data = (ShoppingMallHomeData.IndexShopPingBean) object;
            ImageLoaderManager.getInstance(mContext).displayImage(image_item, data.getImage());
            tv_title.setText(data.getAd_name());
            tv_sub_name.setText(data.getAd_sub_name());
        }
    }

    class GridViewItemListenner implements MultiItemTypeAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // The click position is used directly as an index into mDatas, so it relies on the
            // bound list not having changed since the cell was laid out.
            T object = mDatas.get(position);
            if (object instanceof ShoppingMallHomeData.IndexShareLifeBean) {
                ShoppingMallHomeData.IndexShareLifeBean data = (ShoppingMallHomeData.IndexShareLifeBean) object;
                dealClickBannerResult.dealBannerType(data.getUrlid(),data.getIs_type(),data.getAd_name(),data.getAd_id());
            } else if (object instanceof ShoppingMallHomeData.IndexShareFashionBean) {
                ShoppingMallHomeData.IndexShareFashionBean data = (ShoppingMallHomeData.IndexShareFashionBean) object;
                dealClickBannerResult.dealBannerType(data.getUrlid(),data.getIs_type(),data.getAd_name(),data.getAd_id());
            } else if (object instanceof ShoppingMallHomeData.IndexShopPingBean) {
                ShoppingMallHomeData.IndexShopPingBean data = (ShoppingMallHomeData.IndexShopPingBean) object;
                dealClickBannerResult.dealBannerType(data.getUrlid(),data.getIs_type(),data.getAd_name(),data.getAd_id());
            }
        }

        /**
         * Returning false reports the long press as not consumed, so long presses trigger nothing
         * here.
         */
        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    }



}
