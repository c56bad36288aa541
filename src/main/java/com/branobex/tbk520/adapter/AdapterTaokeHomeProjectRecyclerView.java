/*
 * Binds topic cards of the Taobao home page. Each card's container is forced to one third of the
 * screen width, so three cards span the screen. The topic image, topic name and title are then
 * loaded from the TopicSpecialArrBen.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.model.TaoBaoHomeData;
import com.branobex.tbk520.utiles.ImageLoaderManager;
import com.branobex.tbk520.utiles.ScreenUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 功能：淘宝客 项目 列表数据 适配器
 */
public class AdapterTaokeHomeProjectRecyclerView extends CommonAdapter<TaoBaoHomeData.DataBean.TopicSpecialArrBen> {

    private Context mContext;
    /**
     * Card width in pixels, fixed at construction; for example, a 1080px screen gives 360px. A
     * later change in screen width does not update it.
     */
    private int imageWidth;

    public AdapterTaokeHomeProjectRecyclerView(Context context, int layoutId, List<TaoBaoHomeData.DataBean.TopicSpecialArrBen> datas) {
        super(context, layoutId, datas);
        mContext = context;
        imageWidth = ScreenUtils.getScreenWidth(mContext)/3;
    }

    @Override
    protected void convert(ViewHolder holder, TaoBaoHomeData.DataBean.TopicSpecialArrBen topicSpecialArrBen, int position) {
        RelativeLayout relative_project_item = (RelativeLayout) holder.getView(R.id.relative_project_item);
        // The width is reapplied on every bind because it comes from code, not from the layout
        // file, and recycled holders must get it too.
        ViewGroup.LayoutParams layoutParams = relative_project_item.getLayoutParams();
        layoutParams.width = imageWidth;
        relative_project_item.setLayoutParams(layoutParams);
        TextView tv_project_title = (TextView) holder.getView(R.id.tv_project_title);
        TextView tv_project_subtitle = (TextView) holder.getView(R.id.tv_project_subtitle);
        ImageView image_project = (ImageView) holder.getView(R.id.image_project);
        ImageLoaderManager.getInstance(mContext).displayImage(image_project,topicSpecialArrBen.getTopic_img());
        tv_project_title.setText(topicSpecialArrBen.getTopic_name());
        tv_project_subtitle.setText(topicSpecialArrBen.getTitle());
    }
}
