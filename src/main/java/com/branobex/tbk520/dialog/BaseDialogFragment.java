/*
 * Builds a titleless dialog from hooks that each subclass supplies: style, layout, cancel policy,
 * view setup, listener setup and window parameters. onCreateDialog calls them in a fixed order, so
 * a subclass can rely on its views existing when its listeners are wired. onStart then stretches
 * the window to full width.
 */
package com.branobex.tbk520.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = new Dialog(getActivity(), getStyleId());
        // This must come before setContentView, because Android rejects window features requested
        // after the content is set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = getLayoutView(LayoutInflater.from(getActivity()));
        mDialog.setContentView(layout);
        // One flag drives both calls, so returning false also stops the back key from cancelling
        // the dialog.
        mDialog.setCancelable(isCanceledOnTouchOutside());
        mDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        initView(layout);
        initViewListenner();
        WindowManager.LayoutParams wParams = mDialog.getWindow().getAttributes();
        setDialogParams(wParams);
        mDialog.getWindow().setAttributes(wParams);

        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                onKeyListenner(dialog, keyCode, event);
                // Returning false leaves the key unconsumed, so default handling such as a
                // back-key cancel still runs after the hook.
                return false;
            }
        });
        return mDialog;
    }

    protected void onKeyListenner(DialogInterface dialog, int keyCode, KeyEvent event) {

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Runs on every start and overrides the window size to full width and content height,
            // whatever setDialogParams chose.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    protected abstract int getStyleId();

    protected abstract View getLayoutView(LayoutInflater inflater);

    /**
     * 点击其它区域是否可关闭
     */
    protected abstract boolean isCanceledOnTouchOutside();

    protected abstract void initView(View layout);

    /**
     * 初始化基本View监听事件
     */
    protected abstract void initViewListenner();

    /**
     * 设置参数
     */
    public abstract void setDialogParams(WindowManager.LayoutParams params);
}
