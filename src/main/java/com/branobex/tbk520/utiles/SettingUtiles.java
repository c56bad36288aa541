package com.branobex.tbk520.utiles;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.branobex.tbk520.R;
import com.branobex.tbk520.model.WithdrawlRuleData;
import com.igexin.sdk.PushManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 设置工具类：用户信息和登录状态的保存、请求签名用的参数、格式化和校验
 */
public class SettingUtiles {
    private static final String PREFERENCE_NAME = "share_perference";

    /*************************** 用户信息与登录状态 ***************************/

    public static int getUserId(Context context) {
        return getIntValue(context, "user_id");
    }

    public static void setUserId(Context context, int userId) {
        SharePerferenceUtile.saveIntValue(context, "user_id", userId);
    }

    public static boolean getIsAlreadyLogin(Context context) {
        return SharePerferenceUtile.getBooleanValue(context, "is_already_login");
    }

    public static void setIsAlreadyLogin(Context context, boolean isAlreadyLogin) {
        SharePerferenceUtile.saveBooleanValue(context, "is_already_login", isAlreadyLogin);
    }

    /**
     * 0 普通用户，其他为会员
     */
    public static int getisVip(Context context) {
        return getIntValue(context, "is_vip");
    }

    public static void setIsVip(Context context, int isVip) {
        SharePerferenceUtile.saveIntValue(context, "is_vip", isVip);
    }

    public static String getTelephone(Context context) {
        return SharePerferenceUtile.getStringValue(context, "telephone");
    }

    public static void setTelephone(Context context, String telephone) {
        SharePerferenceUtile.saveStringValue(context, "telephone", telephone);
    }

    public static void setUserName(Context context, String userName) {
        SharePerferenceUtile.saveStringValue(context, "user_name", userName);
    }

    public static void setInviteCode(Context context, String inviteCode) {
        SharePerferenceUtile.saveStringValue(context, "invite_code", inviteCode);
    }

    public static void setToken(Context context, String token) {
        SharePerferenceUtile.saveStringValue(context, "token", token);
    }

    public static String getSessionId(Context context) {
        return SharePerferenceUtile.getStringValue(context, "session_id");
    }

    public static void setSessionId(Context context, String sessionId) {
        SharePerferenceUtile.saveStringValue(context, "session_id", sessionId);
    }

    public static boolean getIsSetPayPw(Context context) {
        return SharePerferenceUtile.getBooleanValue(context, "is_set_pay_pw");
    }

    public static void setIsSetPayPw(Context context, boolean isSetPayPw) {
        SharePerferenceUtile.saveBooleanValue(context, "is_set_pay_pw", isSetPayPw);
    }

    /**
     * 0 未认证，1 审核中，其他已认证
     */
    public static int getIsAlreadyAuthentication(Context context) {
        return getIntValue(context, "is_already_authentication");
    }

    public static void setIsAlreadyAuthentication(Context context, int userStyle) {
        SharePerferenceUtile.saveIntValue(context, "is_already_authentication", userStyle);
    }

    public static String getApkUrl(Context context) {
        return SharePerferenceUtile.getStringValue(context, "apk_url");
    }

    public static void setApkUrl(Context context, String apkUrl) {
        SharePerferenceUtile.saveStringValue(context, "apk_url", apkUrl);
    }

    public static boolean getIsShow(Context context) {
        return SharePerferenceUtile.getBooleanValue(context, "is_show");
    }

    public static void setIsShow(Context context, boolean isShow) {
        SharePerferenceUtile.saveBooleanValue(context, "is_show", isShow);
    }

    /**
     * 上次提示版本更新的时间
     */
    public static long getCurrentNotifite(Context context) {
        return SharePerferenceUtile.getLongValue(context, "current_notifite");
    }

    public static void setCurrentNotifite(Context context, long currentTime) {
        SharePerferenceUtile.saveLongValue(context, "current_notifite", currentTime);
    }

    /**
     * 上次钱包页弹框的时间
     */
    public static long getCurrentUserPopup(Context context) {
        return SharePerferenceUtile.getLongValue(context, "current_user_popup");
    }

    public static void setCurrentUserPopup(Context context, long currentTime) {
        SharePerferenceUtile.saveLongValue(context, "current_user_popup", currentTime);
    }

    /**
     * 上次首页活动弹框的时间
     */
    public static long getCurrentHomePopupTime(Context context) {
        return SharePerferenceUtile.getLongValue(context, "current_home_popup_time");
    }

    public static void setCurrentHomePopupTime(Context context, long currentTime) {
        SharePerferenceUtile.saveLongValue(context, "current_home_popup_time", currentTime);
    }

    /**
     * 客服未读消息数
     */
    public static void setServiceMessageNum(Context context, int count) {
        SharePerferenceUtile.saveIntValue(context, "service_message_num", count);
    }

    /**
     * 是否接收推送，默认接收
     */
    public static boolean isPush(Context context) {
        return !SharePerferenceUtile.getBooleanValue(context, "is_stop_push");
    }

    /**
     * 打开或关闭个推推送，并保存设置
     */
    public static void setOpenPushOrStopPush(Context context, boolean isOpenPush) {
        if (isOpenPush) {
            PushManager.getInstance().turnOnPush(context.getApplicationContext());
        } else {
            PushManager.getInstance().turnOffPush(context.getApplicationContext());
        }
        SharePerferenceUtile.saveBooleanValue(context, "is_stop_push", !isOpenPush);
    }

    private static int getIntValue(Context context, String key) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getInt(key, 0);
    }

    /*************************** 请求参数与签名 ***************************/

    /**
     * 时间戳（秒）
     */
    public static long getTimeTamp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 接口的 access_token：时间戳的MD5
     */
    public static String getMD5(long timeTamp) {
        return MD5.digest(String.valueOf(timeTamp));
    }

    /**
     * 设备标识（login_imei），第一次生成后保存
     */
    public static String getPhoneId(Context context) {
        String phoneId = SharePerferenceUtile.getStringValue(context, "phone_id");
        if (TextUtils.isEmpty(phoneId)) {
            phoneId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(phoneId)) {
                phoneId = UUID.randomUUID().toString().replace("-", "");
            }
            SharePerferenceUtile.saveStringValue(context, "phone_id", phoneId);
        }
        return phoneId;
    }

    public static String getTelepPhoneID(Context context) {
        return getPhoneId(context);
    }

    /**
     * 参数是否是json格式（{...}）
     */
    public static boolean isJsonParmas(Context context, String parmas) {
        return parmas.contains("{") && parmas.trim().endsWith("}");
    }

    /**
     * 是否含有字母
     */
    public static boolean isContainLetter(Context context, String content) {
        return Pattern.compile("[a-zA-Z]").matcher(content).find();
    }

    /**
     * 参数值 UTF-8 编码
     */
    public static String getEncodeResult(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 返回的数据是否是json对象
     */
    public static boolean getIsJsonType(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            new JSONObject(json);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /*************************** 格式化与校验 ***************************/

    /**
     * 去掉输入内容的首尾空格和表情字符
     */
    public static String getFilterContent(String content) {
        if (content == null) {
            return "";
        }
        return content.replaceAll("[^\\u0000-\\uFFFF]", "").trim();
    }

    /**
     * 身份证号：15位数字，或17位数字加校验位（数字或X）
     */
    public static boolean checkBodyCode(String bodyCode) {
        if (TextUtils.isEmpty(bodyCode)) {
            return false;
        }
        if (Pattern.matches("^\\d{15}$", bodyCode)) {
            return true;
        }
        if (!Pattern.matches("^\\d{17}[\\dXx]$", bodyCode)) {
            return false;
        }
        int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checkCodes = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (bodyCode.charAt(i) - '0') * weight[i];
        }
        return checkCodes.charAt(sum % 11) == Character.toUpperCase(bodyCode.charAt(17));
    }

    /**
     * 金额格式：整数部分不以0开头，最多两位小数
     */
    public static boolean checkMoney(String money) {
        return !TextUtils.isEmpty(money) && Pattern.matches("^(0|[1-9]\\d*)(\\.\\d{0,2})?$", money);
    }

    /**
     * 按提现规则计算手续费：金额落在 [min,max] 的规则，手续费 = 金额 × poundage%
     */
    public static String calculatePoundage(String money, ArrayList<WithdrawlRuleData.RuleBean> list_rule) {
        double poundage = 0;
        double withdrawlMoney = Double.valueOf(money);
        for (WithdrawlRuleData.RuleBean ruleBean : list_rule) {
            if (withdrawlMoney >= ruleBean.getMin() && withdrawlMoney <= ruleBean.getMax()) {
                poundage = withdrawlMoney * ruleBean.getPoundage() / 100;
                break;
            }
        }
        return String.format(Locale.CHINA, "%.2f", poundage);
    }

    /**
     * 原价加删除线
     */
    public static SpannableString setSpannablePrice(String price) {
        SpannableString spannableString = new SpannableString(price);
        spannableString.setSpan(new StrikethroughSpan(), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 列表底部的加载提示：没有数据时隐藏，还有下一页显示“加载更多”，否则显示“没有更多”
     */
    public static void setLoadType(int listSize, TextView tv_load_more, int currentPage, int allPage) {
        if (listSize == 0) {
            tv_load_more.setVisibility(View.GONE);
        } else {
            tv_load_more.setVisibility(View.VISIBLE);
            tv_load_more.setText(currentPage < allPage ? R.string.tv_load_more_common : R.string.tv_load_more_complete);
        }
    }

    /**
     * 秒级时间戳格式化，不是数字时原样返回
     */
    public static String getTime(String timeTamp, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.valueOf(timeTamp) * 1000));
        } catch (NumberFormatException e) {
            return timeTamp;
        }
    }

    /**
     * 复制到剪贴板
     */
    public static void copyUrl(String content, Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText("content", content));
        ToastUtiles.makeToast(context, Gravity.CENTER, "复制成功", Toast.LENGTH_SHORT);
    }

    public static void setStatusBarColor(Activity activity, int statusColor) {
        ImmersionUtiles.setStatusBarColor(activity, statusColor);
    }

    /**
     * 字体大小不跟随系统设置
     */
    public static Resources getResources(Activity activity) {
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * 列表滑动的距离
     */
    public static int getScollYDistance(LinearLayoutManager layoutManager) {
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        if (firstVisiableChildView == null) {
            return 0;
        }
        int itemHeight = firstVisiableChildView.getHeight();
        int top = firstVisiableChildView.getTop();
        return position * itemHeight - top;
    }

    /**
     * 领券：装了淘宝就在淘宝打开，否则用浏览器打开
     */
    public static void goTaoBaoCoupon(Context context, String clickUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isInstallApp(context, "com.taobao.taobao")) {
            intent.setData(Uri.parse(clickUrl.replaceFirst("^https?://", "taobao://")));
            intent.setPackage("com.taobao.taobao");
        } else {
            intent.setData(Uri.parse(clickUrl));
        }
        context.startActivity(intent);
    }

    /**
     * 长按识别二维码：用浏览器打开二维码里的链接
     */
    public static void delScanCodeUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static boolean isInstallApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /*************************** 七牛图片名 ***************************/

    public static String getHeadImageName(Context context) {
        return getImageName(context, "head");
    }

    public static String getGoodImageName(Context context) {
        return getImageName(context, "good");
    }

    public static String getInvoiceImageName(Context context) {
        return getImageName(context, "invoice");
    }

    public static String getRealNameImageName(Context context) {
        return getImageName(context, "realname");
    }

    public static String getFeedBackImageName(Context context) {
        return getImageName(context, "feedback");
    }

    public static String getrequestSalseImageName(Context context) {
        return getImageName(context, "requestsalse");
    }

    /**
     * 图片名：android/类型/用户id_毫秒时间_随机数.jpg
     */
    private static String getImageName(Context context, String type) {
        return "android/" + type + "/" + getUserId(context) + "_" + System.currentTimeMillis()
                + "_" + (int) (Math.random() * 10000) + ".jpg";
    }
}
