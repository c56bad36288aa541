/*
 * Update prompt that shows version, size and description. It becomes compulsory when
 * versionNeedUpdate is "yes" or isSecondUpdata is true. Then back cannot cancel it, and the cancel
 * button reads 退出应用 and calls exitApp. Confirm hides the button row, locks the dialog and calls
 * sureUpdate, and the caller then drives the progress views through the getters. Views are bound
 * in onCreate, so the getters return null until the dialog has been created.
 */
package com.branobex.tbk520.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.tbk520.R;

/**
 * 版本更新弹框：显示新版本信息；强制更新时取消按钮为退出应用，点击更新后切换为下载进度
 */
public class UpdataDialog extends AlertDialog implements View.OnClickListener {
    private String versionName;
    private String apkSize;
    private String apkDesc;
    /**
     * versionNeedUpdate "yes" or isSecondUpdata makes the update compulsory.
     */
    private boolean isForceUpdate;
    private ClickListenner mListenner;
    private TextView titleTv;
    private TextView updateMessageTv;
    private RelativeLayout updatingRelative;
    private ProgressBar updatingProgres;
    private View linear_update_button;

    public UpdataDialog(Context context, String versionName, String apkSize, String apkDesc, String versionNeedUpdate, boolean isSecondUpdata, ClickListenner listenner) {
        super(context, R.style.my_updata_dialog);
        this.versionName = versionName;
        this.apkSize = apkSize;
        this.apkDesc = apkDesc;
        // "yes".equals treats a null versionNeedUpdate as not forced.
        this.isForceUpdate = "yes".equals(versionNeedUpdate) || isSecondUpdata;
        this.mListenner = listenner;
        setCancelable(!isForceUpdate);
        // A touch outside never closes it, even when the update is optional.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_updata_dialog);
        titleTv = (TextView) findViewById(R.id.tv_update_title);
        updateMessageTv = (TextView) findViewById(R.id.tv_update_message);
        updatingRelative = (RelativeLayout) findViewById(R.id.relative_updating);
        updatingProgres = (ProgressBar) findViewById(R.id.progress_updating);
        linear_update_button = findViewById(R.id.linear_update_button);
        TextView tv_update_cancel = (TextView) findViewById(R.id.tv_update_cancel);
        TextView tv_update_sure = (TextView) findViewById(R.id.tv_update_sure);
        // versionName "2.1" gives the title "发现新版本 V2.1".
        titleTv.setText("发现新版本 V" + versionName);
        // The size goes on the first line and the description below it.
        updateMessageTv.setText("新版本大小：" + apkSize + "\n" + apkDesc);
        tv_update_cancel.setText(isForceUpdate ? "退出应用" : "以后再说");
        tv_update_cancel.setOnClickListener(this);
        tv_update_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update_cancel:
                if (isForceUpdate) {
                    // The dialog stays open; leaving the app is up to the listener.
                    mListenner.exitApp();
                } else {
                    dismiss();
                }
                break;
            case R.id.tv_update_sure:
                // While the download runs the dialog cannot be closed.
                linear_update_button.setVisibility(View.GONE);
                setCancelable(false);
                mListenner.sureUpdate();
                break;
        }
    }

    public TextView getUpdateMessageTv() {
        return updateMessageTv;
    }

    public RelativeLayout getUpdatingRelative() {
        return updatingRelative;
    }

    public ProgressBar getUpdatingProgres() {
        return updatingProgres;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    /**
     * Both methods are called without a null check, so a listener must be supplied.
     */
    public interface ClickListenner {
        void sureUpdate();

        void exitApp();
    }
}
