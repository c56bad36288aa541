/*
 * Binds the home page's bottom product list, where every item is cast to GoodsDataBean despite the
 * generic parameter. For each row, convert loads a rounded picture through GlideUtile, writes the
 * title, coupon price, original price, sales count and coupon value, and chooses the VIP or the
 * regular reward from SettingUtiles.getisVip. A click on the row opens the product detail screen
 * with values copied at bind time.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.TaoKeGoodDetailActivity;
import com.branobex.tbk520.model.common_model.GoodsDataBean;
import com.branobex.tbk520.utiles.GlideUtile;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AdapterHomeBottom<T> extends CommonAdapter<T> {
    private Context mContext;

    public AdapterHomeBottom(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, T t, int position) {

        RelativeLayout relative_item = holder.getView(R.id.relative_item);
        ImageView image_good = holder.getView(R.id.image_good);
        TextView tv_good_name = holder.getView(R.id.tv_good_name);
        TextView tv_current_price = holder.getView(R.id.tv_current_price);
        TextView tv_old_price = holder.getView(R.id.tv_old_price);
        TextView tv_salse_num = holder.getView(R.id.tv_salse_num);
        TextView tv_vounce_num = holder.getView(R.id.tv_vounce_num);
        TextView tv_reward = holder.getView(R.id.tv_reward);

        // This is an unchecked cast, so any item that is not a GoodsDataBean throws
        // ClassCastException here; the list must hold only GoodsDataBean.
        GoodsDataBean goodData = (GoodsDataBean) t;
        // The final copies let the anonymous click listener capture these values; a click sends
        // what the row held at its last bind.
        final String after_quan_price = goodData.getCoupon_left_amount();
        final String quan_num = goodData.getCoupon_amount();
        final String goodId = goodData.getNum_iid();
        final String click_url = goodData.getCoupon_click_url();
        final String shop_province_vip = goodData.getVip_commission_amount();
        final String shop_province = goodData.getCommission_amount();

        // The radius comes from the qb_px_8 dimension truncated to whole pixels, and R.mipmap.gxw
        // is the placeholder.
        GlideUtile.loadRoundImage(mContext, image_good, goodData.getPict_url(), R.mipmap.gxw,(int)mContext.getResources().getDimension(R.dimen.qb_px_8),0.1f);
        tv_good_name.setText(goodData.getTitle());
        tv_current_price.setText(goodData.getCoupon_left_amount());
        tv_old_price.setText(SettingUtiles.setSpannablePrice("原价￥" + goodData.getZk_final_price()));
        tv_salse_num.setText("销量" + goodData.getVolume());
        tv_vounce_num.setText(goodData.getCoupon_amount() + "元");

        // A non-zero VIP flag selects the VIP commission. The reward is hidden only for the exact
        // string "0"; "0.00" is still shown. The text is always reset so a recycled row cannot
        // keep another item's amount.
        if (SettingUtiles.getisVip(mContext) != 0) {
            if ("0".equals(shop_province_vip)) {
                tv_reward.setVisibility(View.GONE);
            } else {
                tv_reward.setVisibility(View.VISIBLE);
            }
            tv_reward.setText("奖励:￥" + shop_province_vip);
        } else {
            if ("0".equals(shop_province)) {
                tv_reward.setVisibility(View.GONE);
            } else {
                tv_reward.setVisibility(View.VISIBLE);
            }
            tv_reward.setText("奖励:￥" + shop_province);
        }

        relative_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaoKeGoodDetailActivity.openTaoKeGoodDetailActivity(mContext, goodId, after_quan_price, quan_num, click_url, shop_province, shop_province_vip);
            }
        });

    }
}
