/*
 * Turns a list of search keywords into clickable chips inside a FlowLayout. Each call to
 * setFlowLayoutAdapter clears the layout and inflates one TextView per list item. Each chip's
 * click reports the item kind and its index in the list to the listener set through setmListenner.
 * The listener field is read at click time, so it can be set before or after the chips are built,
 * and a null listener makes clicks do nothing.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.model.TaoBaoHistoryData;
import com.branobex.tbk520.model.TaoBaoHotSearchData;

import org.apmem.tools.layouts.FlowLayout;

import java.util.ArrayList;

/**
 * 热门搜索、历史搜索的标签适配器
 */
public class HotSearchFlowLayoutAdapter {

    private Context mContext;
    private ClickSearchRelativeListenner mListenner;

    /**
     * @param fromType 标签所在的页面（3：淘宝搜索页）
     */
    public HotSearchFlowLayoutAdapter(Context context, int fromType) {
        mContext = context;
    }

    public void setmListenner(ClickSearchRelativeListenner mListenner) {
        this.mListenner = mListenner;
    }

    /**
     * Rebuilds the chips of flowLayout from list. Hot keywords (TaoBaoHotSearchData.DataBean)
     * report type 1 on click, history entries (TaoBaoHistoryData) type 2.
     */
    public void setFlowLayoutAdapter(ArrayList<?> list, FlowLayout flowLayout) {
        // The layout is cleared first, so calling again with a new list replaces the chips instead
        // of adding to them.
        flowLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            Object item = list.get(i);
            final int type;
            String keyWord;
            // Any item that is not TaoBaoHistoryData is cast to TaoBaoHotSearchData.DataBean, so
            // the list has to hold only these two kinds.
            if (item instanceof TaoBaoHistoryData) {
                type = 2;
                keyWord = ((TaoBaoHistoryData) item).getKeyWord();
            } else {
                type = 1;
                keyWord = ((TaoBaoHotSearchData.DataBean) item).getKeyword();
            }
            // Inflated with attachToRoot false so the chip gets FlowLayout's layout params;
            // addView below attaches it.
            TextView tv_search_item = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_item_hot_search, flowLayout, false);
            tv_search_item.setText(keyWord);
            // Each chip captures its own index, e.g. the third chip reports position 2.
            final int position = i;
            tv_search_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListenner != null) {
                        mListenner.clickSearchItem(type, position);
                    }
                }
            });
            flowLayout.addView(tv_search_item);
        }
    }

    public interface ClickSearchRelativeListenner {
        void clickSearchItem(int type, int position);
    }
}
