/*
 * Binds one topic row per DataBean: the topic image is loaded through ImageLoaderManager, and the
 * topic name and description go into their text views.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.model.TaoKeProjectGoodListData;
import com.branobex.tbk520.utiles.ImageLoaderManager;

/**
 * 首页专题列表
 */
public class AdapterListViewTaoKeProjectGood extends CommonAdapter<TaoKeProjectGoodListData.DataBean> {
    private Context mContext;

    public AdapterListViewTaoKeProjectGood(Context mContext, int layoutid) {
        super(mContext, layoutid);
        this.mContext = mContext;
    }

    @Override
    public void getView(ViewHolder holder, TaoKeProjectGoodListData.DataBean object, int position) {
        ImageView image_project = holder.getView(R.id.image_project);
        TextView tv_zan_num = holder.getView(R.id.tv_zan_num);
        ImageView image_zan = holder.getView(R.id.image_zan);
        RelativeLayout relative_zan = holder.getView(R.id.relative_zan);
        TextView tv_project_name = holder.getView(R.id.tv_project_name);
        TextView tv_project_subtitle = holder.getView(R.id.tv_project_subtitle);
        // The like area is hidden on every bind, so the like count and icon looked up above never
        // show in this list.
        relative_zan.setVisibility(View.GONE);
        ImageLoaderManager.getInstance(mContext).displayImage(image_project, object.getTopic_img());
        tv_project_name.setText(object.getTopic_name());
        tv_project_subtitle.setText(object.getTopic_desc());
    }

}
