/*
 * Collects a shop owner's bank-card details in a form and posts them to the server to bind the
 * card. When the view is created, the fragment reads the logged-in user id, finds and wires its
 * views, and requests the user's authentication info so the ID card field can be prefilled. A
 * submit click checks three fields and then sends a map of parameters with a timestamp and token.
 * On a "200" reply, it asks the host activity to switch fragments with replaceFragment(false).
 */
package com.branobex.tbk520.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.MobileShopBindBankActivity;
import com.branobex.tbk520.constants.IConstants;
import com.branobex.tbk520.model.CommonData;
import com.branobex.tbk520.model.RenzhengInfo;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.HTTPUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.view_interface.VolleyListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 掌柜绑定银行卡
 */
public class FragmentMobileShopBindBank extends Fragment implements View.OnClickListener {

    private View layout;
    private Button btn_submit; // 提交按钮
    private EditText edit_name; // 真实名字
    private EditText edit_type; // 账号类型
    private EditText edit_code; // 身份证号码
    private EditText edit_bank_code; // 银行卡号码
    private EditText edit_bank_adress;// 开户银行地址

    /**
     * Set once in onCreateView, before either request runs, and read by both the authentication
     * query and the bind request.
     */
    private int currentLoginUserId; // 当前登录用户id

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_fragment_mobile_shop_bind_bank, container, false);

        // Must come before getUserStytleInfo, because that request body is built from this id;
        // without it the field keeps Java's default 0.
        currentLoginUserId = SettingUtiles.getUserId(getActivity()); // 获取当前登录用户id

        // initUI must run before setUI, since setUI attaches listeners to the view fields that
        // initUI assigns and would otherwise hit nulls.
        initUI();
        setUI();

        // Asynchronous: the view is returned at once, and the ID card field is filled later when
        // the response arrives.
        getUserStytleInfo(); // 获取用户认证信息

        return layout;
    }

    /**
     * 获取用户认证信息
     */
    private void getUserStytleInfo() {

        // The body is a one-field JSON object, so for user id 42 it serialises to {"userid":42}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", currentLoginUserId);
        String info = new Gson().toJson(jsonObject);

        ApiClient.request_get_authentication_info(getActivity(), info, new VolleyListener() {
            @Override
            public void onResponse(String response) {

                RenzhengInfo userstytleinfo = GsonUtils.parseJSON(response, RenzhengInfo.class);
                // A refusal comes without data, so the ID card number then stays empty.
                if (userstytleinfo.getData() == null || userstytleinfo.getData().getGxwUserIfor() == null) {
                    return;
                }
                // Only the card number is copied from the profile, into the ID card field; the
                // other fields stay for the user to fill.
                RenzhengInfo.DataBean.GxwUserIforBean gxwUserIfor = userstytleinfo.getData().getGxwUserIfor();
                String cardId = gxwUserIfor.getCard();
                edit_code.setText(cardId);
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }

        });
    }

    private void initUI() {
        edit_name = (EditText) layout.findViewById(R.id.edit_name); // 真实名字
        edit_type = (EditText) layout.findViewById(R.id.edit_type); // 账号类型
        edit_code = (EditText) layout.findViewById(R.id.edit_code); // 身份证号码
        edit_bank_code = (EditText) layout.findViewById(R.id.edit_bank_code); // 银行卡号码
        edit_bank_adress = (EditText) layout.findViewById(R.id.edit_bank_adress);// 开户银行地址

        btn_submit = (Button) layout.findViewById(R.id.btn_submit);
    }

    private void setUI() {
        // Returning true marks an Enter key event as handled; a null event (a soft-keyboard
        // action) or any other key returns false and keeps the default behaviour.
        edit_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

        // Same Enter-key rule as for the name field.
        edit_bank_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

        // Same Enter-key rule as for the name field.
        edit_bank_adress.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

        // The fragment itself handles clicks, and onClick routes them by view id.
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_submit:

                // Trimming makes whitespace-only input count as empty, so "   " becomes "" and
                // fails the checks below.
                String userName = edit_name.getText().toString().trim();
                String bankCode = edit_bank_code.getText().toString().trim();
                String bankAdress = edit_bank_adress.getText().toString().trim();
                // Checks run in the order name, card number, bank; the first empty one shows its
                // toast and stops the submit, so at most one message appears.
                if("".equals(userName)){
                    ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请输入真实名字", Toast.LENGTH_SHORT);
                    return;
                }
                if("".equals(bankCode)){
                    ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请输入银行卡号码", Toast.LENGTH_SHORT);
                    return;
                }
                if("".equals(bankAdress)){
                    ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请输入开户银行", Toast.LENGTH_SHORT);
                    return;
                }
                subMitBindBank(userName, bankCode, bankAdress);
                break;

            default:
                break;
        }
    }

    /**
     * 提交绑定银行卡
     *
     * @param userName    真实名字
     * @param bankCode    银行卡号码
     * @param bankAdress  开户银行地址
     */
    private void subMitBindBank(String userName,String bankCode, String bankAdress) {

        // One timestamp feeds both the access token and the timestamp parameter, so the two values
        // sent always match.
        long timeTamp = SettingUtiles.getTimeTamp(); // 时间戳
        Map<String, String> params = new HashMap<String, String>();
        // Concatenating with "" turns the int into text, so id 42 is sent as "42".
        params.put("user_id", "" + currentLoginUserId);
        params.put("zname", userName);
        params.put("bank_card", bankCode);
        params.put("bank_name", bankAdress);
        params.put("session_id", "" + SettingUtiles.getSessionId(getActivity()));
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", "" + timeTamp); // 时间戳
        params.put("client_type", "android");
        params.put("project", "HEYVG");
        params.put("version", "1.0.1");

        HTTPUtils.post(getActivity(), IConstants.URL.url_mobile_shop_bind_bank, params, new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any transport error shows the same fixed failure toast, and nothing is retried.
                ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "绑定银行卡失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String json) {

                Log.e("my_log", "绑定:" + json);
                CommonData bindBankReturn = GsonUtils.parseJSON(json, CommonData.class);
                String code = bindBankReturn.getCode();
                String msgInfo = bindBankReturn.getMessage();

                // The server's message is shown for every parsed reply, whether it reports success
                // or failure.
                ToastUtiles.makeToast(getActivity(), Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);

                // Only the exact string "200" counts as success; any other code leaves the form in
                // place so the user can edit and submit again.
                if ("200".equals(code)) {

                    // The cast requires the fragment to be hosted by MobileShopBindBankActivity;
                    // any other host would throw here on success.
                    MobileShopBindBankActivity activity = (MobileShopBindBankActivity) getActivity();
                    // getActivity returns null once the fragment is detached, for example if the
                    // user left before the reply came, and then no switch is attempted.
                    if (activity != null) {
                        activity.replaceFragment(false);
                    }
                }
            }
        });
    }
}
