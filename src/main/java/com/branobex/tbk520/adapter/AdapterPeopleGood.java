/*
 * Binds a goods row through CommonAdapter. Only GoodsArrBean items are read; their fields are
 * copied into locals, and the row then shows an icon-prefixed title, prices, monthly sales and the
 * coupon amount. A reward label shows an amount picked by the stored VIP flag. Tapping the row
 * area opens TaoKeGoodDetailActivity with the id, coupon data, click URL and both commission
 * amounts copied at bind time.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.TaoKeGoodDetailActivity;
import com.branobex.tbk520.model.TaoBaoHomeData;
import com.branobex.tbk520.utiles.ImageLoaderManager;
import com.branobex.tbk520.utiles.ScreenUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.widget.CenterAlignImageSpan;

public class AdapterPeopleGood<T> extends CommonAdapter<T> {
    private Context mContext;
    private int imageWith;

    public AdapterPeopleGood(Context mContext, int layoutid) {
        super(mContext, layoutid);
        this.mContext = mContext;
        // Half of the screen width after taking 20 dp from each side, in pixels. A 1080 px wide
        // screen where 40 dp converts to 120 px gives (1080 - 120) / 2 = 480.
        imageWith = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.convertDpToPixel(mContext, 20 * 2)) / 2;
    }

    @Override
    public void getView(ViewHolder holder, final T object, int position) {
        TextView tv_good_name = holder.getView(R.id.tv_good_name);
        TextView tv_taobao_price = holder.getView(R.id.tv_old_price);
        TextView tv_month_salse = holder.getView(R.id.tv_salse_num);
        TextView tv_after_quan_price = holder.getView(R.id.tv_current_price);
        TextView tv_quan_num = holder.getView(R.id.tv_vounce_num);
        TextView tv_reward = holder.getView(R.id.tv_reward);
        RelativeLayout relative_item = holder.getView(R.id.relative_item);
        // These empty defaults let the text binding below run for an item that is not a
        // GoodsArrBean; such a row shows blank fields, and no image is loaded for it.
        String good_name = "";
        String after_quan_price = "";
        String taobao_price = "";
        String month_salse = "";
        String quan_num = "";
        String goodId = "";
        String click_url = "";
        String shop_province="";
        String shop_province_vip="";
        if (object instanceof TaoBaoHomeData.DataBean.GoodsArrBean) {
            final TaoBaoHomeData.DataBean.GoodsArrBean goodsArrBean = (TaoBaoHomeData.DataBean.GoodsArrBean) object;
            ImageView image_taobao_guess_like_good = holder.getView(R.id.image_good);
            good_name = goodsArrBean.getTitle();
            after_quan_price = goodsArrBean.getCoupon_left_amount();
            quan_num = goodsArrBean.getCoupon_amount();
            taobao_price = goodsArrBean.getZk_final_price();
            month_salse = goodsArrBean.getVolume();
            goodId = goodsArrBean.getNum_iid();
            click_url = goodsArrBean.getCoupon_click_url();
            shop_province=goodsArrBean.getCommission_amount();
            shop_province_vip=goodsArrBean.getVip_commission_amount();
            ImageLoaderManager.getInstance(mContext).displayImage(image_taobao_guess_like_good, goodsArrBean.getPict_url());

        }

        // The icon span covers only the first of the two spaces; the second separates the icon
        // from the name.
        SpannableString spannableString = new SpannableString("  " + good_name);
        CenterAlignImageSpan span = new CenterAlignImageSpan(mContext, R.mipmap.taobao, DynamicDrawableSpan.ALIGN_BASELINE);
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_good_name.setText(spannableString);
        tv_taobao_price.setText(SettingUtiles.setSpannablePrice("原价￥" + taobao_price));
        tv_month_salse.setText("月销" + month_salse);
        tv_after_quan_price.setText(after_quan_price);
        tv_quan_num.setText(quan_num + "元");
        // A nonzero VIP flag shows the VIP commission, otherwise the regular one. The label hides
        // only when that value is exactly the string "0".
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

        // Final copies let the anonymous listener capture the values assigned inside the
        // instanceof branch.
        final String finalGoodId = goodId;
        final String finalAfter_quan_price = after_quan_price;
        final String finalQuan_num = quan_num;
        final String finalClick_url = click_url;
        final String finalShop_province = shop_province;
        final String finalShop_province_vip = shop_province_vip;
        relative_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaoKeGoodDetailActivity.openTaoKeGoodDetailActivity(mContext, finalGoodId, finalAfter_quan_price,
                        finalQuan_num, finalClick_url,finalShop_province,finalShop_province_vip);
            }
        });
    }
}
