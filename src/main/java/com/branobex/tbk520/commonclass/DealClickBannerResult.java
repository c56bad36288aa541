/*
 * Turns a banner tap into navigation. dealBannerType compares the is_type string with "1" to "7"
 * and opens the matching screen, using urlid as its id, keyword or address. An unknown or null
 * type does nothing. Only type 6 checks the login state first.
 */
package com.branobex.tbk520.commonclass;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.branobex.tbk520.activity.EveryDaySnapUpActivity;
import com.branobex.tbk520.activity.LoginInterfaceActivity;
import com.branobex.tbk520.activity.ProjectSelectionActivity;
import com.branobex.tbk520.activity.TaoBaoGoodListActivity;
import com.branobex.tbk520.activity.TaoBaoProjectActivity;
import com.branobex.tbk520.activity.TaoKeGoodDetailActivity;
import com.branobex.tbk520.activity.WebViewH5Activity;
import com.branobex.tbk520.utiles.SettingUtiles;

/**
 * 处理广告（banner）的点击：按广告类型is_type打开urlid指向的页面
 * 1：商品详情（urlid为商品id）
 * 2：专题（urlid为专题id，广告名为标题）
 * 3：商品列表（urlid为搜索的关键字）
 * 4：网页（urlid为网址）
 * 5：每日整点抢购
 * 6：需要登录的网页（urlid为网址），未登录时先去登录
 * 7：专题列表
 * 其它类型不处理
 */
public class DealClickBannerResult {
    private Context mContext;
    private Fragment mFragment;//登录结果返回给它，可以为null

    public DealClickBannerResult(Context context, Fragment fragment) {
        mContext = context;
        mFragment = fragment;
    }

    public void dealBannerType(String urlid, String isType, String adName, String adId) {
        // Putting the constant first lets a null isType fall through every branch without an
        // exception.
        if ("1".equals(isType)) {
            // Only the good id is passed; the other five arguments are empty strings.
            TaoKeGoodDetailActivity.openTaoKeGoodDetailActivity(mContext, urlid, "", "", "", "", "");
        } else if ("2".equals(isType)) {
            TaoBaoProjectActivity.openTaoBaoProjectActivity(mContext, urlid, adName);
        } else if ("3".equals(isType)) {
            TaoBaoGoodListActivity.openTaoBaoGoodListActivity(mContext, urlid, "", "", "");
        } else if ("4".equals(isType)) {
            // Both web page types open WebViewH5Activity with fromType 7.
            WebViewH5Activity.openWebViewH5Activity(mContext, urlid, 7);
        } else if ("5".equals(isType)) {
            EveryDaySnapUpActivity.openEveryDaySnapUpActivity(mContext);
        } else if ("6".equals(isType)) {
            if (SettingUtiles.getIsAlreadyLogin(mContext)) {
                WebViewH5Activity.openWebViewH5Activity(mContext, urlid, 7);
            } else {
                // A user who is not logged in gets the login screen instead of the page, and this
                // class does not open the page afterwards.
                LoginInterfaceActivity.openLoginActivity(mContext, mFragment);
            }
        } else if ("7".equals(isType)) {
            // 3 is the type handed to ProjectSelectionActivity.
            ProjectSelectionActivity.openProjectSelectionActivity(mContext, 3);
        }
    }
}
