/*
 * Fills grid cells for the 9.9 product list from a generic item list, but only items of type
 * TaoBaoHomeData.DataBean.GoodsArrBean are bound. For a matching item, convert loads the picture
 * through ImageLoaderManager and writes the title, coupon price, coupon value, original price and
 * monthly sales. It then chooses the VIP or the regular reward from SettingUtiles.getisVip and
 * sets a click listener that opens the product detail screen. For items of any other type, convert
 * sets no text, image or listener.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.TaoKeGoodDetailActivity;
import com.branobex.tbk520.model.TaoBaoHomeData;
import com.branobex.tbk520.utiles.ImageLoaderManager;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AdapterGridViewNinePointNineGood<T> extends CommonAdapter<T> {
    private Context mContext;

    public AdapterGridViewNinePointNineGood(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, final T object, int position) {
        ImageView image_taobao_guess_like_good = holder.getView(R.id.image_good);
        TextView tv_good_name = holder.getView(R.id.tv_good_name);
        TextView tv_after_quan_price = holder.getView(R.id.tv_current_price);
        TextView tv_month_salse = holder.getView(R.id.tv_salse_num);
        TextView tv_taobao_price = holder.getView(R.id.tv_old_price);
        TextView tv_quan_num = holder.getView(R.id.tv_vounce_num);
        TextView tv_reward = holder.getView(R.id.tv_reward);
        RelativeLayout relative_item = holder.getView(R.id.relative_item);


        // The instanceof test guards the cast below; a non-matching item leaves the views as a
        // recycled cell last showed them.
        if (object instanceof TaoBaoHomeData.DataBean.GoodsArrBean) {

            final TaoBaoHomeData.DataBean.GoodsArrBean goodsArrBean = (TaoBaoHomeData.DataBean.GoodsArrBean) object;
            ImageLoaderManager.getInstance(mContext).displayImage(image_taobao_guess_like_good, goodsArrBean.getPict_url());
            tv_good_name.setText(goodsArrBean.getTitle());
            // Prefixing "" turns the price into a String, so the call always resolves to
            // setText(CharSequence) whatever the getter returns.
            tv_after_quan_price.setText("" + goodsArrBean.getCoupon_left_amount());
            tv_quan_num.setText(goodsArrBean.getCoupon_amount() + "元");
            tv_taobao_price.setText(SettingUtiles.setSpannablePrice("原价￥" + goodsArrBean.getZk_final_price()));
            tv_month_salse.setText("月销" + goodsArrBean.getVolume());

            final String shop_province_vip = goodsArrBean.getVip_commission_amount();
            final String shop_province = goodsArrBean.getCommission_amount();
            // A non-zero VIP flag shows the VIP commission and zero shows the regular one. The
            // view is hidden only when the amount is exactly "0"; "0.0" or null still appear, for
            // example as "奖励:￥null".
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
            // The listener reads the fields from goodsArrBean when the cell is tapped, not from
            // copies taken at bind time.
            relative_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TaoKeGoodDetailActivity.openTaoKeGoodDetailActivity(mContext,goodsArrBean.getNum_iid(),goodsArrBean.getCoupon_left_amount(),goodsArrBean.getCoupon_amount(),
                            goodsArrBean.getCoupon_click_url(),goodsArrBean.getCommission_amount(),goodsArrBean.getVip_commission_amount());
                }
            });
        }
    }
}
