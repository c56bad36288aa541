/*
 * Builds a full-screen MyPopupWindow with three labels and turns a tap on one of them into a type
 * number. That number is passed to the listener together with the label's text. initPopupWindow
 * must be called before any tap, because onClick dismisses the window it creates. The listener is
 * optional and is set separately through choiceTypeListenner.
 */
package com.branobex.tbk520.popup_window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.widget.MyPopupWindow;

/**
 * 分享收益的类型选择弹窗：0 全部，1 已结算，2 未结算
 */
public class PopupWindowShareRevenueChoiceType implements View.OnClickListener {
    private MyPopupWindow mPopupWindow;
    private ChoiceTypeListenner mListenner;

    public MyPopupWindow initPopupWindow(Context context) {
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_popup_share_revenue_choice_type, null);
        // The root layout gets this same listener, but its id matches none of the three cases.
        layout.setOnClickListener(this);
        layout.findViewById(R.id.tv_type_all).setOnClickListener(this);
        layout.findViewById(R.id.tv_type_settled).setOnClickListener(this);
        layout.findViewById(R.id.tv_type_unsettled).setOnClickListener(this);
        mPopupWindow = new MyPopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        return mPopupWindow;
    }

    public void choiceTypeListenner(ChoiceTypeListenner listenner) {
        mListenner = listenner;
    }

    @Override
    public void onClick(View v) {
        // The window is dismissed before branching, so the listener always runs with the window
        // already closed.
        mPopupWindow.dismiss();
        int type;
        switch (v.getId()) {
            case R.id.tv_type_all:
                type = 0;
                break;
            case R.id.tv_type_settled:
                type = 1;
                break;
            case R.id.tv_type_unsettled:
                type = 2;
                break;
            default://点击空白处只关闭弹窗
                return;
        }
        if (mListenner != null) {
            // v is one of the three labels here, because every other tap returned earlier. For
            // example, tapping tv_type_settled calls choiceType(1, that label's text).
            mListenner.choiceType(type, ((TextView) v).getText().toString());
        }
    }

    public interface ChoiceTypeListenner {
        void choiceType(int type, String typeName);
    }
}
