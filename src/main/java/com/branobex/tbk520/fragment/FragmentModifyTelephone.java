/*
 * Runs the change-bound-phone flow as a chain of steps, each step a new instance of this fragment
 * showing one section of a shared layout chosen by its type argument. From the start screen (type
 * 0), a user who can receive SMS verifies phone and code (type 1), then chooses payment password
 * (type 3) or bank card plus ID number (type 4) from a choice screen (type 2). A user who cannot
 * receive SMS goes straight to the password step and then to the card-and-ID step. Each check is a
 * Volley request whose reply, while the fragment is attached, either pushes the next step or opens
 * ModifyMessageActivity.
 */
package com.branobex.tbk520.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.ChoiceBankCardActivity;
import com.branobex.tbk520.activity.MobileShopBindBankActivity;
import com.branobex.tbk520.activity.ModifyMessageActivity;
import com.branobex.tbk520.activity.ModifyTelephoneActivity;
import com.branobex.tbk520.activity.RealNameAuthenticationActivity;
import com.branobex.tbk520.commonclass.GetCommonRequest;
import com.branobex.tbk520.commonclass.PublicClass;
import com.branobex.tbk520.model.CommonData;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.CountdownUtiles;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.RegexValidateUtil;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.view_interface.GetCommonDataJsonListenner;
import com.branobex.tbk520.view_interface.VolleyListener;

/**
 * One class serves every step; which view fields are bound depends on type, so handlers and
 * callbacks may only touch views of the section set up in setTypeUI for this instance.
 */
public class FragmentModifyTelephone extends Fragment implements View.OnClickListener,
        PublicClass.SendSMSSuccessListenner, GetCommonDataJsonListenner {
    private Context mContext;
    /**
     * SMS resend lockout in milliseconds; with the 1000 ms tick given to CountdownUtiles the send
     * button counts down through 60 ticks.
     */
    private long countTime = 60000;
    private CountdownUtiles countdownUtiles;
    private View layout;
    /**
     * Step selector read from the arguments: 0 start, 1 phone and SMS, 2 verification choice, 3
     * payment password, 4 bank card and ID number.
     */
    private int type;
    private String mTelephone;
    /**
     * Container view id this fragment was placed in, forwarded to every next step so all steps
     * replace one another in the same container.
     */
    private int fragmentId;
    private ImageView image_back;
    private TextView tv_title;
    //初始化修改手机号码的类型 0为初始化
    private RelativeLayout relative_modify_body;
    private TextView tv_phone_can_receive;
    private TextView tv_phone_disable_receive;
    private TextView tv_tishi;

    //更改手机 验证手机号码
    private RelativeLayout relative_phone_sms;
    private EditText edit_phone;
    private Button btn_send_sms;
    private EditText edit_sms;
    private Button btn_sure;
    private TextView tv_tishi_relative;

    //验证支付密码或身份（可以接收短信）
    private TextView tv_pay_psw;
    private TextView tv_body_message;

    //输入支付密码
    private LinearLayout linear_input_psw;
    private EditText edit_pay_psw;
    private Button btn_psw_next;

    //验证身份
    private LinearLayout linear_yanzheng_body;
    private RelativeLayout relative_choice_bank;
    private TextView tv_bank_message;
    private EditText edit_bank_id;
    private EditText edit_body_id;
    private Button btn_body_next;

    /**
     * Position of the card chosen in ChoiceBankCardActivity, -1 until a card is picked; sent back
     * to the picker so it can show the current choice.
     */
    private int selectPosition = -1;
    /**
     * Bank id from the card picker result, 0 when absent, sent with the card-and-ID check.
     */
    private int bankId;
    /**
     * True only on the path that starts from "cannot receive SMS"; it makes a passed password
     * check lead to the card-and-ID step instead of straight to the change screen.
     */
    private boolean isFromDisableReceive;
    /**
     * Created on the first card-selection tap and reused for later taps; this fragment is its data
     * listener.
     */
    private GetCommonRequest mCommonRequest;

    /**
     * Builds each step; packing the values into the argument Bundle lets the framework restore
     * them when it re-creates the fragment, and onCreateView reads them back from there.
     */
    public static FragmentModifyTelephone getFragment(int type, int fragmentId,
                                                      boolean isFromDisableReceive,
                                                      String telephone) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("telephone", telephone);
        bundle.putInt("fragmentId", fragmentId);
        bundle.putBoolean("isFromDisableReceive", isFromDisableReceive);

        FragmentModifyTelephone fragmentModifyTelephone = new FragmentModifyTelephone();
        fragmentModifyTelephone.setArguments(bundle);
        return fragmentModifyTelephone;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored for toasts, requests and intents; the host activity serves as the Context for the
        // whole fragment.
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_fragment_modify_telephone, container, false);
        Bundle arguments = getArguments();
        // Missing arguments fall back to type 0 (start screen) and container id 0.
        type = arguments.getInt("type", 0);
        mTelephone = arguments.getString("telephone");
        fragmentId = arguments.getInt("fragmentId", 0);
        isFromDisableReceive = arguments.getBoolean("isFromDisableReceive", false);
        initUI();
        // initUI must run first, because every step setup writes the title into tv_title.
        setTypeUI();
        return layout;
    }

    private void initUI() {
        image_back = (ImageView) layout.findViewById(R.id.image_back);
        tv_title = (TextView) layout.findViewById(R.id.tv_title);
        image_back.setOnClickListener(this);
    }

    /**
     * Only one section of the shared layout is made visible per instance; a type outside 0 to 4
     * leaves just the title bar and back button working.
     */
    private void setTypeUI() {
        switch (type) {
            case 0:
                initModifyPhoneUI();
                break;
            case 1:
                //修改手机号，验证手机号输入
                checkTelephone();
                break;
            case 2:
                checkBodyChoice();
                break;
            case 3:
                //修改手机号，输入支付密码
                payPsw();
                break;
            case 4:
                //修改手机号，验证身份
                checkBodyMessage();
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void setSpannableString(TextView tv_content) {
        String contentText = "如无法自助修改，请点击账户申诉申请客服协助";
        SpannableString spannableString = new SpannableString(contentText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff099dc2"));
        // Offsets 11 to 15 cover the four characters 账户申诉 in the text above, so editing the
        // wording means recounting them.
        spannableString.setSpan(colorSpan, 11, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, 11, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_content.setText(spannableString);
    }

    private void setTishiSpannableString(TextView tv_tishi) {
        String contentText = "2.有疑问请拨400-0000-000(9:00-18:00)或联系在线客服。";
        // The colored, underlined range runs from offset 32 to the end of this 39-character text,
        // covering 联系在线客服。, so changing the text before it means recounting the start.
        int end = contentText.length();
        SpannableString spannableString = new SpannableString(contentText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#4089C9"));
        spannableString.setSpan(colorSpan, 32, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, 32, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_tishi.setText(spannableString);
    }


    private void initModifyPhoneUI() {
        tv_title.setText("修改绑定手机");
        relative_modify_body = (RelativeLayout) layout.findViewById(R.id.relative_modify_body);
        tv_phone_can_receive = (TextView) layout.findViewById(R.id.tv_phone_can_receive);
        tv_phone_disable_receive = (TextView) layout.findViewById(R.id.tv_phone_disable_receive);
        tv_tishi = (TextView) layout.findViewById(R.id.tv_tishi);


        relative_modify_body.setVisibility(View.VISIBLE);
        tv_phone_can_receive.setVisibility(View.VISIBLE);
        tv_phone_disable_receive.setVisibility(View.VISIBLE);

        tv_tishi.setOnClickListener(this);
        tv_phone_can_receive.setOnClickListener(this);
        tv_phone_disable_receive.setOnClickListener(this);

        setSpannableString(tv_tishi);
    }


    private void checkTelephone() {
        tv_title.setText("验证手机号");
        relative_phone_sms = (RelativeLayout) layout.findViewById(R.id.relative_phone_sms);
        edit_phone = (EditText) layout.findViewById(R.id.edit_phone);
        btn_send_sms = (Button) layout.findViewById(R.id.btn_send_sms);
        edit_sms = (EditText) layout.findViewById(R.id.edit_sms);
        btn_sure = (Button) layout.findViewById(R.id.btn_sure);
        tv_tishi_relative = (TextView) layout.findViewById(R.id.tv_tishi_relative);

        relative_phone_sms.setVisibility(View.VISIBLE);
        btn_send_sms.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        tv_tishi_relative.setOnClickListener(this);
        setTishiSpannableString(tv_tishi_relative);

        // A known bound number is shown locked so the SMS is sent to that number; only when no
        // number was passed can the user type one.
        edit_phone.setText(mTelephone);
        if (TextUtils.isEmpty(mTelephone)) {
            edit_phone.setEnabled(true);
        } else {
            edit_phone.setEnabled(false);
        }
        // Created only in this step, so success() and the countdown apply only to the
        // phone-and-SMS step.
        countdownUtiles = new CountdownUtiles(countTime, 1000, btn_send_sms);
    }

    /**
     * 验证支付密码还是身份验证
     */
    private void checkBodyChoice() {
        tv_title.setText("身份验证");
        relative_modify_body = (RelativeLayout) layout.findViewById(R.id.relative_modify_body);
        tv_pay_psw = (TextView) layout.findViewById(R.id.tv_pay_psw);
        tv_body_message = (TextView) layout.findViewById(R.id.tv_body_message);
        tv_tishi = (TextView) layout.findViewById(R.id.tv_tishi);


        relative_modify_body.setVisibility(View.VISIBLE);
        tv_pay_psw.setVisibility(View.VISIBLE);
        tv_body_message.setVisibility(View.VISIBLE);

        tv_tishi.setOnClickListener(this);
        tv_pay_psw.setOnClickListener(this);
        tv_body_message.setOnClickListener(this);

        setSpannableString(tv_tishi);
    }

    private void payPsw() {
        tv_title.setText("身份验证");
        linear_input_psw = (LinearLayout) layout.findViewById(R.id.linear_input_psw);
        edit_pay_psw = (EditText) layout.findViewById(R.id.edit_pay_psw);
        btn_psw_next = (Button) layout.findViewById(R.id.btn_psw_next);
        linear_input_psw.setVisibility(View.VISIBLE);
        btn_psw_next.setOnClickListener(this);
        // Masks the typed payment password with dots.
        edit_pay_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    private void checkBodyMessage() {
        tv_title.setText("验证身份");
        linear_yanzheng_body = (LinearLayout) layout.findViewById(R.id.linear_yanzheng_body);
        relative_choice_bank = (RelativeLayout) layout.findViewById(R.id.relative_choice_bank);
        tv_bank_message = (TextView) layout.findViewById(R.id.tv_bank_message);
        edit_bank_id = (EditText) layout.findViewById(R.id.edit_bank_id);
        edit_body_id = (EditText) layout.findViewById(R.id.edit_body_id);
        btn_body_next = (Button) layout.findViewById(R.id.btn_body_next);

        linear_yanzheng_body.setVisibility(View.VISIBLE);
        relative_choice_bank.setOnClickListener(this);
        btn_body_next.setOnClickListener(this);
    }

    /**
     * Pushes the next step into the same container and adds it to the back stack, so the back
     * arrow of that step pops back to this one.
     */
    private void setFragment(int type, boolean isFromDisableReceive, String telephone) {
        FragmentModifyTelephone fragment = getFragment(type, fragmentId, isFromDisableReceive, telephone);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(fragmentId, fragment);
        transaction.addToBackStack(null);
        // Allows the commit even after the activity has saved its state, which can happen when a
        // network reply arrives late; such a transaction can be lost if the activity is later
        // re-created.
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data, such as a cancelled picker, are ignored.
        if (data != null) {
            // Request 2 is the bank card picker; tv_bank_message is bound only in type 4, the step
            // that opens the picker. Any other request returning data finishes the whole host
            // activity, ending the flow.
            if (requestCode == 2) {
                String bank_name = data.getStringExtra("bank_name");
                bankId = data.getIntExtra("bank_id", 0);
                String bankTailCode = data.getStringExtra("bankTailCode");
                selectPosition = data.getIntExtra("position", -1);
                tv_bank_message.setText(bank_name + "(尾号" + bankTailCode + ")");
            }else {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                // The start screen is the bottom of the chain, so back leaves the activity; later
                // steps pop back to the previous step.
                if (type == 0) {
                    getActivity().finish();
                } else {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.popBackStack();
                }
                break;
            case R.id.btn_sure:
                // Both fields go through the same filter before the checks, the code emptiness
                // check running only after the phone passes.
                String phone = SettingUtiles.getFilterContent(edit_phone.getText().toString());
                String sms = SettingUtiles.getFilterContent(edit_sms.getText().toString());
                // checkTelephone(String) returns true when the number is rejected, and it has
                // already shown the toast, so work continues only on false.
                if (!checkTelephone(phone)) {
                    if (TextUtils.isEmpty(sms)) {
                        ToastUtiles.makeToast(mContext, Gravity.CENTER, "验证码不能为空", Toast.LENGTH_SHORT);
                    } else {
                        //验证验证码是否正确
                        checkPhoneSms(phone, sms);
                    }
                }
                break;
            case R.id.btn_send_sms:
                String telephone = SettingUtiles.getFilterContent(edit_phone.getText().toString());
                // The countdown is started later, in success(), once PublicClass reports the SMS
                // was sent, not on the tap itself.
                if (!checkTelephone(telephone)) {
                    PublicClass publicClass = new PublicClass(mContext);
                    publicClass.setSendSmsListenner(this);
                    //发送验证码
                    publicClass.sendSMSRequest(telephone, "login", 0);
                }
                break;
            case R.id.tv_tishi:
            case R.id.tv_tishi_relative:
                // Both hint links require the host to be ModifyTelephoneActivity; any other host
                // makes this cast throw.
                ModifyTelephoneActivity activity = (ModifyTelephoneActivity) getActivity();
                activity.openOnlineService();
                break;
            // Can receive SMS leads to phone verification; cannot receive leads to the password
            // step with isFromDisableReceive set, which later forces the card-and-ID step as well.
            case R.id.tv_phone_can_receive:
                //验证手机号码
                setFragment(1, false, mTelephone);
                break;
            case R.id.tv_phone_disable_receive:
                //验证支付密码
                setFragment(3, true, mTelephone);
                break;
            case R.id.tv_pay_psw:
                //验证支付密码
                setFragment(3, false, mTelephone);
                break;
            case R.id.tv_body_message:
                //验证所有身份信息
                setFragment(4, false, mTelephone);
                break;
            case R.id.btn_psw_next:
                String payPsw = SettingUtiles.getFilterContent(edit_pay_psw.getText().toString());
                if (TextUtils.isEmpty(payPsw)) {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, "请输入支付密码", Toast.LENGTH_SHORT);
                } else {
                    // When no payment password has been set, the check is skipped and
                    // ModifyMessageActivity is opened with 3 instead.
                    boolean isSetPayPw = SettingUtiles.getIsSetPayPw(mContext);
                    if (isSetPayPw) {
                        checkPayPsw(payPsw);
                    } else {
                        ModifyMessageActivity.openModifyMessageActivity(mContext, 3);
                    }

                }
                break;
            case R.id.relative_choice_bank:
                // The bank-status reply comes back through getCommonRequestData with type 321.
                if (mCommonRequest == null) {
                    mCommonRequest = new GetCommonRequest(mContext, this);
                }
                mCommonRequest.initHaveBank(getActivity());
                break;
            case R.id.btn_body_next:
                String bodyCode = SettingUtiles.getFilterContent(edit_body_id.getText().toString());
                String bankCode = SettingUtiles.getFilterContent(edit_bank_id.getText().toString());
                // Checks run in a fixed order (card chosen, card number, ID number, ID format) and
                // only the first failure is shown. An empty tv_bank_message means no card has come
                // back from the picker yet.
                if (TextUtils.isEmpty(tv_bank_message.getText().toString())) {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, "请选择银行卡", Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(bankCode)) {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, "请填写卡号", Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(bodyCode)) {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, "请填写身份证号", Toast.LENGTH_SHORT);
                } else if (!SettingUtiles.checkBodyCode(bodyCode)) {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, "身份证号格式出错", Toast.LENGTH_SHORT);
                } else {
                    requestBankAndBodyCard(bankCode, bodyCode);
                }
                break;
        }
    }


    /**
     * 验证支付密码
     */
    private void checkPayPsw(String payPsw) {
        // The user id is read from SettingUtiles and sent as a string inside the JSON body with
        // the password.
        int userId = SettingUtiles.getUserId(mContext);
        CommonData commonData = new CommonData();
        commonData.setUserId(userId + "");
        commonData.setPayPd(payPsw);
        String info = new Gson().toJson(commonData);
        ApiClient.request_check_paypsw(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String json) {
                // The reply can arrive after the user has left this step.
                if (!isAdded()) {
                    return;
                }
                CommonData replyData = GsonUtils.parseJSON(json, CommonData.class);
                boolean result = replyData.getResult();
                String message = replyData.getMessage();
                if (result) {
                    // Example: start, then "cannot receive", gives type 3 with the flag true, so a
                    // passed password leads to type 4; from the type 2 choice the flag is false
                    // and the change screen opens directly.
                    if (isFromDisableReceive) {
                        //验证后，进入下一步验证
                        setFragment(4, false, mTelephone);
                    } else {
                        //验证后，进入修改手机号码的界面（可以接收短信）
                        ModifyMessageActivity.openModifyMessageFragmentActivity(mContext,
                                FragmentModifyTelephone.this,5);
                    }
                } else {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, message, Toast.LENGTH_SHORT);
                }
            }
        });
    }


    /**
     * 验证手机号和短信验证码
     */
    private void checkPhoneSms(String phone, String sms) {
        int userId = SettingUtiles.getUserId(mContext);
        CommonData commonData = new CommonData();
        commonData.setUserId(userId + "");
        commonData.setTel(phone);
        commonData.setSmsCode(sms);
        String info = new Gson().toJson(commonData);
        ApiClient.request_check_telephone_sms(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String json) {
                if (!isAdded()) {
                    return;
                }
                CommonData replyData = GsonUtils.parseJSON(json, CommonData.class);
                boolean result = replyData.getResult();
                String message = replyData.getMessage();
                if (result) {
                    // A passed phone and SMS check leads to the choice between payment password
                    // and card-and-ID verification.
                    setFragment(2, false, mTelephone);
                } else {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, message, Toast.LENGTH_SHORT);
                }
            }
        });
    }


    /**
     * 验证银行卡和身份证号
     */
    private void requestBankAndBodyCard(String bankCode, String bodyCode) {
        int userId = SettingUtiles.getUserId(mContext);
        CommonData commonData = new CommonData();
        commonData.setUserId(userId + "");
        commonData.setBankCode(bankCode);
        // bankId comes from the picker result; the ID number format was already checked in onClick
        // before this request.
        commonData.setBankId(bankId + "");
        commonData.setIdCard(bodyCode);
        String info = new Gson().toJson(commonData);
        ApiClient.request_user_bank_cert(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String json) {
                if (!isAdded()) {
                    return;
                }
                // This local shadows the request object of the same name built above; only the
                // reply is read here.
                CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
                boolean result = commonData.getResult();
                String message = commonData.getMessage();
                if (result) {
                    //通过后，进入修改手机号码的界面
                    ModifyMessageActivity.openModifyMessageFragmentActivity(mContext,
                            FragmentModifyTelephone.this, 5);
                } else {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, message, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Inverted result: true means rejected (empty or failing RegexValidateUtil.checkMobileNumber)
     * after showing the matching toast; false means the number is usable.
     */
    private boolean checkTelephone(String telephone) {
        boolean isRejected = true;
        if (TextUtils.isEmpty(telephone)) {
            ToastUtiles.makeToast(mContext, Gravity.CENTER, "手机号码不能为空", Toast.LENGTH_SHORT);
        } else if (!RegexValidateUtil.checkMobileNumber(telephone)) {
            ToastUtiles.makeToast(mContext, Gravity.CENTER, "手机号码格式有误", Toast.LENGTH_SHORT);
        } else {
            isRejected = false;
        }
        return isRejected;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the phone-and-SMS step creates the timer; cancelling here stops it from updating a
        // button whose view is gone.
        if (countdownUtiles != null) {
            countdownUtiles.cancel();
        }
    }

    @Override
    public void success() {
        // Called by PublicClass after a successful SMS send; it relies on countdownUtiles, which
        // only checkTelephone() creates, so only the type 1 step may register itself as the SMS
        // listener.
        countdownUtiles.start();
    }


    @Override
    public void getCommonRequestData(String json, int type) {
        // Only the callback tagged 321 is handled, and only while this step is still shown; other
        // types are ignored. When getBank() is 1, the user is sent to real-name authentication
        // (userStyle 0 or 1) or to bind a card.
        // Otherwise the picker opens and reports back through onActivityResult with request 2.
        if (type == 321 && isAdded()) {
            CommonData bankStateReturn = GsonUtils.parseJSON(json, CommonData.class);
            if (bankStateReturn.getBank() == 1) {
                int userStyle = SettingUtiles.getIsAlreadyAuthentication(mContext);
                // Status 0 and 1 both open real-name authentication, but only 0 also shows the
                // prompt to authenticate first.
                if (userStyle == 0 || userStyle == 1) {
                    Intent intent_shiming = new Intent(mContext, RealNameAuthenticationActivity.class);
                    startActivity(intent_shiming);

                    if (userStyle == 0) {
                        ToastUtiles.makeToast(mContext, Gravity.CENTER, "请先进行实名认证", Toast.LENGTH_SHORT);
                    }

                } else {
                    //弹出实名银行卡
                    Intent intent_bank = new Intent(mContext, MobileShopBindBankActivity.class);
                    intent_bank.putExtra("type",0);
                    intent_bank.putExtra("isFromModifyPhone",true);
                    startActivity(intent_bank);
                }
            } else {
                // The current selectPosition is handed to the picker, whose result arrives in
                // onActivityResult as request 2 and updates bankId, selectPosition and the card
                // label.
                ChoiceBankCardActivity.openChoiceBankActivity(mContext, this, selectPosition);
            }
        }
    }
}
