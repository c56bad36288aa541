/*
 * Lists hot search keywords, each with a count. The first occurrence of the current search key
 * inside a keyword is colored, and tapping a row opens the goods list for that keyword.
 * `setSearchKey` must run before the first bind, because `convert` reads `mSearchKey`.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.TaoBaoGoodListActivity;
import com.branobex.tbk520.model.TaoBaoHotSearchData;

import java.util.ArrayList;
import java.util.List;

public class AdapterRecyclerSearchContent extends com.zhy.adapter.recyclerview.CommonAdapter<TaoBaoHotSearchData.DataBean> {
    private Context mContext;
    /**
     * While this is null, `keyword.contains(mSearchKey)` throws `NullPointerException`.
     */
    private String mSearchKey;
    private ArrayList<TaoBaoHotSearchData.DataBean> list_data = new ArrayList<TaoBaoHotSearchData.DataBean>();
    private boolean isFromTop;//是否是从顶部跳转过来的

    public AdapterRecyclerSearchContent(Context context, int layoutId, List<TaoBaoHotSearchData.DataBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    public void setSearchKey(String searchKey, boolean fromTop, ArrayList<TaoBaoHotSearchData.DataBean> data) {
        mSearchKey = searchKey;
        isFromTop = fromTop;

        // The data is copied into a separate list, not the one the base adapter renders, and
        // nothing is refreshed here; the caller must trigger a redraw.
        list_data.clear();
        list_data.addAll(data);
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final TaoBaoHotSearchData.DataBean dataBean, int position) {
        RelativeLayout relative_item = (RelativeLayout) holder.getView(R.id.relative_item);

        TextView tv_top = (TextView) holder.getView(R.id.tv_top);
        TextView tv_bottom = (TextView) holder.getView(R.id.tv_bottom);
        TextView tv_key_name = (TextView) holder.getView(R.id.tv_key_name);
        TextView tv_num = (TextView) holder.getView(R.id.tv_num);

        tv_num.setText(dataBean.getNum());
        final String keyword = dataBean.getKeyword();

        //搜索的信息，需要特别处理一下
        if (keyword.contains(mSearchKey)) {
            int startIndex = keyword.indexOf(mSearchKey);
            SpannableString spanString = new SpannableString(keyword);
            ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_999));
            spanString.setSpan(span, startIndex, startIndex + mSearchKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_key_name.setText(spanString);
        } else {
            tv_key_name.setText(keyword);
        }

        //点击item
        relative_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //直接跳转到淘宝列表
                TaoBaoGoodListActivity.openTaoBaoGoodListActivity(mContext, dataBean.getKeyword(), "", "", "00000");
            }
        });

    }
}
