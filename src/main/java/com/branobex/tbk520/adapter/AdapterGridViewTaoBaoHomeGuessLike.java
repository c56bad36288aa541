/*
 * Binds product cells for grid lists that may hold either of two item types: the detail page's
 * guess-like DataBean or the home page's GoodsArrBean. getView first copies the nine values it
 * needs from whichever type the item is into local strings, then binds every view from those
 * locals in one place. It sets the reward by VIP status, puts an icon in front of the title and
 * wires a click that opens the product detail screen with the collected ids and amounts.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.TaoKeGoodDetailActivity;
import com.branobex.tbk520.model.TaoBaoHomeData;
import com.branobex.tbk520.model.taoke.TaoKeGoodDetailGuessLikeDataBen;
import com.branobex.tbk520.utiles.ImageLoaderManager;
import com.branobex.tbk520.utiles.ScreenUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.widget.CenterAlignImageSpan;

public class AdapterGridViewTaoBaoHomeGuessLike<T> extends CommonAdapter<T> {
    private Context mContext;
    /**
     * Half of the screen width left after 40dp of margin. On a 1080px screen at density 3, 40dp is
     * 120px, so the width is (1080 - 120) / 2 = 480px; integer division drops an odd pixel.
     */
    private int imageWith = 0;

    public AdapterGridViewTaoBaoHomeGuessLike(Context mContext, int layoutid) {
        super(mContext, layoutid);
        this.mContext = mContext;
        // This is computed once per adapter, so a later change in screen width is not picked up.
        this.imageWith = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.convertDpToPixel(mContext, 40)) / 2;
    }

    @Override
    public void getView(ViewHolder holder, final T object, int position) {
        TextView tv_good_name = (TextView) holder.getView(R.id.tv_good_name);
        TextView tv_taobao_price = (TextView) holder.getView(R.id.tv_taobao_price);
        TextView tv_month_salse = (TextView) holder.getView(R.id.tv_month_salse);
        TextView tv_after_quan_price = (TextView) holder.getView(R.id.tv_after_quan_price);
        TextView tv_quan_num = (TextView) holder.getView(R.id.tv_quan_num);
        TextView tv_province_shop = (TextView) holder.getView(R.id.tv_province_shop);
        RelativeLayout relative_item = (RelativeLayout) holder.getView(R.id.relative_item);

        // The empty defaults apply when the item is neither type. In that case the text views show
        // only their prefixes, and the reward view stays visible because "" is not "0".
        String good_name = "";
        String taobao_price = "";
        String salse_month = "";
        String after_quan_price = "";
        String quan_num = "";
        String goodId = "";
        String click_url = "";
        String shop_province = "";
        String shop_province_vip = "";

        if (object instanceof TaoKeGoodDetailGuessLikeDataBen.DataBean) {
            TaoKeGoodDetailGuessLikeDataBen.DataBean dataBean = (TaoKeGoodDetailGuessLikeDataBen.DataBean) object;
            ImageView image_good = (ImageView) holder.getView(R.id.image_good);
            good_name = dataBean.getTitle();
            ImageLoaderManager.getInstance(mContext).displayImage(image_good, dataBean.getPict_url());
            taobao_price = dataBean.getZk_final_price();
            salse_month = dataBean.getVolume() + "";
            after_quan_price = dataBean.getCoupon_left_amount();
            quan_num = dataBean.getCoupon_amount();
            // DataBean's id and volume need "" + to become Strings, while the GoodsArrBean getters
            // are assigned to String directly, so they already return Strings.
            goodId = dataBean.getNum_iid() + "";
            click_url = dataBean.getCoupon_click_url();
            shop_province = dataBean.getCommission_amount();
            shop_province_vip = dataBean.getVip_commission_amount();

        } else if (object instanceof TaoBaoHomeData.DataBean.GoodsArrBean) {
            TaoBaoHomeData.DataBean.GoodsArrBean goodsArrBean = (TaoBaoHomeData.DataBean.GoodsArrBean) object;
            ImageView image_taobao_guess_like_good = (ImageView) holder.getView(R.id.image_good);

            ImageLoaderManager.getInstance(mContext).displayImage(image_taobao_guess_like_good, goodsArrBean.getPict_url());
            good_name = goodsArrBean.getTitle();
            taobao_price = goodsArrBean.getZk_final_price();
            salse_month = goodsArrBean.getVolume();
            after_quan_price = goodsArrBean.getCoupon_left_amount();
            quan_num = goodsArrBean.getCoupon_amount();
            goodId = goodsArrBean.getNum_iid();
            click_url = goodsArrBean.getCoupon_click_url();
            shop_province = goodsArrBean.getCommission_amount();
            shop_province_vip = goodsArrBean.getVip_commission_amount();

        }
        // The reward view is optional; when the holder yields no tv_province_shop, the VIP and
        // reward step is skipped.
        if (tv_province_shop != null) {
            if (SettingUtiles.getisVip(mContext) != 0) {
                if ("0".equals(shop_province_vip)) {
                    tv_province_shop.setVisibility(View.GONE);
                } else {
                    tv_province_shop.setVisibility(View.VISIBLE);
                }
                tv_province_shop.setText("奖励:￥" + shop_province_vip);
            } else {
                if ("0".equals(shop_province)) {
                    tv_province_shop.setVisibility(View.GONE);
                } else {
                    tv_province_shop.setVisibility(View.VISIBLE);
                }
                tv_province_shop.setText("奖励:￥" + shop_province);
            }
        }
        // Prefix the title with the Taobao icon
        SpannableString spannableString = new SpannableString("  " + good_name);
        // The span covers index 0, so the icon replaces the first of the two leading spaces and
        // the second keeps a gap before the title. For example, "Shoes" becomes "  Shoes" with the
        // icon over character 0. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at the span's edges
        // out of the icon.
        CenterAlignImageSpan span = new CenterAlignImageSpan(mContext, R.mipmap.taobao, DynamicDrawableSpan.ALIGN_BASELINE);
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_good_name.setText(spannableString);

        tv_taobao_price.setText(SettingUtiles.setSpannablePrice("原价￥" + taobao_price));
        tv_month_salse.setText("月销" + salse_month);
        tv_after_quan_price.setText(after_quan_price);
        // The coupon value is shown as a prefix here, for example "券￥5".
        tv_quan_num.setText("券￥" + quan_num);


        // The locals above are reassigned in the branches, so they are not effectively final and
        // an anonymous class cannot capture them; these single-assignment copies can be captured.
        final String finalGoodId = goodId;
        final String finalAfter_quan_price = after_quan_price;
        final String finalQuan_num = quan_num;
        final String finalClick_url = click_url;
        final String finalShop_province = shop_province;
        final String finalShop_province_vip = shop_province_vip;
        relative_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaoKeGoodDetailActivity.openTaoKeGoodDetailActivity(mContext, finalGoodId, finalAfter_quan_price, finalQuan_num, finalClick_url, finalShop_province, finalShop_province_vip);
            }
        });
    }
}
