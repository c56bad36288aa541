/*
 * One screen serves three modes held in the mode field: login (0), register (1) and password reset
 * (2). setMode swaps the visible fields, title and button text, and back returns to login before
 * the screen closes. Code sending goes through PublicClass, whose success callback starts a
 * 60-second countdown on the send button. Registration first asks whether the phone may register.
 * A successful registration then logs in, a reset returns to login, and a successful login stores
 * the account, posts a DataSynEvent and finishes with RESULT_OK for request code 999.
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
import com.branobex.tbk520.model.DataSynEvent;
import com.branobex.tbk520.model.LoginData;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.CountdownUtiles;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.view_interface.VolleyListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录、注册、忘记密码
 */
public class LoginInterfaceActivity extends BaseActivityPermisionActivity implements View.OnClickListener,
        PublicClass.SendSMSSuccessListenner {
    //0登录，1注册，2忘记密码
    private int mode = 0;
    private TextView tv_back;
    private TextView tv_title;
    private EditText edit_phone;
    private LinearLayout linear_sms;
    private EditText edit_sms;
    private Button btn_send_sms;
    private EditText edit_password;
    private Button btn_login;
    private TextView tv_register;
    private TextView tv_forget_psw;
    private CountdownUtiles countdownUtiles;

    /**
     * Starts for result with request code 999 when a fragment or an Activity is available. From
     * any other context, such as the application, it starts a new task and no result comes back.
     */
    public static void openLoginActivity(Context mContext, Fragment mFragment) {
        Intent intent = new Intent(mContext, LoginInterfaceActivity.class);
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, 999);
        } else if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, 999);
        } else {
            // NEW_TASK is needed because a non-Activity context cannot start an activity into an
            // existing task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("登录页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登录页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_interface);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        linear_sms = (LinearLayout) findViewById(R.id.linear_sms);
        edit_sms = (EditText) findViewById(R.id.edit_sms);
        btn_send_sms = (Button) findViewById(R.id.btn_send_sms);
        edit_password = (EditText) findViewById(R.id.edit_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_forget_psw = (TextView) findViewById(R.id.tv_forget_psw);
        tv_back.setOnClickListener(this);
        btn_send_sms.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_forget_psw.setOnClickListener(this);
        // 60000 ms in total with 1000 ms ticks, i.e. sixty one-second steps shown on the send
        // button. It is cancelled in onDestroy.
        countdownUtiles = new CountdownUtiles(60000, 1000, btn_send_sms);
        // The screen always opens in login mode, whatever state the fields had.
        setMode(0);
    }

    /**
     * 切换登录、注册、忘记密码的界面
     */
    private void setMode(int mode) {
        this.mode = mode;
        // The SMS row is hidden only in login mode, and the register and forgot-password links are
        // shown only in login mode.
        linear_sms.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
        tv_register.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        tv_forget_psw.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        // Clearing both inputs on every switch stops a password or code typed in one mode from
        // being submitted in another.
        edit_password.setText("");
        edit_sms.setText("");
        // Any mode outside 0 to 2 leaves the title and button text unchanged.
        switch (mode) {
            case 0:
                tv_title.setText("登录");
                btn_login.setText("登录");
                break;
            case 1:
                tv_title.setText("注册");
                btn_login.setText("注册");
                break;
            case 2:
                tv_title.setText("忘记密码");
                btn_login.setText("确定");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // From register or reset, back returns to login instead of closing the screen.
        if (mode != 0) {
            setMode(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // All three fields are read and filtered on every click, even for clicks that do not use
        // them.
        String phone = SettingUtiles.getFilterContent(edit_phone.getText().toString());
        String password = SettingUtiles.getFilterContent(edit_password.getText().toString());
        String sms = SettingUtiles.getFilterContent(edit_sms.getText().toString());
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_register:
                setMode(1);
                break;
            case R.id.tv_forget_psw:
                setMode(2);
                break;
            case R.id.btn_send_sms:
                // Registration checks the phone before asking for a code of type register. Any
                // other mode sends a code of type forget at once.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtiles.makeToast(this, Gravity.CENTER, "手机号码不能为空", Toast.LENGTH_SHORT);
                } else if (mode == 1) {
                    checkPhone(phone);
                } else {
                    sendSms(phone, "forget");
                }
                break;
            case R.id.btn_login:
                // The checks run in this order: phone, then the SMS code (only outside login
                // mode), then password. The first failing check is toasted and nothing is sent.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtiles.makeToast(this, Gravity.CENTER, "手机号码不能为空", Toast.LENGTH_SHORT);
                } else if (mode != 0 && TextUtils.isEmpty(sms)) {
                    ToastUtiles.makeToast(this, Gravity.CENTER, "验证码不能为空", Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtiles.makeToast(this, Gravity.CENTER, "密码不能为空", Toast.LENGTH_SHORT);
                } else if (mode == 0) {
                    login(phone, password);
                } else {
                    registerOrResetPassword(phone, sms, password);
                }
                break;
        }
    }

    /**
     * 注册前检查手机号是否可以注册，可以则发送验证码
     */
    private void checkPhone(final String phone) {
        // Only a true result from the check triggers sendSms. Otherwise the server's reason is
        // toasted.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone", phone);
        ApiClient.request_check_phone(this, jsonObject.toString(), new VolleyListener() {
            @Override
            public void onResponse(String json) {
                CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
                if (commonData.getResult()) {
                    sendSms(phone, "register");
                } else {
                    ToastUtiles.makeToast(LoginInterfaceActivity.this, Gravity.CENTER, commonData.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    private void sendSms(String phone, String type) {
        // A new PublicClass is made for each request, with this activity as its listener, so its
        // success() starts the countdown.
        PublicClass publicClass = new PublicClass(this);
        publicClass.setSendSmsListenner(this);
        publicClass.sendSMSRequest(phone, type, 0);
    }

    //验证码发送成功，开始倒计时
    @Override
    public void success() {
        // The countdown starts again each time a code is sent successfully.
        countdownUtiles.start();
    }

    /**
     * 注册或找回密码，成功后注册直接登录，找回密码回到登录界面
     */
    private void registerOrResetPassword(final String phone, String sms, final String password) {
        // Register and reset send the same body of phone, smsCode and password. mode picks the
        // endpoint at the time of the call.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("smsCode", sms);
        jsonObject.addProperty("password", password);
        VolleyListener volleyListener = new VolleyListener() {
            @Override
            public void onResponse(String json) {
                CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
                ToastUtiles.makeToast(LoginInterfaceActivity.this, Gravity.CENTER, commonData.getMessage(), Toast.LENGTH_SHORT);
                if (commonData.getResult()) {
                    // After registering, it logs straight in with the phone and password captured
                    // as final parameters. A reset instead returns to login mode, which also
                    // clears the inputs.
                    if (mode == 1) {
                        login(phone, password);
                    } else {
                        setMode(0);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        };
        if (mode == 1) {
            ApiClient.request_register(this, jsonObject.toString(), volleyListener);
        } else {
            ApiClient.request_forget_psw_modify(this, jsonObject.toString(), volleyListener);
        }
    }

    private void login(String phone, String password) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("password", password);
        ApiClient.request_common_login(this, jsonObject.toString(), new VolleyListener() {
            @Override
            public void onResponse(String json) {
                LoginData loginData = GsonUtils.parseJSON(json, LoginData.class);
                // The account is saved before the event is posted, so subscribers that react to
                // the event can read the new login state from settings.
                if (loginData.isResult()) {
                    saveLoginData(loginData.getData());
                    //通知其他界面刷新登录状态
                    DataSynEvent dataSynEvent = new DataSynEvent();
                    // The event carries count 0 and goes to the default EventBus, where other
                    // screens can refresh their login state.
                    dataSynEvent.setCount(0);
                    EventBus.getDefault().post(dataSynEvent);
                    // RESULT_OK tells callers that used request code 999 that the login succeeded.
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else {
                    ToastUtiles.makeToast(LoginInterfaceActivity.this, Gravity.CENTER, loginData.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    //保存登录信息，退出登录时在MyAccountActivity清除
    private void saveLoginData(LoginData.DataBean data) {
        // Every field of the login data is written to SettingUtiles, starting with the logged-in
        // flag.
        SettingUtiles.setIsAlreadyLogin(this, true);
        SettingUtiles.setUserId(this, data.getUserId());
        SettingUtiles.setIsVip(this, data.getIsVip());
        SettingUtiles.setTelephone(this, data.getTelephone());
        SettingUtiles.setUserName(this, data.getUser_name());
        SettingUtiles.setInviteCode(this, data.getCode());
        SettingUtiles.setToken(this, data.getToken());
        SettingUtiles.setSessionId(this, data.getSession_id());
        // A server value of 1 becomes true; any other value is stored as false.
        SettingUtiles.setIsSetPayPw(this, data.getIsSetPayPw() == 1);
        SettingUtiles.setIsAlreadyAuthentication(this, data.getUserStyle());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer ticks on the button after the screen is gone.
        countdownUtiles.cancel();
    }
}
