/*
 * Binds goods items of a Taobao topic detail list, where one adapter serves up to three row
 * layouts. The layout in use is detected by probing the holder for a marker RelativeLayout id.
 * Each branch picks its own image view, price views and coupon text. The shared code after the
 * branches then loads the picture and, when a price view was found, writes the original price and
 * the coupon text. Items must be TaoBaoHomeData.DataBean.GoodsArrBean.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.model.TaoBaoHomeData;
import com.branobex.tbk520.utiles.ImageLoaderManager;
import com.branobex.tbk520.utiles.ScreenUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.widget.CenterAlignImageSpan;

/**
 * 功能：淘宝客项目详情列表 适配器
 */
public class AdapterTBKProjectDetail<T> extends CommonAdapter<T> {
    /**
     * Pixel size of the square goods image in the second layout: half of the screen width minus
     * 40dp. For example, a 1080px-wide screen at 3x density gives (1080 - 120) / 2 = 480px.
     */
    private int mImageWith;
    private Context mContext;

    public AdapterTBKProjectDetail(Context mContext, int layoutid) {
        super(mContext, layoutid);
        this.mContext = mContext;
        mImageWith = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.convertDpToPixel(mContext, 40)) / 2;
    }

    @Override
    public void getView(ViewHolder holder, T object, int position) {
        TaoBaoHomeData.DataBean.GoodsArrBean goodsArrBean = (TaoBaoHomeData.DataBean.GoodsArrBean) object;
        RelativeLayout relative_module1_item = (RelativeLayout) holder.getView(R.id.relative_module1_item);
        // The branches below rely on a missing id yielding null to tell the layouts apart. If
        // several marker ids were present, the branches would run in order and the last assignment
        // would win.
        RelativeLayout relative_item_module_two = (RelativeLayout) holder.getView(R.id.relative_item);
        RelativeLayout relative_module3_item = (RelativeLayout) holder.getView(R.id.relative_module3_item);
        ImageView image_good = null;
        TextView tv_current_price = null;
        TextView tv_after_quan = null;
        // Empty by default. Only the first two layouts assign it, and it is written only when a
        // price view was found.
        String couponPrice = "";
        if (relative_module1_item != null) {
            TextView tv_good_name = (TextView) holder.getView(R.id.tv_goodName);
            image_good = (ImageView) holder.getView(R.id.image_good);
            holder.getView(R.id.relative_love).setVisibility(View.GONE);
            holder.getView(R.id.relative_center).setVisibility(View.GONE);
            tv_current_price = (TextView) holder.getView(R.id.tv_current_price);
            tv_after_quan = (TextView) holder.getView(R.id.tv_after_quan);
            TextView tv_list_number = (TextView) holder.getView(R.id.tv_list_number);
            couponPrice = "券后价" +goodsArrBean.getCoupon_left_amount();
            // The rank is shown one-based, so position 0 displays 1.
            tv_list_number.setText((position + 1) + "");
            tv_good_name.setText(goodsArrBean.getTitle());
        }
        if (relative_item_module_two != null) {
            image_good = (ImageView) holder.getView(R.id.image_taobao_guess_like_good);
            TextView tv_good_name = (TextView) holder.getView(R.id.tv_good_name);
            tv_current_price = (TextView) holder.getView(R.id.tv_taobao_price);
            TextView tv_month_salse = (TextView) holder.getView(R.id.tv_month_salse);
            tv_after_quan= (TextView) holder.getView(R.id.tv_after_quan_price);
            TextView tv_quan_num = (TextView) holder.getView(R.id.tv_quan_num);
            // Forces the image view to a mImageWith square on every bind, because the size is
            // computed from the screen rather than set in the layout file.
            ViewGroup.LayoutParams layoutParams = image_good.getLayoutParams();
            layoutParams.width = mImageWith;
            layoutParams.height = mImageWith;
            image_good.setLayoutParams(layoutParams);
            tv_quan_num.setText("券￥" + goodsArrBean.getCoupon_amount());
            tv_month_salse.setText("月销" + goodsArrBean.getVolume());
            couponPrice = goodsArrBean.getCoupon_left_amount();
            // 标题前留出空位放淘宝图标
            SpannableString spannableString = new SpannableString("  " + goodsArrBean.getTitle());
            CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(mContext, R.mipmap.taobao, DynamicDrawableSpan.ALIGN_BASELINE);
            // The span covers only index 0, the first of the two leading spaces. The icon replaces
            // that space, and the second space separates it from the title.
            spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_good_name.setText(spannableString);
        }
        if (relative_module3_item != null) {
            image_good = (ImageView) holder.getView(R.id.image_good);
        }
        // Runs after every branch and uses whichever image view the last matching branch chose.
        ImageLoaderManager.getInstance(mContext).displayImage(image_good, goodsArrBean.getPict_url());
        // tv_after_quan is assigned in exactly the same branches as tv_current_price, so checking
        // one for null covers both.
        if (tv_current_price != null) {
            tv_current_price.setText(SettingUtiles.setSpannablePrice("原价￥" +  goodsArrBean.getZk_final_price()));
            tv_after_quan.setText(couponPrice);
        }

    }
}
