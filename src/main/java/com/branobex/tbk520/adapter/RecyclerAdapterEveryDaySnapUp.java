/*
 * Session selector strip for the daily flash sale, built on AdapterRecyclerSort with SpikeBean
 * items. The parent's listener slot is filled with one that scrolls the chosen session into view
 * and then passes its position to SelectItemRecyclerListenner. convert labels each session with
 * its time and its status on two lines.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.model.SpikeBean;

import java.util.List;

/**
 * 每日抢购的场次选择（AdapterRecyclerSort的选项条，条目是秒杀场次）
 */
public class RecyclerAdapterEveryDaySnapUp extends AdapterRecyclerSort<SpikeBean> {

    public RecyclerAdapterEveryDaySnapUp(Context context, int layoutId, List<SpikeBean> list,
                                         final SelectItemRecyclerListenner listenner, final RecyclerView recyclerView) {
        // The parent constructor gets null; right after it, the inherited mListenner is replaced
        // by a listener that captures recyclerView and listenner.
        super(context, layoutId, list, null);
        // A click on another session selects it, scrolls it into view and tells the listener.
        mListenner = new SelectRecyclerItemListenner() {
            @Override
            public void selectItem(int position) {
                recyclerView.smoothScrollToPosition(position);
                if (listenner != null) {
                    listenner.selectPosition(position);
                }
            }
        };
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, SpikeBean spikeBean, int position) {
        // The parent's binding runs first and the title text is set after it, e.g. time T with
        // is_spike 1 becomes T, a newline, then 抢购中.
        super.convert(holder, spikeBean, position);
        TextView tv_item_title = (TextView) holder.getView(R.id.tv_item_title);
        // is_spike 1: the session is running, 0: not started yet.
        tv_item_title.setText(spikeBean.getSpike_time() + "\n" + (spikeBean.getIs_spike() == 1 ? "抢购中" : "即将开始"));
    }

    public interface SelectItemRecyclerListenner {
        void selectPosition(int position);
    }
}
