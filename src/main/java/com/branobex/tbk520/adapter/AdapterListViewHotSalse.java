/*
 * Binds one hot-sale list row per goods item through the CommonAdapter getView hook. Each call
 * casts the item to a GoodsArrBean and fills the image, title, prices, monthly sales and coupon
 * text. It then shows one of two commission figures, picked by the stored VIP flag. The first
 * three rows also get a rank badge, and tapping the card opens TaoKeGoodDetailActivity with the
 * item's id, coupon data, click URL and both commission amounts.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.TaoKeGoodDetailActivity;
import com.branobex.tbk520.model.TaoBaoHomeData;
import com.branobex.tbk520.utiles.ImageLoaderManager;
import com.branobex.tbk520.utiles.SettingUtiles;

/**
 * 爆款适配器
 */
public class AdapterListViewHotSalse<T> extends CommonAdapter<T> {
    private Context mContext;

    public AdapterListViewHotSalse(Context mContext, int layoutid) {
        super(mContext, layoutid);
        this.mContext = mContext;
    }

    /**
     * Rank badges for positions 0, 1 and 2; the three entries match the position < 3 check below,
     * so the index never runs past the array.
     */
    private int[] image_ranking_id = {R.mipmap.first, R.mipmap.second, R.mipmap.three};

    @Override
    public void getView(ViewHolder holder, final T object, final int position) {
        ImageView image_good = holder.getView(R.id.image_good);
        ImageView image_ranking = holder.getView(R.id.image_ranking);
        TextView tv_good_name = holder.getView(R.id.tv_good_name);
        TextView tv_taobao_price = holder.getView(R.id.tv_old_price);
        TextView tv_month_salse = holder.getView(R.id.tv_salse_num);
        TextView tv_after_quan_price = holder.getView(R.id.tv_current_price);
        TextView tv_quan_num = holder.getView(R.id.tv_vounce_num);
        final TextView tv_reward = holder.getView(R.id.tv_reward);
        CardView card_view = holder.getView(R.id.card_view);
        // Only the first three rows receive a badge; from position 3 on, this method leaves the
        // badge view untouched.
        if (position < 3) {
            image_ranking.setImageResource(image_ranking_id[position]);
        }


        // T is generic, but the item must be a GoodsArrBean, otherwise this cast throws
        // ClassCastException.
        final TaoBaoHomeData.DataBean.GoodsArrBean goodsArrBean = (TaoBaoHomeData.DataBean.GoodsArrBean) object;
        ImageLoaderManager.getInstance(mContext).displayImage(image_good, goodsArrBean.getPict_url());
        tv_good_name.setText(goodsArrBean.getTitle());
        tv_taobao_price.setText(SettingUtiles.setSpannablePrice("原价￥" + goodsArrBean.getZk_final_price()));
        tv_month_salse.setText("月销" + goodsArrBean.getVolume());
        tv_after_quan_price.setText(goodsArrBean.getCoupon_left_amount());
        tv_quan_num.setText(goodsArrBean.getCoupon_amount() + "元");
        String shop_province_vip = goodsArrBean.getVip_commission_amount();
        String shop_province = goodsArrBean.getCommission_amount();
        // A nonzero VIP flag selects the VIP commission, otherwise the regular one. Only the exact
        // string "0" hides the label; null, empty or any other value keeps it visible, and the
        // text is set either way.
        if (SettingUtiles.getisVip(mContext) != 0) {
            if("0".equals(shop_province_vip)){
                tv_reward.setVisibility(View.GONE);
            }else {
                tv_reward.setVisibility(View.VISIBLE);
            }
            tv_reward.setText("奖励:￥" + shop_province_vip);
        } else {
            if("0".equals(shop_province)){
                tv_reward.setVisibility(View.GONE);
            }else {
                tv_reward.setVisibility(View.VISIBLE);
            }
            tv_reward.setText("奖励:￥" + shop_province);
        }

        // The listener captures goodsArrBean from this bind, so a tap opens the detail screen for
        // the item bound at that moment.
        card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaoKeGoodDetailActivity.openTaoKeGoodDetailActivity(mContext,
                        goodsArrBean.getNum_iid(), goodsArrBean.getCoupon_left_amount(),
                        goodsArrBean.getCoupon_amount(), goodsArrBean.getCoupon_click_url(),goodsArrBean.getCommission_amount(),goodsArrBean.getVip_commission_amount());
            }
        });
    }
}
