/*
 * Account-management screen: loads the stored user's profile, shows it, and routes each row tap to
 * the screen or dialog that edits that item. onCreate reads the saved user id, binds the back and
 * logout views, and requests user info through PublicClass. The getUserInfoSuccess callback makes
 * the remaining rows clickable, fills in their text and sets two flags that block a second edit of
 * the operations center or the inviter. Logout runs confirm dialog → clearClientId request → local
 * session reset → finish → DataSynEvent. Changing the operations center runs address popup →
 * getAdressMessage → confirm dialog → requestModifyRegion → getUserInfo.
 */
package com.branobex.tbk520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qiyukf.unicorn.api.Unicorn;
import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.commonclass.AdressSelectorPopupWindow;
import com.branobex.tbk520.commonclass.PublicClass;
import com.branobex.tbk520.dialog.CommonDialog;
import com.branobex.tbk520.model.CommonData;
import com.branobex.tbk520.model.DataSynEvent;
import com.branobex.tbk520.model.UserInfo;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.view_interface.UserInfoInterface;
import com.branobex.tbk520.view_interface.VolleyListener;

import org.greenrobot.eventbus.EventBus;

/**
 *@ 个人中心 --> 账户管理
 */

public class MyAccountActivity extends BaseActivityPermisionActivity implements View.OnClickListener ,UserInfoInterface ,
        AdressSelectorPopupWindow.ClickSelectorAdress{
    private ImageView image_back;
    private TextView tv_title;
    private RelativeLayout relative_persion_message;//个人信息
    private TextView tv_nick_name;//昵称

    private RelativeLayout relative_my_qr;//我的二维码
    private RelativeLayout relative_operations_center;//运营中心
    private TextView tv_operations_center;
    private RelativeLayout relative_invite_persion;//邀请人

    private RelativeLayout relative_realename_authentication;//实名认证
    private TextView tv_realename_authentication_state;//实名认证状态

    private RelativeLayout relative_login_psw;//登录密码
    private RelativeLayout relative_pay_psw;//支付密码
    private RelativeLayout relative_setting;//设置

    private RelativeLayout relative_adress_manage;//收货地址管理
    private TextView tv_invite_persion;

    private TextView tv_exit_login;

    private PublicClass publicClass;

    /**
     * Saved user id, read once in onCreate; it goes into the user-info, logout and region-change
     * requests.
     */
    private int userId;

    //用户是否提交过运营中心地址
    private boolean isAlreadyModifyadress;
    /**
     * True once the loaded profile has a non-empty fname; the inviter row then shows a toast
     * instead of opening the editor.
     */
    private boolean isAlreadyModifyInviteName;

    /**
     * headUrl is the avatar from the last loaded profile and is passed to the QR-code screen. The
     * QR row only gets its listener in setUI, after a profile has loaded, so headUrl is already
     * set when it can be tapped.
     */
    private String headUrl , inviteUrl;

    /**
     * The fragment starts this screen for a result with request code 100, so the logout result set
     * in clearClientId goes back to that fragment.
     */
    public static void openMyAccountActivity(Context mContext, Fragment mFragment){
        Intent intent = new Intent(mContext , MyAccountActivity.class);
        mFragment.startActivityForResult(intent , 100);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one in onPause so the analytics start and end calls pair
        // up.
        MobclickAgent.onPageStart("账户管理页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("账户管理页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        userId = SettingUtiles.getUserId(this);
        publicClass = new PublicClass(this);

        // initUI must run before getUserInfo, because the success callback writes to the views
        // found here.
        initUI();
        getUserInfo();
    }

    /**
     * Only the back and logout views get listeners here. Every other row stays inert until user
     * info has loaded and setUI runs.
     */
    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        relative_persion_message = (RelativeLayout) findViewById(R.id.relative_persion_message);//个人信息
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);//昵称

        relative_my_qr = (RelativeLayout) findViewById(R.id.relative_my_qr);//我的二维码
        relative_operations_center = (RelativeLayout) findViewById(R.id.relative_operations_center);//运营中心
        tv_operations_center = (TextView) findViewById(R.id.tv_operations_center);
        relative_invite_persion = (RelativeLayout) findViewById(R.id.relative_invite_persion);//邀请人
        tv_invite_persion = (TextView) findViewById(R.id.tv_invite_persion);
        relative_realename_authentication = (RelativeLayout) findViewById(R.id.relative_realename_authentication);//实名认证
        tv_realename_authentication_state = (TextView) findViewById(R.id.tv_realename_authentication_state);//实名认证状态
        relative_login_psw = (RelativeLayout) findViewById(R.id.relative_login_psw);//登录密码
        relative_pay_psw = (RelativeLayout) findViewById(R.id.relative_pay_psw);//支付密码
        relative_adress_manage = (RelativeLayout) findViewById(R.id.relative_adress_manage);//收货地址管理
        relative_setting = (RelativeLayout) findViewById(R.id.relative_setting);//设置

        tv_exit_login = (TextView) findViewById(R.id.tv_exit_login);//退出登录

        image_back.setOnClickListener(this);

        tv_exit_login.setOnClickListener(this);
    }

    /**
     * Called from getUserInfoSuccess on every successful load, so the same listener is set again
     * on each refresh.
     */
    private void setUI(){
        tv_title.setText("账户管理");
        relative_persion_message.setOnClickListener(this);//个人信息
        relative_my_qr.setOnClickListener(this);//我的二维码
        relative_operations_center.setOnClickListener(this);//运营中心

        relative_invite_persion.setOnClickListener(this);//邀请人
        relative_realename_authentication.setOnClickListener(this);//实名认证

        relative_login_psw.setOnClickListener(this);//登录密码
        relative_pay_psw.setOnClickListener(this);//支付密码
        relative_setting.setOnClickListener(this);//设置
        relative_adress_manage.setOnClickListener(this);//地址管理
    }

    //获取userInfo
    private void getUserInfo(){
        // Registers this activity as the callback before the request is sent, so the response can
        // reach getUserInfoSuccess.
        publicClass.setUserInfoSuccess(this);
        publicClass.getUserInfo(userId , true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.relative_adress_manage://地址管理
                AdressManageActivity.openAdressManageActivity(this, true);
                break;
            case R.id.image_back:
                finish();
                break;
            case R.id.relative_persion_message://个人信息
                PersionMessageActivity.openPersionMessageActivity(this , null);
                break;
            case R.id.relative_my_qr://我的二维码
                MyQRCodeActivity.openMyQRCodeActivity(this , headUrl);
                break;
            case R.id.relative_operations_center://运营中心
                // Uses the flag from the most recent profile load; if the operations center is
                // already set, the popup never opens.
                if(isAlreadyModifyadress){//判断地址是否已经存在
                    ToastUtiles.makeToast(this, Gravity.CENTER, "运营中心地址已经存在" , Toast.LENGTH_SHORT);
                }else{
                    AdressSelectorPopupWindow adressSelectorPopupWindow = new AdressSelectorPopupWindow();
                    // This activity receives the chosen address through getAdressMessage.
                    adressSelectorPopupWindow.setClickSelectorListenner(this);
                    adressSelectorPopupWindow.initPopupWindow(this);
                    adressSelectorPopupWindow.showPopupWindow();
                }
                break;
            case R.id.relative_invite_persion://邀请人
                if(isAlreadyModifyInviteName){//判断邀请人是否已经修改过
                    ToastUtiles.makeToast(this, Gravity.CENTER, "您的邀请人已经存在" , Toast.LENGTH_SHORT);
                }else{
                    // Mode 0 opens the inviter editor. When that screen returns a result,
                    // onActivityResult reloads the profile, which sets the flag.
                    ModifyMessageActivity.openModifyMessageActivity(this , 0);
                }
                break;
            case R.id.relative_realename_authentication://实名认证
                RealNameAuthenticationActivity.openRealNameAuthenActivity(this);
                break;
            case R.id.relative_login_psw://登录密码
                // Mode 2 is used for the login password.
                ModifyMessageActivity.openModifyMessageActivity(this , 2);
                break;
            case R.id.relative_pay_psw://支付密码
                // The payment-password mode is chosen from the locally stored flag, not from the
                // loaded profile: 4 when it is stored as set, otherwise 3.
                boolean isSetPayPw = SettingUtiles.getIsSetPayPw(this);
                if(isSetPayPw){
                    ModifyMessageActivity.openModifyMessageActivity(this , 4);
                }else{
                    ModifyMessageActivity.openModifyMessageActivity(this, 3);
                }
                break;
            case R.id.relative_setting://设置
                SettingActivity.openSettingActivity(this, null);
                break;
            case R.id.tv_exit_login://退出登录
                // Only sure() starts the logout request; cancel() just closes the dialog and
                // leaves the session untouched.
                CommonDialog commonDialog = new CommonDialog(this, new CommonDialog.ClickButtonListenner() {
                    @Override
                    public void sure() {
                        clearClientId();
                    }

                    @Override
                    public void cancel() {
                    }
                }, "确定退出当前账号？" , "#FF666666" , "#FFB4282D" , "取消" , "确定");
                commonDialog.show();
                break;
            default:
                break;
        }
    }

    //调用ClearClientID接口，成功后清除用户缓存
    private void clearClientId(){
        JsonObject jsonObject = new JsonObject();
        // Request body is {"userid": <saved id>}, serialized with Gson.
        jsonObject.addProperty("userid",userId);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_clear_clientid(this, info, new VolleyListener() {
            @Override
            public void onResponse(String json) {
                CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
                // The local session is cleared only when result is true. Otherwise, or on a
                // network error, the screen stays open and nothing stored changes.
                boolean result = commonData.getResult();
                if(result){
                    //退出七鱼客服
                    Unicorn.logout();
                    //退出清除之前保存的id；
                    SettingUtiles.setIsAlreadyLogin(MyAccountActivity.this , false);
                    // Resets every stored identity value to 0 or an empty string, so later reads
                    // of the user id or token find no session.
                    SettingUtiles.setUserId(MyAccountActivity.this , 0);
                    SettingUtiles.setIsVip(MyAccountActivity.this , 0);
                    SettingUtiles.setTelephone(MyAccountActivity.this , "");
                    SettingUtiles.setUserName(MyAccountActivity.this , "");
                    SettingUtiles.setInviteCode(MyAccountActivity.this , "");
                    SettingUtiles.setToken(MyAccountActivity.this , "");
                    SettingUtiles.setSessionId(MyAccountActivity.this , "");
                    Intent data = new Intent();
                    // Result code 0 with a non-empty Intent, so the caller receives non-null data.
                    setResult(0 , data);
                    finish();

                    //发送数据同步事件
                    DataSynEvent dataSynEvent = new DataSynEvent();
                    // The event is posted after finish(); finish() does not stop the rest of this
                    // callback from running.
                    dataSynEvent.setCount(5);
                    EventBus.getDefault().post(dataSynEvent);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });

    }

    //获得userInfo成功
    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
        // Listeners are attached before the content is filled, and both happen on each successful
        // load.
        setUI();//设置页面监听器
        setUIContent(userInfo);//设置UI组件内容
    }

    /**
     * Stores the avatar URL, fills the text views, and derives the two edit-lock flags from the
     * same profile.
     */
    private void setUIContent(UserInfo userInfo){
        headUrl = userInfo.getAvatar();
        tv_nick_name.setText(userInfo.getNickname());//昵称
        tv_operations_center.setText(userInfo.getRegionname());//运营中心
        tv_invite_persion.setText(userInfo.getFname());//邀请人
        //实名认证
        if(userInfo.getUserStyle() == 2){
            tv_realename_authentication_state.setText("已认证");
        }else{
            tv_realename_authentication_state.setText("未认证");
        }
        //设置运营中心地址
        if(TextUtils.isEmpty(userInfo.getRegionname())){
            isAlreadyModifyadress = false;
        }else{
            isAlreadyModifyadress = true;
        }
        //设置邀请人
        if(TextUtils.isEmpty(userInfo.getFname())){
            isAlreadyModifyInviteName = false;
        }else{
            isAlreadyModifyInviteName = true;
        }
    }

    //从其他页面返回后刷新用户信息
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen that finishes without calling setResult delivers null data, so returning from
        // it does not reload the profile.
        if(data != null){
            switch (requestCode) {
                // Request codes 997, 100 and 101 trigger a reload; any other code is ignored.
                case 997:
                case 100:
                case 101:
                    getUserInfo();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void getAdressMessage(String adressName, final String adress_Id) {
        //弹框提示 , 然后再弹框成功再修改运营中心
        final CommonDialog commonDialog = new CommonDialog(this, new CommonDialog.ClickButtonListenner() {
            @Override
            public void sure() {
                requestModifyRegion(adress_Id);
            }

            @Override
            public void cancel() {
            }
        }, "确定将运营中心修改为:" + adressName + "?", "#FF666666", "#FFB4282D", "取消", "确定");
        commonDialog.show();
    }

    //修改运营中心
    private void requestModifyRegion(String adressId){
        // Takes the third comma-separated part: for "a,b,c" the region id sent is "c". An id with
        // fewer than three parts throws ArrayIndexOutOfBoundsException here.
        String xianId = adressId.split(",")[2];
        CommonData commonData = new CommonData();
        // userid is sent as a string built from the int id.
        commonData.setUserid(userId+"");
        commonData.setRegionid(xianId);
        String info = new Gson().toJson(commonData);
        ApiClient.request_modify_regionid(this, info, new VolleyListener() {
            @Override
            public void onResponse(String json) {
                CommonData resultData = GsonUtils.parseJSON(json, CommonData.class);
                String message = resultData.getMessage();
                boolean result = resultData.getResult();
                // The server's message is shown whether the change succeeded or not.
                ToastUtiles.makeToast(MyAccountActivity.this, Gravity.CENTER, message, Toast.LENGTH_SHORT);
                if(result){
                    // A successful change reloads the profile, which sets the region name and so
                    // locks the operations center row against another change.
                    getUserInfo();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

}
