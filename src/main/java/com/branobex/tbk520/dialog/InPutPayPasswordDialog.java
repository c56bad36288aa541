/*
 * Collects a payment password and hands it to a listener on sure, or reports cancel. A text
 * watcher refreshes the stored password on every edit. The link's text and target depend on
 * whether a payment password is already set, as read from SettingUtiles. setListenner must run
 * before the view is created, because the context it stores is read there.
 */
package com.branobex.tbk520.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.ModifyMessageActivity;
import com.branobex.tbk520.utiles.SettingUtiles;

public class InPutPayPasswordDialog extends DialogFragment {

    private Context mContext;
    DialogClickOnListenner listenner;

    private LayoutInflater mInflater;

    private EditText edit_password;
    private TextView tv_sure;//确定
    private TextView tv_cancel;//取消
    private TextView tv_forget;//忘记密码
    private boolean isSetPayPw;
    private String password;

    public void setListenner(Context mContext, DialogClickOnListenner listenner) {
        this.listenner = listenner;
        this.mContext = mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        View layout = inflater.inflate(R.layout.layout_input_paypassword, null);
        edit_password = (EditText) layout.findViewById(R.id.edit_password);
        tv_sure = (TextView) layout.findViewById(R.id.tv_sure);
        tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
        tv_forget = (TextView) layout.findViewById(R.id.tv_forget);
        // Read once, when the view is built, to pick the link label. The click handler below reads
        // the flag again, so the target page follows the current value even if the label is out of
        // date.
        isSetPayPw = SettingUtiles.getIsSetPayPw(mContext);
        if (isSetPayPw) {
            tv_forget.setText("忘记支付密码?");
        } else {
            tv_forget.setText("设置支付密码?");
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        edit_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes only a hardware Enter key event; IME actions arrive with a null event,
                // return false and keep their default handling.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        EditTextChangeListenner editTextChangeListenner = new EditTextChangeListenner();
        edit_password.addTextChangedListener(editTextChangeListenner);

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenner != null) {
                    // password is null if nothing was typed since the view was built, so the
                    // listener can receive null. Clearing the text afterwards fires the watcher,
                    // which resets password to an empty string.
                    listenner.sure(password);
                    edit_password.setText("");
                    dismiss();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens without a listener: the text is kept and the dialog stays open.
                if (listenner != null) {
                    listenner.cancel();
                    edit_password.setText("");
                    dismiss();
                }
            }
        });
        tv_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SettingUtiles.getIsSetPayPw(mContext)) {
                    ModifyMessageActivity.openModifyMessageActivity(mContext, 8);//忘记密码修改页面
                } else {
                    ModifyMessageActivity.openModifyMessageActivity(mContext, 3);//设置支付密码页面
                }
            }
        });
        return layout;
    }

    public interface DialogClickOnListenner {
        void sure(String password);

        void cancel();
    }

    class EditTextChangeListenner implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Removes every line feed and carriage return, so a typed 12, newline, 34 becomes
            // 1234.
            password = (s.toString().replaceAll("[\\n\\r]*", ""));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
