/*
 * Shows a mixed list of goods beans in a RecyclerView, in either a single-column or a two-column
 * layout chosen for the whole list by setViewType. setData copies items of two bean types into
 * list_good. onBindViewHolder reads whichever type the item is into common locals, builds an
 * icon-prefixed title, then fills the holder that onCreateViewHolder made for the current view
 * type. Only the single-column holder shows the VIP-dependent reward label; the two-column holder
 * instead gets a square image sized from the screen width. A tap on any row opens
 * TaoKeGoodDetailActivity with the item id and the coupon, URL and commission values taken at bind
 * time.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.TaoKeGoodDetailActivity;
import com.branobex.tbk520.model.TaoBaoGoodListData;
import com.branobex.tbk520.model.TaoBaoHomeData;
import com.branobex.tbk520.utiles.ImageLoaderManager;
import com.branobex.tbk520.utiles.ScreenUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.widget.CenterAlignImageSpan;

import java.util.ArrayList;

/**
 * 2个或者1个淘宝
 */
public class AdapterMoreTypeUIRecyclerTaoBao extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds items of two shapes, TaoBaoGoodListData.DataBean and
     * TaoBaoHomeData.DataBean.GoodsArrBean, which onBindViewHolder tells apart with instanceof.
     */
    private ArrayList<Object> list_good = new ArrayList<>();
    private Context mContext;
    /**
     * One layout mode for the whole list: getItemViewType returns it for every position, with 1
     * meaning the single-column layout and any other value the two-column one.
     */
    private int viewType;
    private final int imageWith;

    public AdapterMoreTypeUIRecyclerTaoBao(Context context) {
        this.mContext = context;
        // Side length in pixels of the square two-column image: screen width minus 40 dp, halved.
        // For a 1080 px wide screen where 40 dp converts to 120 px, this gives (1080 - 120) / 2 =
        // 480.
        imageWith = (ScreenUtils.getScreenWidth(mContext)-ScreenUtils.convertDpToPixel(mContext,40))/2;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * don't reach it. No change notification is sent from this method.
     */
    public void setData(ArrayList<Object> data) {
        list_good.clear();
        list_good.addAll(data);
    }

    /**
     * The value applies to every row through getItemViewType.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        return list_good.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View baseView;
        // 1 selects the item_recycler_search_guess_like layout, which has a reward label; every
        // other value falls through to the two-column layout.
        if (viewType == 1) {
            baseView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_search_guess_like, parent, false);
            holder = new OneViewHolder(baseView);
        } else {
            baseView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_two_list_taobao, parent, false);
            holder = new TwoViewHolder(baseView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Defaults for an item of neither bean type: such a row renders empty strings and zero
        // sales instead of failing.
        String mTitle = "";
        String good_image_url = "";
        String tbk_price = "";
        long month_salse = 0;
        String after_quan_price = "";
        String quan_money = "";
        String shop_province = "";
        String shop_province_vip = "";
        String click_url = "";
        if (list_good.get(position) instanceof TaoBaoGoodListData.DataBean) {
            TaoBaoGoodListData.DataBean goodList = (TaoBaoGoodListData.DataBean) list_good.get(position);
            mTitle = goodList.getTitle();
            good_image_url = goodList.getPict_url();
            tbk_price = goodList.getZk_final_price();
            // This bean already exposes the volume as a long, so no parsing is needed.
            month_salse = goodList.getVolume();
            after_quan_price = goodList.getCouponLeftAmount();
            quan_money = goodList.getCoupon_amount();
            shop_province = goodList.getCommission_amount();
            shop_province_vip = goodList.getVip_commission_amount();
            click_url = goodList.getCoupon_click_url();
        } else if (list_good.get(position) instanceof TaoBaoHomeData.DataBean.GoodsArrBean) {
            TaoBaoHomeData.DataBean.GoodsArrBean goodsArrBen = (TaoBaoHomeData.DataBean.GoodsArrBean) list_good.get(position);
            mTitle = goodsArrBen.getTitle();
            good_image_url = goodsArrBen.getPict_url();
            tbk_price = goodsArrBen.getZk_final_price();
            // This bean holds the volume as text. A null or empty value leaves 0, and a
            // non-numeric one makes Long.valueOf throw NumberFormatException.
            if (!TextUtils.isEmpty(goodsArrBen.getVolume())) {
                month_salse = Long.valueOf(goodsArrBen.getVolume());
            }
            after_quan_price = goodsArrBen.getCoupon_left_amount();
            quan_money = goodsArrBen.getCoupon_amount();
            shop_province = goodsArrBen.getCommission_amount();
            shop_province_vip = goodsArrBen.getVip_commission_amount();
            click_url = goodsArrBen.getCoupon_click_url();
        }
        // The span covers index 0 only, so the icon replaces the first space and the second space
        // stays as a gap. For the title "Shoes" the text is "  Shoes", with the icon at index 0.
        SpannableString spannableString = new SpannableString("  " + mTitle);
        CenterAlignImageSpan span = new CenterAlignImageSpan(mContext, R.mipmap.taobao, DynamicDrawableSpan.ALIGN_BASELINE);
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (holder instanceof OneViewHolder) {
            final OneViewHolder oneViewHolder = (OneViewHolder) holder;
            ImageLoaderManager.getInstance(mContext).displayImage(oneViewHolder.image_good, good_image_url);
            oneViewHolder.tv_good_name.setText(spannableString);
            oneViewHolder.tv_taobao_price.setText(SettingUtiles.setSpannablePrice("原价￥" + tbk_price));
            oneViewHolder.tv_month_salse.setText("月销" + month_salse);
            oneViewHolder.tv_after_quan_price.setText("" + after_quan_price);
            oneViewHolder.tv_quan_num.setText(quan_money + "元");
            // A nonzero VIP flag picks the VIP commission, otherwise the regular one. Only the
            // exact string "0" hides the label; the text is set either way.
            if (SettingUtiles.getisVip(mContext) != 0) {
                if ("0".equals(shop_province_vip)) {
                    oneViewHolder.tv_province_shop.setVisibility(View.GONE);
                } else {
                    oneViewHolder.tv_province_shop.setVisibility(View.VISIBLE);
                }
                oneViewHolder.tv_province_shop.setText("奖励:￥" + shop_province_vip);
            } else {
                if ("0".equals(shop_province)) {
                    oneViewHolder.tv_province_shop.setVisibility(View.GONE);
                } else {
                    oneViewHolder.tv_province_shop.setVisibility(View.VISIBLE);
                }
                oneViewHolder.tv_province_shop.setText("奖励:￥" + shop_province);
            }

        } else if (holder instanceof TwoViewHolder) {
            TwoViewHolder twoViewHolder = (TwoViewHolder) holder;
            // The cell image is resized on every bind to an imageWith square, so both columns get
            // images of the same size.
            android.view.ViewGroup.LayoutParams layoutParams = twoViewHolder.image_taobao_guess_like_good.getLayoutParams();
            layoutParams.width = imageWith;
            layoutParams.height = imageWith;
            twoViewHolder.image_taobao_guess_like_good.setLayoutParams(layoutParams);
            ImageLoaderManager.getInstance(mContext).displayImage(twoViewHolder.image_taobao_guess_like_good, good_image_url);
            twoViewHolder.tv_good_name.setText(spannableString);
            twoViewHolder.tv_taobao_price.setText(SettingUtiles.setSpannablePrice("原价￥" + tbk_price));
            twoViewHolder.tv_month_salse.setText("月销" + month_salse);
            twoViewHolder.tv_after_quan_price.setText("" + after_quan_price);
            // The two-column cell puts a label before the coupon amount instead of the unit after
            // it, and it has no reward label.
            twoViewHolder.tv_quan_num.setText("券￥" + quan_money);


        }
        // The locals are reassigned in the branches above, so final copies are taken for the
        // anonymous listener to capture.
        final String finalAfter_quan_price = after_quan_price;
        final String finalQuan_money = quan_money;
        final String finalClick_url = click_url;
        final String finalShop_province = shop_province;
        final String finalShop_province_vip = shop_province_vip;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item id is read again from list_good at click time using the bound position.
                // The coupon, URL and commission values come from the bind-time copies, and + ""
                // turns the id into a String whatever type its getter returns.
                if (list_good.get(position) instanceof TaoBaoGoodListData.DataBean) {
                    TaoBaoGoodListData.DataBean data = (TaoBaoGoodListData.DataBean) list_good.get(position);
                    TaoKeGoodDetailActivity.openTaoKeGoodDetailActivity(mContext, data.getNum_iid() + "", finalAfter_quan_price, finalQuan_money, finalClick_url, finalShop_province, finalShop_province_vip);
                } else if (list_good.get(position) instanceof TaoBaoHomeData.DataBean.GoodsArrBean) {
                    TaoBaoHomeData.DataBean.GoodsArrBean goodsArrBen = (TaoBaoHomeData.DataBean.GoodsArrBean) list_good.get(position);
                    TaoKeGoodDetailActivity.openTaoKeGoodDetailActivity(mContext, goodsArrBen.getNum_iid() + "", finalAfter_quan_price, finalQuan_money, finalClick_url, finalShop_province, finalShop_province_vip);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    /**
     * Holder for the single-column layout. It reads the same view ids that AdapterListViewHotSalse
     * and AdapterPeopleGood use, including the reward label tv_reward.
     */
    class OneViewHolder extends RecyclerView.ViewHolder {

        private final ImageView image_good;
        private final TextView tv_good_name;
        private final TextView tv_taobao_price;
        private final TextView tv_month_salse;
        private final TextView tv_after_quan_price;
        private final TextView tv_quan_num;
        private final TextView tv_province_shop;

        public OneViewHolder(View itemView) {
            super(itemView);
            image_good = (ImageView) itemView.findViewById(R.id.image_good);
            tv_good_name = (TextView) itemView.findViewById(R.id.tv_good_name);
            tv_taobao_price = (TextView) itemView.findViewById(R.id.tv_old_price);
            tv_month_salse = (TextView) itemView.findViewById(R.id.tv_salse_num);
            tv_after_quan_price = (TextView) itemView.findViewById(R.id.tv_current_price);
            tv_quan_num = (TextView) itemView.findViewById(R.id.tv_vounce_num);
            tv_province_shop = (TextView) itemView.findViewById(R.id.tv_reward);
        }
    }

    /**
     * Holder for the two-column layout, whose views use their own set of ids and include no reward
     * label.
     */
    class TwoViewHolder extends RecyclerView.ViewHolder {

        private final ImageView image_taobao_guess_like_good;
        private final TextView tv_good_name;
        private final TextView tv_taobao_price;
        private final TextView tv_month_salse;
        private final TextView tv_after_quan_price;
        private final TextView tv_quan_num;

        public TwoViewHolder(View itemView) {
            super(itemView);
            image_taobao_guess_like_good = (ImageView) itemView.findViewById(R.id.image_taobao_guess_like_good);
            tv_good_name = (TextView) itemView.findViewById(R.id.tv_good_name);
            tv_taobao_price = (TextView) itemView.findViewById(R.id.tv_taobao_price);
            tv_month_salse = (TextView) itemView.findViewById(R.id.tv_month_salse);
            tv_after_quan_price = (TextView) itemView.findViewById(R.id.tv_after_quan_price);
            tv_quan_num = (TextView) itemView.findViewById(R.id.tv_quan_num);
        }
    }
}
