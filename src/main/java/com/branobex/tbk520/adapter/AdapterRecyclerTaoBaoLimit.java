/*
 * Binds topic banners, each loaded through `GlideUtile` as a rounded image. The layout depends on
 * how many entries the last `setData` call supplied. A single topic spans the full width and shows
 * a divider line; with several topics, each image has the fixed `qb_px_245` width and the line is
 * hidden. Tapping an image opens the topic's project screen.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.TaoBaoProjectActivity;
import com.branobex.tbk520.model.TbkHomeData.TbkHomeBean;
import com.branobex.tbk520.utiles.GlideUtile;
import com.branobex.tbk520.utiles.ScreenUtils;

import java.util.ArrayList;

public class AdapterRecyclerTaoBaoLimit<T> extends com.zhy.adapter.recyclerview.CommonAdapter<T>{
    private Context mContext;
    /**
     * Only its size is read, and it is separate from the list handed to the base adapter. Without
     * `setData` the size stays 0 and the several-topics layout is used.
     */
    private ArrayList<T> list_limit_data = new ArrayList<T>();

    public AdapterRecyclerTaoBaoLimit(Context context, int layoutId, ArrayList<T> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    /**
     * This copies the data and does not redraw.
     */
    public void setData(ArrayList<T> datas){
        list_limit_data.clear();
        list_limit_data.addAll(datas);
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, T t,int position) {
        ImageView image_limit_good = (ImageView) holder.getView(R.id.image_limit_good);
        RelativeLayout relative_item = (RelativeLayout) holder.getView(R.id.relative_item);
        TextView tv_line = (TextView) holder.getView(R.id.tv_line);

        // The cast is unchecked, so `T` must be `TopicArrBean`; any other item type throws
        // `ClassCastException` here.
        final TbkHomeBean.DataBean.TopicArrBean topicArrBean = (TbkHomeBean.DataBean.TopicArrBean) t;

            GlideUtile.loadRoundImage(mContext,image_limit_good,topicArrBean.getTopic_img(),R.mipmap.gxw,(int)mContext.getResources().getDimension(R.dimen.qb_px_2),1.0F);

            // Both branches set every width and the line's visibility, so a recycled holder keeps
            // nothing from its previous layout.
            if (list_limit_data.size() == 1){

                ViewGroup.LayoutParams relative_itemLayoutParams = relative_item.getLayoutParams();
                relative_itemLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                relative_item.setLayoutParams(relative_itemLayoutParams);

                ViewGroup.LayoutParams layoutParams = image_limit_good.getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth(mContext);
                image_limit_good.setLayoutParams(layoutParams);

                tv_line.setVisibility(View.VISIBLE);
            }else {

                ViewGroup.LayoutParams relative_itemLayoutParams = relative_item.getLayoutParams();
                relative_itemLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                relative_item.setLayoutParams(relative_itemLayoutParams);

                ViewGroup.LayoutParams layoutParams = image_limit_good.getLayoutParams();
                layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.qb_px_245);
                image_limit_good.setLayoutParams(layoutParams);

                tv_line.setVisibility(View.GONE);
            }

        image_limit_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Prefixing with "" turns the topic id into the String the screen expects.
                TaoBaoProjectActivity.openTaoBaoProjectActivity(mContext,""+topicArrBean.getTopic_id(),topicArrBean.getTopic_name());
            }
        });
    }
}
