/*
 * Binds flash-sale product cards, each with a picture, name, sale price and market price. A tap on
 * a card opens GoodDetailActivity, not the TaoKe detail screen, using the item's goodsId.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.GoodDetailActivity;
import com.branobex.tbk520.model.SplikGoodData;
import com.branobex.tbk520.utiles.GlideUtile;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AdapterHomeRecyclerSecondKill extends CommonAdapter<SplikGoodData> {
    private Context mContext;

    public AdapterHomeRecyclerSecondKill(Context context, int layoutId, List<SplikGoodData> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, final SplikGoodData splikGoodData, int position) {
        LinearLayout linear_item = holder.getView(R.id.linear_item);
        ImageView imageGood = holder.getView(R.id.imageGood);
        TextView tv_second_kill_good_name = holder.getView(R.id.tv_second_kill_good_name);
        TextView tv_current_price = holder.getView(R.id.tv_current_price);
        TextView tv_old_price = holder.getView(R.id.tv_old_price);

        tv_second_kill_good_name.setText(splikGoodData.getGoodsName());
        GlideUtile.disImage(mContext, splikGoodData.getGoodsImage(), imageGood);
        // The sale price gets a "￥" prefix. The market price also goes through
        // SettingUtiles.setSpannablePrice, so the two prices are shown in different styles.
        tv_current_price.setText("￥" + splikGoodData.getPrice());
        tv_old_price.setText(SettingUtiles.setSpannablePrice("￥" + splikGoodData.getMarketPrice()));
        linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only goodsId comes from the item; the other four arguments are always false, "",
                // false and "".
                GoodDetailActivity.openGoodDetailActivity(mContext, splikGoodData.getGoodsId(), false, "", false, "");
            }
        });
    }
}
