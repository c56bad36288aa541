/*
 * Shows hot-sale product pictures, one per row, loaded through GlideUtile; only the picture and a
 * divider are bound, and no click handling is set.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.model.common_model.GoodsDataBean;
import com.branobex.tbk520.utiles.GlideUtile;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AdapterHotSalse  extends CommonAdapter<GoodsDataBean> {
    private Context mContext;

    public AdapterHotSalse(Context context, int layoutId, List<GoodsDataBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, GoodsDataBean goodsDataBean, int position) {
        View viewLine = holder.getView(R.id.viewLine);
        ImageView imageHotSalse = holder.getView(R.id.imageHotSalse);

        // The divider shows only at position 2, the third row since positions start at 0. Every
        // other row hides it, which also clears it from recycled views.
        viewLine.setVisibility(position==2?View.VISIBLE:View.GONE);
        GlideUtile.disImage(mContext, goodsDataBean.getPict_url(), imageHotSalse);

    }
}
