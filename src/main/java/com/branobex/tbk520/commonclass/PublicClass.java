/*
 * Gathers several unrelated helpers that share one Context: a share panel, a user-info request, a
 * check whether a saved time falls on today, a feedback-type picker and an SMS code request. Each
 * part keeps its own listener field, and every listener is null-checked when a result arrives, so
 * setting one is optional. The share panel flags are read when initCommonPopupWindow builds the
 * view, so they must be set before it; only the title also updates on a panel that already exists.
 * createPopupWindow supplies the full-screen window, closed by a tap outside, that these popups
 * and AdressSelectorPopupWindow use.
 */
package com.branobex.tbk520.commonclass;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.tbk520.R;
import com.branobex.tbk520.model.CommonData;
import com.branobex.tbk520.model.UserInfo;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.view_interface.SetShareListenner;
import com.branobex.tbk520.view_interface.UserInfoInterface;
import com.branobex.tbk520.view_interface.VolleyListener;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 公共方法：分享面板、获取用户信息、弹框的时间段限制、反馈类型选择、发送短信验证码
 */
public class PublicClass implements View.OnClickListener {
    /**
     * Used for inflating layouts, sending requests and showing toasts in every section.
     */
    private Context mContext;

    public PublicClass(Context context) {
        mContext = context;
    }

    //////////////////////////////////分享面板//////////////////////////////////
    private SetShareListenner mShareListenner;
    /**
     * Receives clicks on the two links of the share panel; it is set together with the background
     * flag.
     */
    private OtherClickListenner mOtherClickListenner;
    private boolean isShowShareGoodDetailBg;//是否显示分享商品的背景
    private boolean isNewShare;//是否是升级新版分享
    private boolean isMoreImageShare;//是否是多图分享
    /**
     * Set by initCommonPopupWindow; onClick dismisses it, so the panel must be built before any
     * click arrives.
     */
    private PopupWindow mSharePopupWindow;
    /**
     * Stays null until the panel is built, which is why setShareTitle checks it.
     */
    private TextView tv_share_title;

    public void setShareListenner(SetShareListenner shareListenner) {
        mShareListenner = shareListenner;
    }

    public void setIsShowShareGoodDetailBg(boolean isShow, OtherClickListenner otherClickListenner) {
        isShowShareGoodDetailBg = isShow;
        mOtherClickListenner = otherClickListenner;
    }

    public void setIsNewShare(boolean isNewShare) {
        this.isNewShare = isNewShare;
    }

    public void setMoreImageShare(boolean isMoreImageShare) {
        this.isMoreImageShare = isMoreImageShare;
        // Updates the title of a panel that is already built; for a later build,
        // initCommonPopupWindow applies the flag itself.
        setShareTitle();
    }

    private void setShareTitle() {
        if (tv_share_title != null) {
            tv_share_title.setText(isMoreImageShare ? "分享图片到" : "分享到");
        }
    }

    /**
     * 分享面板：点击平台时把平台名（复制链接为"copy"）交给SetShareListenner
     */
    public PopupWindow initCommonPopupWindow() {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_share_popupwindow, null);
        mSharePopupWindow = createPopupWindow(layout);
        tv_share_title = (TextView) layout.findViewById(R.id.tv_share_title);
        setShareTitle();
        // These two visibilities use the flags at build time only; changing the flags later leaves
        // the built panel as it is.
        layout.findViewById(R.id.tv_share_new_tishi).setVisibility(isNewShare ? View.VISIBLE : View.GONE);
        layout.findViewById(R.id.linear_share_good_detail).setVisibility(isShowShareGoodDetailBg ? View.VISIBLE : View.GONE);
        layout.findViewById(R.id.tv_share_other).setOnClickListener(this);
        layout.findViewById(R.id.tv_share_right).setOnClickListener(this);
        layout.findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        LinearLayout linear_share_platform = (LinearLayout) layout.findViewById(R.id.linear_share_platform);
        // Every child of the platform row shares this click listener, and the default branch of
        // onClick treats each one as a platform.
        for (int i = 0; i < linear_share_platform.getChildCount(); i++) {
            linear_share_platform.getChildAt(i).setOnClickListener(this);
        }
        return mSharePopupWindow;
    }

    @Override
    public void onClick(View v) {
        // Every click closes the panel first, including a platform click and cancel.
        mSharePopupWindow.dismiss();
        switch (v.getId()) {
            case R.id.tv_share_other:
            case R.id.tv_share_right:
                if (mOtherClickListenner != null) {
                    // tv_share_other is reported as 0 and tv_share_right as 1.
                    mOtherClickListenner.clickOther(v.getId() == R.id.tv_share_other ? 0 : 1);
                }
                break;
            case R.id.tv_share_cancel:
                break;
            default:
                //分享平台
                if (mShareListenner != null) {
                    // The platform name is the clicked child's tag, cast to String; a child
                    // without a tag passes null.
                    mShareListenner.clickPlatForm((String) v.getTag());
                }
                break;
        }
    }

    /**
     * 铺满屏幕的弹框，点击内容以外的地方关闭
     */
    public static PopupWindow createPopupWindow(View layout) {
        // focusable true lets the window receive key events such as back.
        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Outside touches only reach the window when a background drawable is set; a fully
        // transparent color keeps the layout's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        // A tap on the root layout itself closes the window; child views with their own click
        // listeners handle their taps instead.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }

    //////////////////////////////////用户信息//////////////////////////////////
    private UserInfoInterface mUserInfoInterface;

    public void setUserInfoSuccess(UserInfoInterface userInfoInterface) {
        mUserInfoInterface = userInfoInterface;
    }

    /**
     * Sends {"userid": userId} as JSON; the parsed UserInfo goes to the listener, and on a network
     * error nothing is called.
     */
    public void getUserInfo(int userId, boolean isShowLoading) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", userId);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_get_userinfo(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                UserInfo userInfo = GsonUtils.parseJSON(response, UserInfo.class);
                if (mUserInfoInterface != null) {
                    mUserInfoInterface.getUserInfoSuccess(userInfo);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, isShowLoading);
    }

    //////////////////////////////////弹框的时间段//////////////////////////////////

    public long getCurrentTime() {
        // The value to save when a dialog is shown, later passed to getTimeRang.
        return System.currentTimeMillis();
    }

    /**
     * 保存的时间是否在当前的时间段（今天0点到明天0点）内，在时间段内的弹框不再弹出
     *
     * @param savedTime 上次弹出时保存的getCurrentTime()
     */
    public boolean getTimeRang(long savedTime) {
        Calendar calendar = Calendar.getInstance();
        // Start is today's midnight in the device's time zone; e.g. at 15:00 a time saved at 09:00
        // today is in range, so the dialog stays hidden.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long startTime = calendar.getTimeInMillis();
        // Adding one day gives tomorrow's midnight, which is excluded, so a time saved yesterday
        // at 23:59 or exactly at the next midnight is out of range.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return savedTime >= startTime && savedTime < calendar.getTimeInMillis();
    }

    //////////////////////////////////反馈类型//////////////////////////////////
    private ChoiceFeedBackTypeInterface mFeedBackTypeListenner;
    /**
     * Starts empty; setTypeData replaces the reference rather than copying the list.
     */
    private ArrayList<String> list_type = new ArrayList<>();

    public void setFeedBackTypeListenner(ChoiceFeedBackTypeInterface feedBackTypeListenner) {
        mFeedBackTypeListenner = feedBackTypeListenner;
    }

    public void setTypeData(ArrayList<String> list_type) {
        this.list_type = list_type;
    }

    /**
     * 反馈类型列表，选中后把名字和位置交给ChoiceFeedBackTypeInterface
     */
    public PopupWindow initFeedBackTypePopupWindow() {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_feed_back_type_popupwindow, null);
        final PopupWindow popupWindow = createPopupWindow(layout);
        ListView listview_feed_type = (ListView) layout.findViewById(R.id.listview_feed_type);
        // The adapter keeps the list present at build time, while the click handler reads the
        // list_type field at click time, so setTypeData belongs before
        // initFeedBackTypePopupWindow.
        listview_feed_type.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, list_type));
        listview_feed_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                if (mFeedBackTypeListenner != null) {
                    // The row's position doubles as the type code given to the listener, so the
                    // order of list_type defines the codes.
                    mFeedBackTypeListenner.choiceType(list_type.get(position), position);
                }
            }
        });
        layout.findViewById(R.id.tv_feed_type_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }

    //////////////////////////////////短信验证码//////////////////////////////////
    private SendSMSSuccessListenner mSendSmsListenner;

    public void setSendSmsListenner(SendSMSSuccessListenner sendSmsListenner) {
        mSendSmsListenner = sendSmsListenner;
    }

    /**
     * @param phone 手机号
     * @param type  验证码用途，例如"login"
     * @param flag  随请求发送的标记
     */
    public void sendSMSRequest(String phone, String type, int flag) {
        // The body is {"mobile", "type", "flag"} as JSON, e.g. type "login" for a login code.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", phone);
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("flag", flag);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_send_sms(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                CommonData commonData = GsonUtils.parseJSON(response, CommonData.class);
                // The server message is toasted whether or not result is true; only a true result
                // calls success.
                ToastUtiles.makeToast(mContext, Gravity.CENTER, commonData.getMessage(), Toast.LENGTH_SHORT);
                if (commonData.getResult() && mSendSmsListenner != null) {
                    mSendSmsListenner.success();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    public interface ChoiceFeedBackTypeInterface {
        /**
         * type is the chosen row's index in the list given to setTypeData.
         */
        void choiceType(String typeName, int type);
    }

    public interface OtherClickListenner {
        /**
         * @param result 0为左边的链接，其它为右边的链接
         */
        void clickOther(int result);
    }

    public interface SendSMSSuccessListenner {
        void success();
    }
}
