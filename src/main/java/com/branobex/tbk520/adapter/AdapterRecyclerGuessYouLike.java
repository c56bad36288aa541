/*
 * Binds each goods item to a list card showing a rounded product image, the title, the price after
 * the coupon, the original price, the sales count, the coupon amount and a reward line. The base
 * `CommonAdapter` inflates `layoutId` and calls `convert` once per position, passing that
 * position's item. The reward shown depends on whether the user is a VIP. Tapping the card opens
 * the goods detail screen with this item's id, coupon values, click URL and both commission
 * amounts.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.TaoKeGoodDetailActivity;
import com.branobex.tbk520.model.TaoBaoHomeData;
import com.branobex.tbk520.utiles.ImageLoaderManager;
import com.branobex.tbk520.utiles.ScreenUtils;
import com.branobex.tbk520.utiles.SettingUtiles;

import java.util.List;

public class AdapterRecyclerGuessYouLike extends com.zhy.adapter.recyclerview.CommonAdapter<TaoBaoHomeData.DataBean.GoodsArrBean> {
    /**
     * Used by the image loader, by the VIP lookup and by the click listener, which outlives this
     * call.
     */
    private Context mContext;

    public AdapterRecyclerGuessYouLike(Context context, int layoutId, List<TaoBaoHomeData.DataBean.GoodsArrBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final TaoBaoHomeData.DataBean.GoodsArrBean goodData, int position) {
        RelativeLayout relative_item = (RelativeLayout) holder.getView(R.id.relative_item);
        ImageView image_good = (ImageView) holder.getView(R.id.image_good);
        TextView tv_good_name = (TextView) holder.getView(R.id.tv_good_name);
        TextView tv_current_price = (TextView) holder.getView(R.id.tv_current_price);
        TextView tv_old_price = (TextView) holder.getView(R.id.tv_old_price);
        TextView tv_salse_num = (TextView) holder.getView(R.id.tv_salse_num);
        TextView tv_vounce_num = (TextView) holder.getView(R.id.tv_vounce_num);
        TextView tv_reward = (TextView) holder.getView(R.id.tv_reward);

        // These are final locals so the anonymous click listener captures this item's values, not
        // those of a later item bound to the same recycled holder.
        final String after_quan_price = goodData.getCoupon_left_amount();
        final String quan_num = goodData.getCoupon_amount();
        final String goodId = goodData.getNum_iid();
        final String click_url = goodData.getCoupon_click_url();
        final String shop_province_vip = goodData.getVip_commission_amount();
        final String shop_province = goodData.getCommission_amount();

        ImageLoaderManager imageLoaderManager = ImageLoaderManager.getInstance(mContext);
        // The corner radius is 8dp, turned into pixels by `ScreenUtils` before the rounded display
        // options are built.
        DisplayImageOptions roundOptions = imageLoaderManager.getRoundOptions(ScreenUtils.convertDpToPixel(mContext, 8.0F));
        imageLoaderManager.displayImage(image_good, goodData.getPict_url(), roundOptions);

        tv_good_name.setText(goodData.getTitle());
        tv_current_price.setText(goodData.getCoupon_left_amount());
        tv_old_price.setText(SettingUtiles.setSpannablePrice("原价￥" + goodData.getZk_final_price()));
        tv_salse_num.setText("销量" + goodData.getVolume());
        tv_vounce_num.setText(goodData.getCoupon_amount() + "元");

        // Any non-zero `getisVip` value selects the VIP commission, and 0 selects the regular one.
        // The line is hidden only when the chosen amount is exactly the string "0", so a value
        // such as "0.00" still shows.
        if (SettingUtiles.getisVip(mContext) != 0) {
            if ("0".equals(shop_province_vip)) {
                // Visibility is set in both branches because holders are recycled; if only `GONE`
                // were set, a reward hidden for an earlier item would stay hidden for this one.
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

                // Both commission amounts are passed whatever the VIP state, so the detail screen
                // receives both.
                TaoKeGoodDetailActivity.openTaoKeGoodDetailActivity(mContext, goodId, after_quan_price, quan_num, click_url, shop_province, shop_province_vip);
            }
        });
    }
}
