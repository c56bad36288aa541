/*
 * Fills the Taobao home category grid and opens a goods list when a cell is tapped. Two source
 * types are accepted: home-page category beans and goods-list category beans. Each cell shows the
 * item's image and name, then installs a click listener that opens TaoBaoGoodListActivity with the
 * name, category id, an empty string and the tbk category id.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.TaoBaoGoodListActivity;
import com.branobex.tbk520.model.TaoBaoGoodListData;
import com.branobex.tbk520.model.TaoBaoHomeData;
import com.branobex.tbk520.utiles.ImageLoaderManager;

/**
 * 功能：淘宝首页 九宫格 适配器
 */
public class AdapterTaoBaoHomeNavigationGridView<T> extends CommonAdapter<T> {
    private Context mContext;

    public AdapterTaoBaoHomeNavigationGridView(Context mContext, int layoutid) {
        super(mContext, layoutid);
        this.mContext = mContext;
    }

    @Override
    public void getView(ViewHolder holder, T object, int position) {
        LinearLayout linear_item = (LinearLayout) holder.getView(R.id.linear_item);
        ImageView image_navigation = (ImageView) holder.getView(R.id.image_navigation);
        TextView tv_navigation = (TextView) holder.getView(R.id.tv_navigation);
        // The empty defaults remain for any other item type, so tapping such a cell still opens
        // the list with an empty name and empty ids.
        String catName = "";
        String catId = "";
        String tbk_cate_id="";
        if (object instanceof TaoBaoHomeData.DataBean.CateArrBean) {
            TaoBaoHomeData.DataBean.CateArrBean data = (TaoBaoHomeData.DataBean.CateArrBean) object;
            ImageLoaderManager.getInstance(mContext).displayImage(image_navigation, data.getCate_img());
            tv_navigation.setText(data.getCate_name());
            catName = data.getCate_name();
            // The home bean's id is concatenated with an empty string to turn it into a String;
            // the goods-list bean's getter already returns one.
            catId = (data.getCate_id())+"";
            tbk_cate_id = data.getTbk_cate_id();
        } else if (object instanceof TaoBaoGoodListData.CateListBean) {
            TaoBaoGoodListData.CateListBean data = (TaoBaoGoodListData.CateListBean) object;
            ImageLoaderManager.getInstance(mContext).displayImage(image_navigation, data.getImage());
            tv_navigation.setText(data.getName());
            catName = data.getName();
            catId = data.getId();
            tbk_cate_id = data.getTbk_cid();
        }
        // Copied into final locals so the anonymous listener can capture them. Each bind installs
        // a new listener, so a recycled cell always opens the item it currently shows.
        final String finalCatId = catId;
        final String finalCatName = catName;
        final String finalTbkId = tbk_cate_id;
        linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaoBaoGoodListActivity.openTaoBaoGoodListActivity(mContext, finalCatName, finalCatId, "",finalTbkId);
            }
        });
    }
}
