/*
 * Binds "guess you like" product rows in a RecyclerView and makes each row open the product detail
 * screen. The base CommonAdapter keeps the list given to the constructor and calls convert for
 * each bound row. convert fills the picture, title, coupon price, original price, sales count,
 * coupon value and reward, then copies the item's id and amounts into final locals for the click
 * listener. Whether the VIP or the regular commission is shown is decided by
 * SettingUtiles.getisVip each time a row is bound.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.TaoKeGoodDetailActivity;
import com.branobex.tbk520.model.taoke.TaoKeGoodDetailGuessLikeDataBen;
import com.branobex.tbk520.utiles.GlideUtile;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AdapterGoodDetailGuessLike extends CommonAdapter<TaoKeGoodDetailGuessLikeDataBen.DataBean> {
    private Context mContext;

    public AdapterGoodDetailGuessLike(Context context, int layoutId, List<TaoKeGoodDetailGuessLikeDataBen.DataBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, final TaoKeGoodDetailGuessLikeDataBen.DataBean goodData, int position) {
        RelativeLayout relative_item = holder.getView(R.id.relative_item);
        ImageView image_good = holder.getView(R.id.image_good);
        TextView tv_good_name = holder.getView(R.id.tv_good_name);
        TextView tv_current_price = holder.getView(R.id.tv_current_price);
        TextView tv_old_price = holder.getView(R.id.tv_old_price);
        TextView tv_salse_num = holder.getView(R.id.tv_salse_num);
        TextView tv_vounce_num = holder.getView(R.id.tv_vounce_num);
        TextView tv_reward = holder.getView(R.id.tv_reward);

        // These final copies are what the anonymous click listener captures, so a click sends the
        // values the row had when it was last bound.
        final String after_quan_price = goodData.getCoupon_left_amount();
        final String quan_num = goodData.getCoupon_amount();
        // Concatenating with "" turns the id into a String whatever the getter's type; a null
        // reference becomes the text "null".
        final String goodId = goodData.getNum_iid()+"";
        final String click_url = goodData.getCoupon_click_url();
        final String shop_province_vip = goodData.getVip_commission_amount();
        final String shop_province = goodData.getCommission_amount();

        // The corner radius is the qb_px_8 dimension truncated to whole pixels, and R.mipmap.gxw
        // is passed as the placeholder.
        GlideUtile.loadRoundImage(mContext,image_good, goodData.getPict_url(), R.mipmap.gxw,(int)mContext.getResources().getDimension(R.dimen.qb_px_8),0.1f);
        tv_good_name.setText(goodData.getTitle());
        tv_current_price.setText(goodData.getCoupon_left_amount());
        tv_old_price.setText(SettingUtiles.setSpannablePrice("原价￥" + goodData.getZk_final_price()));
        tv_salse_num.setText("销量" + goodData.getVolume());
        tv_vounce_num.setText(goodData.getCoupon_amount() + "元");
        // Any non-zero VIP flag selects the VIP commission and zero selects the regular one. The
        // view is hidden only for the exact string "0", so "0.00" still shows "奖励:￥0.00". The text
        // is set even when the view is hidden, so a recycled row never keeps another item's
        // amount.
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
        // Each bind installs a new listener in place of the old one, so a recycled view opens the
        // item that is bound to it now.
        relative_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaoKeGoodDetailActivity.openTaoKeGoodDetailActivity(mContext, goodId, after_quan_price, quan_num, click_url, shop_province, shop_province_vip);
            }
        });
    }
}
