/*
 * Binds order records: goods and order-type images, title, creation and settlement dates, order
 * number, amount paid and commission. `order_status` then picks the commission label and decides
 * which views show. A copy button puts the order number on the clipboard through
 * `SettingUtiles.copyUrl`.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.model.TBKOrderSnListModel;
import com.branobex.tbk520.utiles.ImageLoaderManager;
import com.branobex.tbk520.utiles.SettingUtiles;

import java.util.List;

public class AdapterRecyclerOrderInput extends com.zhy.adapter.recyclerview.CommonAdapter<TBKOrderSnListModel.DataBean> {
    private Context mContext;

    public AdapterRecyclerOrderInput(Context context, int layoutId, List<TBKOrderSnListModel.DataBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final TBKOrderSnListModel.DataBean dataBean, int position) {
        ImageView image_icon = (ImageView) holder.getView(R.id.image_icon);
        ImageView image_good = (ImageView) holder.getView(R.id.image_good);
        TextView tv_good_name = (TextView) holder.getView(R.id.tv_good_name);
        TextView tv_creat_time = (TextView) holder.getView(R.id.tv_creat_time);
        TextView tv_settlement_time = (TextView) holder.getView(R.id.tv_settlement_time);
        TextView tv_order_sn = (TextView) holder.getView(R.id.tv_order_sn);
        TextView tv_copy_order_sn = (TextView) holder.getView(R.id.tv_copy_order_sn);
        TextView tv_consumption_money = (TextView) holder.getView(R.id.tv_consumption_money);
        TextView tv_yongjin_name = (TextView) holder.getView(R.id.tv_yongjin_name);
        TextView tv_commission = (TextView) holder.getView(R.id.tv_commission);

        //加载图片
        ImageLoaderManager.getInstance(mContext).displayImage(image_good, dataBean.getPict_url());
        ImageLoaderManager.getInstance(mContext).displayImage(image_icon, dataBean.getOrder_type_url());
        //公共属性
        tv_good_name.setText(dataBean.getTitle());
        tv_creat_time.setText("创建日" + dataBean.getCreate_time());
        tv_settlement_time.setText("结算日" + dataBean.getBalance_time());
        tv_order_sn.setText("订单号" + dataBean.getOrder_sn());
        tv_consumption_money.setText("消费金额￥" + dataBean.getPay_amount());
        // Prefixing with "" makes the value a String, so the `CharSequence` overload of `setText`
        // is used and no value can be read as a resource id.
        tv_commission.setText("" + dataBean.getUser_commission_amount());

        //订单状态
        String order_status = dataBean.getOrder_status();
        // `TextUtils.isEmpty` is true for null or "", and in that case the settlement line is
        // cleared instead of showing the label with no date.
        if (TextUtils.isEmpty(dataBean.getBalance_time()))
        tv_settlement_time.setText("");
        // A switch on a null String throws `NullPointerException`. Status values other than "1",
        // "2" and "3" leave visibility as set by whatever item this holder showed last.
        switch (order_status) {
            case "1":
                tv_yongjin_name.setVisibility(View.VISIBLE);
                tv_commission.setVisibility(View.VISIBLE);
                // `INVISIBLE` hides the settlement date but keeps its space in the layout.
                tv_settlement_time.setVisibility(View.INVISIBLE);

                tv_yongjin_name.setText(R.string.forecast_yongjin);
                break;
            case "3":
                tv_yongjin_name.setVisibility(View.VISIBLE);
                tv_commission.setVisibility(View.VISIBLE);
                tv_settlement_time.setVisibility(View.VISIBLE);

                tv_yongjin_name.setText(R.string.balance_yongjin);
                break;
            case "2":
                // Only this case replaces the amount text; every other status gets the amount back
                // because it is set again on each bind.
                tv_consumption_money.setText(R.string.already_failure);

                tv_yongjin_name.setVisibility(View.GONE);
                tv_commission.setVisibility(View.GONE);
                tv_settlement_time.setVisibility(View.VISIBLE);
                break;
        }

        //复制订单号
        tv_copy_order_sn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //粘贴板
                SettingUtiles.copyUrl(dataBean.getOrder_sn(),mContext);
            }
        });
    }
}
