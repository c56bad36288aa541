/*
 * Shows clipboard text and asks whether to search it, using BaseDialogFragment's hooks. The text
 * travels in the fragment arguments set by openPrimaryClipDialog. It is read when the base class
 * asks for the layout and displayed when the base class later calls initView. Search and cancel
 * taps notify the listener, when set, and then dismiss.
 */
package com.branobex.tbk520.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.branobex.tbk520.R;

public class PrimaryClipDialog extends BaseDialogFragment implements View.OnClickListener {
    private String mClipContent;
    private static final String CLIP_CONTENT_KEY = "clip_content";

    private OnclickDialogListenner mListenner;
    private TextView tv_cancel;
    private TextView tv_search;

    public void setOnclickDialogListenner(OnclickDialogListenner mListenner) {
        this.mListenner = mListenner;
    }

    /**
     * The only shown way to fill the arguments. An instance made with the plain constructor has no
     * arguments, and getLayoutView would then fail on getArguments().
     */
    public static PrimaryClipDialog openPrimaryClipDialog(String clipContent) {
        PrimaryClipDialog primaryClipDialog = new PrimaryClipDialog();
        Bundle bundle = new Bundle();
        bundle.putString(CLIP_CONTENT_KEY, clipContent);
        primaryClipDialog.setArguments(bundle);
        return primaryClipDialog;
    }

    @Override
    protected int getStyleId() {
        return R.style.my_updata_dialog;
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater) {
        mClipContent = getArguments().getString(CLIP_CONTENT_KEY);
        return inflater.inflate(R.layout.layout_dialog_primary_clip, null);
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        // The base class passes this value to both setCancelable and setCanceledOnTouchOutside, so
        // neither an outside touch nor the back key closes the dialog.
        return false;
    }

    @Override
    protected void initView(View mLayout) {
        TextView tv_clip_content = (TextView) mLayout.findViewById(R.id.tv_clip_content);
        tv_cancel = (TextView) mLayout.findViewById(R.id.tv_cancel);
        tv_search = (TextView) mLayout.findViewById(R.id.tv_search);
        tv_clip_content.setText(mClipContent);
    }

    @Override
    protected void initViewListenner() {
        tv_cancel.setOnClickListener(this);
        tv_search.setOnClickListener(this);
    }

    @Override
    public void setDialogParams(WindowManager.LayoutParams params) {
        // Centers the window; the base class then sets its width to full screen in onStart.
        params.gravity = Gravity.CENTER;

    }

    @Override
    protected void onKeyListenner(DialogInterface dialog, int keyCode, KeyEvent event) {
        super.onKeyListenner(dialog, keyCode, event);
        // onKey is called for both key down and key up; cancel runs once, on key up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // Only the listener hears the back key. Since the dialog is not cancelable, it stays
            // open unless the listener closes it.
            if (mListenner != null) {
                mListenner.cancel();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                if (mListenner != null) {
                    mListenner.search();
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                if (mListenner != null) {
                    mListenner.cancel();
                }
                dismiss();
                break;
        }
    }


    public interface OnclickDialogListenner {
        void cancel();

        void search();
    }
}
