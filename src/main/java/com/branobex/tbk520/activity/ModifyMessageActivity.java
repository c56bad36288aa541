/*
 * Edits one account setting chosen by the type extra: invite code (0), login password (2), first
 * pay password (3), pay password change (4), bound phone (5) or forgotten pay password (8).
 * setTypeUI shows only the fields that type needs. commit validates exactly the visible fields,
 * then sends userid plus the type's values to the type's endpoint. ModifyListenner toasts the
 * server message; on success it updates the stored pay-password or phone state, returns RESULT_OK
 * for request code 101 and finishes. Sending a code reuses PublicClass with a 60-second countdown.
 */
package com.branobex.tbk520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.commonclass.PublicClass;
import com.branobex.tbk520.model.CommonData;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.CountdownUtiles;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.view_interface.VolleyListener;

/**
 * 修改信息：0邀请人，2登录密码，3首次设置支付密码，4修改支付密码，5修改绑定手机，8忘记支付密码
 */
public class ModifyMessageActivity extends BaseActivityPermisionActivity implements View.OnClickListener,
        PublicClass.SendSMSSuccessListenner {
    private int type;
    /**
     * Read once from settings in onCreate and sent as userid in every request.
     */
    private int userId;
    private TextView tv_back;
    private TextView tv_title;
    private EditText edit_invite_code;
    private EditText edit_phone;
    private LinearLayout linear_sms;
    private EditText edit_sms;
    private Button btn_send_sms;
    private EditText edit_old_password;
    private EditText edit_password;
    private EditText edit_sure_password;
    private Button btn_sure;
    private CountdownUtiles countdownUtiles;

    public static void openModifyMessageActivity(Context mContext, int type) {
        Intent intent = new Intent(mContext, ModifyMessageActivity.class);
        intent.putExtra("type", type);
        // Activity contexts start for result with code 101. Any other context needs NEW_TASK and
        // gets no result.
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, 101);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    /**
     * The result goes to the fragment's onActivityResult; mFragment must be non-null.
     */
    public static void openModifyMessageFragmentActivity(Context mContext, Fragment mFragment, int type) {
        Intent intent = new Intent(mContext, ModifyMessageActivity.class);
        intent.putExtra("type", type);
        mFragment.startActivityForResult(intent, 101);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("修改信息页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("修改信息页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_message);
        // A missing extra defaults to 0, which is the invite-code form.
        type = getIntent().getIntExtra("type", 0);
        userId = SettingUtiles.getUserId(this);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        edit_invite_code = (EditText) findViewById(R.id.edit_invite_code);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        linear_sms = (LinearLayout) findViewById(R.id.linear_sms);
        edit_sms = (EditText) findViewById(R.id.edit_sms);
        btn_send_sms = (Button) findViewById(R.id.btn_send_sms);
        edit_old_password = (EditText) findViewById(R.id.edit_old_password);
        edit_password = (EditText) findViewById(R.id.edit_password);
        edit_sure_password = (EditText) findViewById(R.id.edit_sure_password);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        tv_back.setOnClickListener(this);
        btn_send_sms.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        countdownUtiles = new CountdownUtiles(60000, 1000, btn_send_sms);
        setTypeUI();
    }

    private void setTypeUI() {
        // Phone and SMS are shown for types 5 and 8, new and confirm password for 2, 3, 4 and 8,
        // and old password only for 2 and 4. For example, type 8 shows phone, SMS, new and confirm
        // password, but not old password.
        boolean isPhone = type == 5 || type == 8;
        boolean isPassword = type == 2 || type == 3 || type == 4 || type == 8;
        edit_invite_code.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        edit_phone.setVisibility(isPhone ? View.VISIBLE : View.GONE);
        linear_sms.setVisibility(isPhone ? View.VISIBLE : View.GONE);
        edit_old_password.setVisibility(type == 2 || type == 4 ? View.VISIBLE : View.GONE);
        edit_password.setVisibility(isPassword ? View.VISIBLE : View.GONE);
        edit_sure_password.setVisibility(isPassword ? View.VISIBLE : View.GONE);
        // For a type outside this list the title stays as the layout set it.
        switch (type) {
            case 0:
                tv_title.setText("填写邀请人");
                break;
            case 2:
                tv_title.setText("修改登录密码");
                break;
            case 3:
                tv_title.setText("设置支付密码");
                break;
            case 4:
                tv_title.setText("修改支付密码");
                break;
            case 5:
                tv_title.setText("修改绑定手机");
                break;
            case 8:
                tv_title.setText("忘记支付密码");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_send_sms:
                String telephone = SettingUtiles.getFilterContent(edit_phone.getText().toString());
                if (TextUtils.isEmpty(telephone)) {
                    ToastUtiles.makeToast(this, Gravity.CENTER, "手机号码不能为空", Toast.LENGTH_SHORT);
                } else {
                    PublicClass publicClass = new PublicClass(this);
                    publicClass.setSendSmsListenner(this);
                    // The code is requested with type login for every setting this screen changes.
                    publicClass.sendSMSRequest(telephone, "login", 0);
                }
                break;
            case R.id.btn_sure:
                commit();
                break;
        }
    }

    //验证码发送成功，开始倒计时
    @Override
    public void success() {
        countdownUtiles.start();
    }

    /**
     * 检查输入后按类型提交
     */
    private void commit() {
        String inviteCode = SettingUtiles.getFilterContent(edit_invite_code.getText().toString());
        String phone = SettingUtiles.getFilterContent(edit_phone.getText().toString());
        String sms = SettingUtiles.getFilterContent(edit_sms.getText().toString());
        String oldPassword = SettingUtiles.getFilterContent(edit_old_password.getText().toString());
        String password = SettingUtiles.getFilterContent(edit_password.getText().toString());
        String surePassword = SettingUtiles.getFilterContent(edit_sure_password.getText().toString());
        // error holds the first failed check. Checks follow field visibility, so each type
        // validates only what it shows. For example, type 4 with an old password filled, a new
        // password of a and a confirmation of b stops with the mismatch message.
        String error = null;
        if (type == 0 && TextUtils.isEmpty(inviteCode)) {
            error = "请输入邀请码";
        } else if (edit_phone.getVisibility() == View.VISIBLE && TextUtils.isEmpty(phone)) {
            error = "手机号码不能为空";
        } else if (linear_sms.getVisibility() == View.VISIBLE && TextUtils.isEmpty(sms)) {
            error = "验证码不能为空";
        } else if (edit_old_password.getVisibility() == View.VISIBLE && TextUtils.isEmpty(oldPassword)) {
            error = "请输入原密码";
        } else if (edit_password.getVisibility() == View.VISIBLE && TextUtils.isEmpty(password)) {
            error = "请输入新密码";
        } else if (edit_password.getVisibility() == View.VISIBLE && !password.equals(surePassword)) {
            error = "两次输入的密码不一致";
        }
        if (error != null) {
            ToastUtiles.makeToast(this, Gravity.CENTER, error, Toast.LENGTH_SHORT);
            return;
        }
        JsonObject jsonObject = new JsonObject();
        switch (type) {
            case 0:
                jsonObject.addProperty("userid", userId);
                jsonObject.addProperty("code", inviteCode);
                ApiClient.request_modify_invite_code(this, jsonObject.toString(), new ModifyListenner(null));
                break;
            case 2:
                jsonObject.addProperty("userid", userId);
                jsonObject.addProperty("oldPassword", oldPassword);
                jsonObject.addProperty("password", password);
                ApiClient.request_modify_psw_modify(this, jsonObject.toString(), new ModifyListenner(null));
                break;
            case 3:
            // Types 3 and 4 share one endpoint. For type 3 the old-password field is hidden and
            // not validated, and it is sent as it stands.
            case 4:
                //修改支付密码时带上原支付密码
                jsonObject.addProperty("userid", userId);
                jsonObject.addProperty("oldPayPassword", oldPassword);
                jsonObject.addProperty("payPassword", password);
                ApiClient.request_first_set_pay_psw(this, jsonObject.toString(), new ModifyListenner(null));
                break;
            case 5:
                jsonObject.addProperty("userid", userId);
                jsonObject.addProperty("phone", phone);
                jsonObject.addProperty("smsCode", sms);
                // Only this call gives the listener the new phone, and it passes an extra true
                // argument to the request.
                ApiClient.request_modify_telephone(this, jsonObject.toString(), new ModifyListenner(phone), true);
                break;
            case 8:
                jsonObject.addProperty("userid", userId);
                jsonObject.addProperty("phone", phone);
                jsonObject.addProperty("smsCode", sms);
                jsonObject.addProperty("payPassword", password);
                ApiClient.request_forget_pay_psw(this, jsonObject.toString(), new ModifyListenner(null));
                break;
        }
    }

    /**
     * 修改成功后保存新的状态，返回数据让上一个界面刷新
     */
    class ModifyListenner implements VolleyListener {
        //修改绑定手机时的新手机号
        private String newPhone;

        /**
         * newPhone is null for every type except 5. For type 5 it is the submitted phone, saved to
         * settings on success.
         */
        ModifyListenner(String newPhone) {
            this.newPhone = newPhone;
        }

        @Override
        public void onResponse(String json) {
            CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
            ToastUtiles.makeToast(ModifyMessageActivity.this, Gravity.CENTER, commonData.getMessage(), Toast.LENGTH_SHORT);
            if (commonData.getResult()) {
                // The pay-password flag is set for types 3, 4 and 8, the types that store a pay
                // password.
                if (type == 3 || type == 4 || type == 8) {
                    SettingUtiles.setIsSetPayPw(ModifyMessageActivity.this, true);
                }
                if (newPhone != null) {
                    SettingUtiles.setTelephone(ModifyMessageActivity.this, newPhone);
                }
                // The empty intent with RESULT_OK tells the caller only that a change succeeded,
                // so it must reload whatever it shows.
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the send-button countdown once the screen is destroyed.
        countdownUtiles.cancel();
    }
}
