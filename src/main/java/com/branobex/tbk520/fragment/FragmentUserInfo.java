/*
 * Shows the profile center: name, invite code, avatar, income figures and agent badges, and sends
 * taps on its entries to other screens. On each view creation it registers with EventBus and reads
 * the stored login flag. When signed in, it asks PublicClass for the user info; the
 * getUserInfoSuccess callback fills the views and then fetches the invite link into inviteUrl.
 * When signed out, it resets the views to placeholders. Guarded taps recheck the flag and open
 * login instead. Each onActivityResult, and each DataSynEvent with count zero, reruns the same
 * login-state refresh.
 */
package com.branobex.tbk520.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.CustomServiceActivity;
import com.branobex.tbk520.activity.LoginInterfaceActivity;
import com.branobex.tbk520.activity.MyAccountActivity;
import com.branobex.tbk520.activity.MyInvitePeopleActivity;
import com.branobex.tbk520.activity.MyPurseActivity;
import com.branobex.tbk520.activity.PersionMessageActivity;
import com.branobex.tbk520.activity.ProjectSelectionActivity;
import com.branobex.tbk520.activity.SettingActivity;
import com.branobex.tbk520.activity.ShoppingMallGoodsOrderActivity;
import com.branobex.tbk520.activity.ShoppingOrderEntryActivity;
import com.branobex.tbk520.activity.ShoppingPointsActivity;
import com.branobex.tbk520.activity.TaoKeRevenueSharingActivity;
import com.branobex.tbk520.activity.WebViewH5Activity;
import com.branobex.tbk520.commonclass.PublicClass;
import com.branobex.tbk520.model.DataSynEvent;
import com.branobex.tbk520.model.UserInfo;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.ImageLoaderManager;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.utiles.ShareUtile;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.view_interface.UserInfoInterface;
import com.branobex.tbk520.view_interface.VolleyListener;
import com.branobex.tbk520.widget.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance serves as the click listener for all wired views and as PublicClass's user-info
 * callback, so clicks and user-info responses all arrive here.
 */
public class FragmentUserInfo extends BasePermisionFragment implements View.OnClickListener,UserInfoInterface{

    /**
     * Captured in onAttach, which runs before onCreateView, so it is set by the time PublicClass
     * and the login checks use it.
     */
    private Context mContext;

    /**
     * Inflated once and kept; onCreateView only inflates, binds views and wires listeners while
     * this is null, so those steps run once per fragment instance.
     */
    private View mLayout;

    private ImageView image_vip;

    private ImageView image_settings;

    private View relative_login_state;

    private CircleImageView image_user_head;

    private TextView tv_user_names;

    private TextView tv_invite_codes;

    private ImageView image_agent;

    private ImageView image_become_agent;

    private TextView tv_pause_more;

    private TextView tv_gxw_income;

    private TextView tv_current_month_income;

    private TextView tv_can_widthdraw;

    private LinearLayout linear_gxw_income;

    private LinearLayout linear_current_month_income;

    private LinearLayout linear_can_widthdraw;

    private LinearLayout linear_order_input;

    private LinearLayout linear_look_input_order;

    private LinearLayout linear_invite;

    private View linear_already_invite_person;


    private LinearLayout linear_custom_server ;

    private LinearLayout linear_seconds_kill_order ;

    //是否已经登录
    private boolean isAlreadyLogin ;
   //用户头像
    private String mHeadUrl ;

    /**
     * Agent sign-up page taken from the latest user info and opened by the become-agent entry;
     * null until user info has loaded.
     */
    private String mProxyLink ;

    /**
     * Share link from the invite-url request; set to null on sign-out, so an invite tap before the
     * request answers passes null to the share helper.
     */
    private String inviteUrl ;

    private PublicClass publicClass ;

    /**
     * Created on the first invite tap and reused for later taps.
     */
    private ShareUtile shareUtile ;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Page start and end are reported under the same name so the analytics library can pair them.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("个人中心首页");
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("个人中心首页");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration happens on every view creation and onDestroyView unregisters, so the two
        // stay balanced for each view lifecycle.
        EventBus.getDefault().register(this);
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_fragment_user_info,container,false);
            publicClass = new PublicClass(mContext);
            publicClass.setUserInfoSuccess(this);
            findView();
            setViewListenner();
        }
        // Runs on every creation, not only the first, so a cached layout still matches the current
        // login flag.
        setLoginStateUI();
        return mLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it touches views; only a count of zero triggers a
     * refresh, and other counts are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent dataSynEvent){
        int count = dataSynEvent.getCount();
        if(count == 0){
            setLoginStateUI();
        }
    }

    /**
     * 设置登录状态对应的UI
     */
    private void setLoginStateUI() {
         // The flag is re-read from stored settings on each call. When signed in, the views are
         // filled only later, when getUserInfoSuccess is called back. When signed out, every
         // user-specific view is reset at once and inviteUrl is dropped.
         isAlreadyLogin = SettingUtiles.getIsAlreadyLogin(mContext);
         //已经登录
         if(isAlreadyLogin){
            tv_invite_codes.setVisibility(View.VISIBLE);
            publicClass.getUserInfo(SettingUtiles.getUserId(mContext), true);
         }else{
             //未登录
             image_vip.setVisibility(View.GONE);
             image_user_head.setImageResource(R.mipmap.gxw);
             inviteUrl = null;
             tv_invite_codes.setVisibility(View.GONE);
             tv_user_names.setText("请登录/注册");
             image_agent.setVisibility(View.GONE);
             image_become_agent.setVisibility(View.GONE);
             tv_gxw_income.setText("— —");
             tv_current_month_income.setText("— —");
             tv_can_widthdraw.setText("— —");
         }
    }


    private void findView() {
        mLayout.findViewById(R.id.viewStatue);
        image_vip =(ImageView)mLayout.findViewById(R.id.image_vip);
        image_settings =(ImageView)mLayout.findViewById(R.id.image_settings);
        // Bound to the relative_go_login id, which is the id onClick matches for the account
        // entry.
        relative_login_state =mLayout.findViewById(R.id.relative_go_login);
        image_user_head =(CircleImageView)mLayout.findViewById(R.id.image_user_head);
        tv_user_names =(TextView)mLayout.findViewById(R.id.tv_user_names);
        tv_invite_codes =(TextView)mLayout.findViewById(R.id.tv_invite_codes);
        image_agent =(ImageView)mLayout.findViewById(R.id.image_agent);
        image_become_agent =(ImageView)mLayout.findViewById(R.id.image_become_agent);
        linear_order_input =(LinearLayout) mLayout.findViewById(R.id.linear_order_input);
        linear_look_input_order =(LinearLayout)mLayout.findViewById(R.id.linear_look_input_order);
        tv_pause_more =(TextView) mLayout.findViewById(R.id.tv_pause_more);
        linear_gxw_income =(LinearLayout)mLayout.findViewById(R.id.linear_gxw_income);
        tv_gxw_income =(TextView) mLayout.findViewById(R.id.tv_gxw_income);
        linear_current_month_income =(LinearLayout)mLayout.findViewById(R.id.linear_current_month_income);
        tv_current_month_income =(TextView) mLayout.findViewById(R.id.tv_current_month_income);
        linear_can_widthdraw=(LinearLayout)mLayout.findViewById(R.id.linear_can_widthdraw);
        tv_can_widthdraw =(TextView) mLayout.findViewById(R.id.tv_can_widthdraw);
        linear_invite=(LinearLayout)mLayout.findViewById(R.id.linear_invite_friend);
        linear_already_invite_person = mLayout.findViewById(R.id.linear_already_invite_person);
        linear_custom_server = (LinearLayout) mLayout.findViewById(R.id.linear_custom_server) ;
        linear_seconds_kill_order = (LinearLayout) mLayout.findViewById(R.id.linear_seconds_kill_order) ;
    }

    /**
     * All fourteen views share this fragment as listener, and onClick tells them apart by view id,
     * so a new entry needs both a listener here and a case there.
     */
    private void setViewListenner() {
        image_user_head.setOnClickListener(this);
        image_settings.setOnClickListener(this);
        relative_login_state.setOnClickListener(this);
        image_become_agent.setOnClickListener(this);
        tv_pause_more.setOnClickListener(this);
        linear_gxw_income.setOnClickListener(this);
        linear_current_month_income.setOnClickListener(this);
        linear_can_widthdraw.setOnClickListener(this);
        linear_invite.setOnClickListener(this);
        linear_already_invite_person.setOnClickListener(this);
        linear_custom_server.setOnClickListener(this);
        linear_order_input.setOnClickListener(this);
        linear_look_input_order.setOnClickListener(this);
        linear_seconds_kill_order.setOnClickListener(this);//秒杀购买记录
    }

    //获取用户信息成功
    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
          mHeadUrl=userInfo.getAvatar();
          String nickname =userInfo.getNickname();
          // A null or empty nickname falls back to the default user name string.
          if(TextUtils.isEmpty(nickname))
          nickname =getResources().getString(R.string.heyvg_user_normal_name);
          tv_user_names.setText(nickname);
          tv_invite_codes.setText("邀请码:"+userInfo.getCode());
        ImageLoaderManager.getInstance(mContext).displayImage(image_user_head,mHeadUrl);
        // Numbers become text through string concatenation, so they show as Java prints them, e.g.
        // a double 12.5 shows as "12.5".
        tv_gxw_income.setText(userInfo.getTotalShoppingScore()+"");
        tv_current_month_income.setText(userInfo.getMonth_amount()+"");
        tv_can_widthdraw.setText(userInfo.getShoppingScore()+"");
        // Only the value "0" counts as not an agent: the become-agent entry is shown and the agent
        // and vip badges are hidden. Any other value, null included, shows both badges and hides
        // the entry.
        String isProxy =userInfo.getIsProxy();
        mProxyLink =userInfo.getProxy_link();
        //不是代理时显示成为代理入口
        image_become_agent.setVisibility("0".equals(isProxy)?View.VISIBLE:View.GONE);
        //代理logo
        image_agent.setVisibility("0".equals(isProxy)?View.GONE:View.VISIBLE);
        //是vip
        image_vip.setVisibility("0".equals(isProxy)?View.GONE:View.VISIBLE);
        // The invite link is re-fetched after every successful user-info load. Until that response
        // arrives, inviteUrl keeps its previous value, which is null on first load and after logout.
        getInviteUrl();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result delivered to this fragment reruns the login-state refresh, so a login or
        // logout done in a launched screen shows on return.
        setLoginStateUI();
    }

    @Override
    public void onClick(View v) {
        // Every case except settings goes through isLoginState first, so a signed-out tap opens
        // login instead of the target screen.
        switch (v.getId()){
            case R.id.tv_pause_more :
                //查看更多的暂停订单
                if(isLoginState()){
                    MyPurseActivity.openMyPauseActivity(mContext,this);
                }
                break;
            // Both income panels open the same revenue-share screen.
            case R.id.linear_gxw_income:
            case R.id.linear_current_month_income:
                if(isLoginState()){
                    TaoKeRevenueSharingActivity.openTaoKeRevenueSharingActivity(mContext,this);
                }
                //   查看淘客分成信息
                break;
            case R.id.linear_can_widthdraw:
                //购物积分
                if(isLoginState()){
                    ShoppingPointsActivity.openShoppingPointsActivity(mContext);
                }
                break;

            case R.id.relative_go_login :
                //账户设置
                if(isLoginState()){
                    MyAccountActivity.openMyAccountActivity(mContext,this);
                }
                break;

            case R.id.image_settings :
                //设置界面
                SettingActivity.openSettingActivity(mContext,this);
                break;
            case R.id.image_user_head :
                //个人信息
                if(isLoginState()) {
                    PersionMessageActivity.openPersionMessageActivity(mContext, this);
                }
                break;
            case R.id.image_become_agent :
                //成为代理商链接
                if(isLoginState()) {
                    // mProxyLink is still null here if user info has not arrived yet.
                    WebViewH5Activity.openWebViewH5Activity(mContext, mProxyLink, 7);
                }
                break;
            case R.id.linear_order_input :
                //订单录入
                if(isLoginState()) {
                    ShoppingOrderEntryActivity.openShoppingOrderEntryActivity(mContext);
                }
                break;

            case R.id.linear_look_input_order :
                if(isLoginState()) {
                    //查看录入订单
                    ProjectSelectionActivity.openProjectSelectionActivity(mContext,2);
                }
                break;
            case R.id.linear_invite_friend:
               if(isLoginState()) {//去邀请好友
                    // The helper is built once with the withdraw text view, while the avatar URL
                    // and invite link are read at each tap, so they reflect the latest loaded
                    // values.
                    if(shareUtile==null)
                    shareUtile = new ShareUtile(mContext,tv_can_widthdraw);
                    shareUtile.openShare(mHeadUrl,inviteUrl,"在嗨唯购边省边赚，注册会员，既享终身超值权益！","嗨唯购用户注册");
                }
                break;
            case R.id.linear_already_invite_person:
                if(isLoginState()) {
                    MyInvitePeopleActivity.openInvitePeopleActivity(mContext);
                    ///已邀请好友
                }
                break;
                //联系客服
            case R.id.linear_custom_server:
                    if(isLoginState()) {
                        // Both extra arguments are passed as empty strings.
                        CustomServiceActivity.openCustomServiceActivity(mContext,"","");
                    }
                break;
            case R.id.linear_seconds_kill_order:
                //秒杀购买记录
                if(isLoginState()) {
                    ShoppingMallGoodsOrderActivity.openGoodsOrderActivity(mContext,0,this);
                }
                break;
        }
    }


    /***获取分享邀请链接**/
    private void getInviteUrl() {
        // Builds a JSON body of the form {"userid": 123} from the stored id; Integer.valueOf
        // throws NumberFormatException when that id is not a decimal integer.
        JsonObject json = new JsonObject();
        json.addProperty("userid", Integer.valueOf(SettingUtiles.getUserId(mContext)));
        String params = json.toString();
        ApiClient.request_get_invite_url(mContext, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String response) {
                // The invite response is parsed with the UserInfo model, and only its yqm_url is
                // used.
                UserInfo userInfo= GsonUtils.parseJSON(response, UserInfo.class);
                inviteUrl =userInfo.getYqm_url();
            }
        });
    }

    /**
     * 如果没有登录，直接去登录
     */
    private boolean isLoginState() {
        // Re-reads the stored flag on each call. When it is false, a toast is shown, login is
        // opened with this fragment passed along, and false is returned so the caller skips its
        // action.
        isAlreadyLogin = SettingUtiles.getIsAlreadyLogin(mContext);
        if(!isAlreadyLogin){
            ToastUtiles.makeToast(mContext, Gravity.CENTER,"请先登录", Toast.LENGTH_SHORT);
            LoginInterfaceActivity.openLoginActivity(mContext,this);
        }
        return isAlreadyLogin ;
    }


}
