/*
 * Builds a CommonDialog with fixed button colours and the labels 取消 and 确定; its listener gives
 * cancel() an empty default.
 */
package com.branobex.tbk520.dialog;

import android.content.Context;

/**
 * 选择弹框：CommonDialog（同一个布局layout_choice_dialog）配上默认的“取消”“确定”按钮，监听只需实现sure()
 */
public class ChoiceDialog extends CommonDialog {

    public ChoiceDialog(Context context, ClickButtonListenner mListenner, String title) {
        super(context, mListenner, title, "#FF666666", "#FFB4282D", "取消", "确定");
    }

    public interface ClickButtonListenner extends CommonDialog.ClickButtonListenner {
        @Override
        default void cancel() {
        }
    }
}
