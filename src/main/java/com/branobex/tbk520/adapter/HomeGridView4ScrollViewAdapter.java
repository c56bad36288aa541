/*
 * Grid adapter for home-page sections built on the item_recycler_share_life layout. The fromType
 * value that setType stores decides which ShoppingMallHomeData bean class each item is cast to,
 * both when binding and on click. setType also keeps the list that clicks are looked up in and
 * attaches the item click listener. A click collects urlid, is_type, ad_name and ad_id and passes
 * them to DealClickBannerResult for routing.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branobex.tbk520.R;
import com.branobex.tbk520.commonclass.DealClickBannerResult;
import com.branobex.tbk520.model.ShoppingMallHomeData;
import com.branobex.tbk520.utiles.ImageLoaderManager;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.widget.GridView4ScrollView;

import java.util.ArrayList;

/**
 * Description:首页GridView布局适配器
 */

public class HomeGridView4ScrollViewAdapter<T> extends CommonAdapter<T> {

    private Context mContext;
    private int fromType;
    /**
     * Clicks look up items here by grid position, so a position maps to the right item only if
     * this list holds the shown items in the same order.
     */
    private ArrayList<T> list_data;
    //判断点击类型相关的数据处理
    private final DealClickBannerResult dealClickBannerResult;

    public HomeGridView4ScrollViewAdapter(Context mContext) {
        super(mContext, R.layout.item_recycler_share_life);
        this.mContext = mContext;
        // No fragment is given to the click router here, unlike the banner helper.
        dealClickBannerResult = new DealClickBannerResult(mContext, null);
    }

    /**
     * 设置监听器
     */
    public void setType(int fromType, GridView4ScrollView gridview, ArrayList<T> list_data) {
        this.fromType = fromType;//0精品好货 1{晒生活} 2{爱时尚} 3{晒购物}
        this.list_data = list_data;
        GridViewItemListenner gridViewItemListenner = new GridViewItemListenner();
        // A new listener is attached on each setType call and replaces the grid's previous one.
        gridview.setOnItemClickListener(gridViewItemListenner);
    }

    @Override
    public void getView(ViewHolder viewHolder, T t, int position) {
        ImageView image_item = (ImageView) viewHolder.getView(R.id.image_item);
        TextView tv_title = (TextView) viewHolder.getView(R.id.tv_title);
        TextView tv_sub_name = (TextView) viewHolder.getView(R.id.tv_title1);
        // fromType must match the bean class of the items, or the cast throws ClassCastException.
        // A value outside 0 to 3 leaves the row unbound. Case 0 sets only the image and leaves
        // both text views as they are.
        switch (fromType) {
            case 0: {
                ShoppingMallHomeData.BannerGoodBean mItem = (ShoppingMallHomeData.BannerGoodBean) t;
                ImageLoaderManager.getInstance(mContext).displayImage(image_item, mItem.getImage());
            }
            break;
            case 1: {
                ShoppingMallHomeData.IndexShareLifeBean mItem = (ShoppingMallHomeData.IndexShareLifeBean) t;
                ImageLoaderManager.getInstance(mContext).displayImage(image_item, mItem.getImage());
                tv_title.setText(mItem.getAd_name());
                tv_sub_name.setText(mItem.getAd_sub_name());
            }
            break;
            case 2: {
                ShoppingMallHomeData.IndexShareFashionBean fashionItem = (ShoppingMallHomeData.IndexShareFashionBean) t;
                ImageLoaderManager.getInstance(mContext).displayImage(image_item, fashionItem.getImage());
                tv_title.setText(fashionItem.getAd_name());
                tv_sub_name.setText(fashionItem.getAd_sub_name());
            }
            break;
            case 3: {
                ShoppingMallHomeData.IndexShopPingBean shopingItem = (ShoppingMallHomeData.IndexShopPingBean) t;
                ImageLoaderManager.getInstance(mContext).displayImage(image_item, shopingItem.getImage());
                tv_title.setText(shopingItem.getAd_name());
                tv_sub_name.setText(shopingItem.getAd_sub_name());
            }
            break;
        }
    }

    /**
     * Reads the item at the clicked position from list_data, using the same fromType-to-bean
     * mapping as getView.
     */
    class GridViewItemListenner implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ToastUtiles.makeToast(mContext, Gravity.CENTER, "点击", Toast.LENGTH_SHORT);
            //GridView4ScrollView的点击路由
            String urlid = "";
            String is_type = "";
            String ad_name = "";
            String ad_id = "";
            // Every case reads the same four fields and differs only in the bean class. The
            // default case returns before routing, so a fromType outside 0 to 3 makes a click show
            // only the toast.
            switch (fromType) {
                case 0: {
                    ShoppingMallHomeData.BannerGoodBean mItem = (ShoppingMallHomeData.BannerGoodBean) list_data.get(position);
                    urlid = mItem.getUrlid();
                    is_type = mItem.getIs_type();
                    ad_name = mItem.getAd_name();
                    ad_id = mItem.getAd_id();
                }
                break;
                case 1: {
                    ShoppingMallHomeData.IndexShareLifeBean mItem = (ShoppingMallHomeData.IndexShareLifeBean) list_data.get(position);
                    urlid = mItem.getUrlid();
                    is_type = mItem.getIs_type();
                    ad_name = mItem.getAd_name();
                    ad_id = mItem.getAd_id();
                }
                break;
                case 2: {
                    ShoppingMallHomeData.IndexShareFashionBean mItem = (ShoppingMallHomeData.IndexShareFashionBean) list_data.get(position);
                    urlid = mItem.getUrlid();
                    is_type = mItem.getIs_type();
                    ad_name = mItem.getAd_name();
                    ad_id = mItem.getAd_id();
                }
                break;
                case 3: {
                    ShoppingMallHomeData.IndexShopPingBean mItem = (ShoppingMallHomeData.IndexShopPingBean) list_data.get(position);
                    urlid = mItem.getUrlid();
                    is_type = mItem.getIs_type();
                    ad_name = mItem.getAd_name();
                    ad_id = mItem.getAd_id();
                }
                break;
                default:
                    return;
            }
            // Routing runs once for each click, after the fields for the matched case have been
            // read.
            dealClickBannerResult.dealBannerType(urlid, is_type, ad_name, ad_id);
        }
    }
}
