/*
 * Builds a two-button confirm dialog whose labels, label colors and message come from the
 * constructor and are applied in onCreate. A tap on either button notifies the listener, when one
 * is given, and then dismisses. The close icon instead stores the current time through
 * SettingUtiles and dismisses without notifying anyone.
 */
package com.branobex.tbk520.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.commonclass.PublicClass;
import com.branobex.tbk520.utiles.SettingUtiles;

/**
 * Two-button dialog. The constructor's content is the message body; cancelText and sureText are the
 * labels of the cancel and sure buttons.
 */
public class CommonDialog extends AlertDialog implements View.OnClickListener {
    private static int theme = R.style.my_updata_dialog;
    private Context mContext;
    /**
     * 弹框消息内容
     */
    private String mContent;
    private ClickButtonListenner mListenner;
    private String cancelText;
    private String sureText;
    /**
     * Both color strings go to Color.parseColor in onCreate, so they must be in a form it accepts,
     * such as "#FF0000"; anything else throws when the dialog is created.
     */
    private String cancelColor;
    private String sureColor;
    protected TextView tv_content;
    protected ImageView image_close;
    protected TextView tv_cancel;
    protected TextView tv_sure;

    /**
     * Touches outside the window do not close this dialog.
     */
    public CommonDialog(Context context, ClickButtonListenner mListenner, String content, String cancelColor, String sureColor, String cancelText, String sureText) {
        super(context, theme);
        this.mContext = context;
        this.cancelColor = cancelColor;
        this.sureColor = sureColor;
        this.mContent = content;
        this.mListenner = mListenner;
        this.cancelText = cancelText;
        this.sureText = sureText;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_choice_dialog);
        image_close = (ImageView) findViewById(R.id.image_close);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_cancel.setText(cancelText);
        tv_sure.setText(sureText);
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        image_close.setOnClickListener(this);
        tv_cancel.setTextColor(Color.parseColor(cancelColor));
        tv_sure.setTextColor(Color.parseColor(sureColor));
        tv_content.setText(mContent);
        // The close icon is made visible only for this exact label pair, 充值 on sure and 提现 on
        // cancel; otherwise it keeps the layout's default visibility.
        if ("充值".equals(sureText) && "提现".equals(cancelText)) {
            image_close.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (mListenner != null) {
                    mListenner.cancel();
                }
                dismiss();
                break;
            case R.id.tv_sure:
                if (mListenner != null) {
                    mListenner.sure();
                }
                dismiss();
                break;
            case R.id.image_close:
                // Records when the user closed this popup; neither listener method is called on
                // this path.
                SettingUtiles.setCurrentUserPopup(mContext, new PublicClass(mContext).getCurrentTime());
                dismiss();
                break;
        }
    }


    public interface ClickButtonListenner {
        void cancel();

        void sure();
    }
}
