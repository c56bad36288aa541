/*
 * A generic adapter used for several category strips. `mFromType` together with the runtime type
 * of each item decides which views are filled. One selected position is highlighted with a
 * selected state and an indicator line. Tapping a different item moves the selection, redraws all
 * rows and reports the new position to `SelectRecyclerItemListenner`; `setSelectPosition` changes
 * the selection from code without that report.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.model.GuessYourLikeData;
import com.branobex.tbk520.model.TaoKeProjectModel;
import com.branobex.tbk520.utiles.ImageLoaderManager;
import com.branobex.tbk520.utiles.ScreenUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 分类adapter
 */
public class AdapterRecyclerSort<T> extends com.zhy.adapter.recyclerview.CommonAdapter<T> {

    /**
     * An item whose type does not match the current mode gets no text or image, only the selection
     * styling.
     */
    private int mFromType = 0;//0代表首页的分类，3代表筛选的父分类，2代表超值9.9，4代表子分类
    /**
     * Defaults to 0, so the first item appears selected until the selection changes.
     */
    private int mSelectPosition;
    /**
     * May be null; it is checked before each call.
     */
    public SelectRecyclerItemListenner mListenner;

    public AdapterRecyclerSort(Context context, int layoutId, List<T> datas, SelectRecyclerItemListenner listenner) {
        super(context, layoutId, datas);
        mListenner = listenner;

        // Registered in the constructor, so taps change the selection without any wiring from the
        // caller.
        setOnItemClickListener(new ItemClickListenner());
    }

    /**
     * This does not redraw, so call it before rows are bound or refresh afterwards.
     */
    public void setmFromType(int mFromType) {
        this.mFromType = mFromType;
    }

    /**
     * Unlike a tap, this redraws but does not notify `mListenner`, even when the position is
     * unchanged.
     */
    public void setSelectPosition(int position) {
        mSelectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, T object, int position) {
        LinearLayout linear_sort_item = (LinearLayout) holder.getView(R.id.linear_sort_item);
        ImageView image_sort = (ImageView) holder.getView(R.id.image_sort);
        TextView tv_sort_name = (TextView) holder.getView(R.id.tv_sort_name);
        TextView tv_line = (TextView) holder.getView(R.id.tv_line);
        TextView tv_item_title = (TextView) holder.getView(R.id.tv_item_title);
        TextView tv_tab_line = (TextView) holder.getView(R.id.tv_tab_line);
        RelativeLayout relative_item = (RelativeLayout) holder.getView(R.id.relative_item);

        if (object instanceof GuessYourLikeData.DataBean.CateListBean && mFromType == 0) {

            // `INVISIBLE` keeps the line's space, so selected and unselected rows have the same
            // height.
            tv_line.setVisibility(mSelectPosition == position ? View.VISIBLE : View.INVISIBLE);
            tv_sort_name.setSelected(mSelectPosition == position);

            GuessYourLikeData.DataBean.CateListBean cateListBean = (GuessYourLikeData.DataBean.CateListBean) object;

            ImageLoaderManager.getInstance(mContext).displayImage(image_sort, cateListBean.getOther_image());
            tv_sort_name.setText(cateListBean.getF_cname());
        } else if (object instanceof String && mFromType == 2) {
            String item_title = (String) object;

            tv_item_title.setText(item_title);

            ViewGroup.LayoutParams layoutParams = relative_item.getLayoutParams();
            // Four items fit across the screen; on a 1080px screen each is 270px wide.
            layoutParams.width = ScreenUtils.getScreenWidth(mContext) / 4;
            relative_item.setLayoutParams(layoutParams);

        } else if (object instanceof TaoKeProjectModel.DataBean.TopicArrBean && mFromType == 3) {
            TaoKeProjectModel.DataBean.TopicArrBean topicData = (TaoKeProjectModel.DataBean.TopicArrBean) object;
            tv_item_title.setText(topicData.getCate_name());
        } else if (object instanceof GuessYourLikeData.DataBean.CateListBean && mFromType == 4) {
            GuessYourLikeData.DataBean.CateListBean cateListBean = (GuessYourLikeData.DataBean.CateListBean) object;
            tv_item_title.setText(cateListBean.getF_cname());
        }

        // Guarded because not every layout used with this adapter contains `tv_item_title`.
        if (tv_item_title != null) {
            tv_item_title.setSelected(mSelectPosition == position);
            tv_tab_line.setVisibility(mSelectPosition == position ? View.VISIBLE : View.INVISIBLE);
        }

    }

    public interface SelectRecyclerItemListenner {
        void selectItem(int position);
    }

    class ItemClickListenner implements MultiItemTypeAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Tapping the already selected item does nothing: there is no redraw and no callback.
            if (mSelectPosition != position) {
                mSelectPosition = position;
                // 刷新 recyclerView
                notifyDataSetChanged();

                if (mListenner != null) {
                    mListenner.selectItem(position);
                }
            }
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Returning false leaves long clicks unconsumed.
            return false;
        }
    }
}
