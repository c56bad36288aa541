/*
 * Shows one image per banner page. On tap, it either sends a logged-out user to login or calls the
 * new-people request. The constructor copies the URL list, createView inflates the page and wires
 * the tap, and onBind loads the URL for the position from the copied list. getNewPeople sends the
 * user id and device id as JSON and shows the response message in a toast.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.LoginInterfaceActivity;
import com.branobex.tbk520.model.CommonData;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.ImageLoaderManager;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.view_interface.VolleyListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;

/**
 * 功能：轮播图 适配器
 */
public class BannerViewHolder implements MZViewHolder<String> {
    /**
     * Set by createView and read by onBind, so createView must run first for this holder.
     */
    private ImageView image_banner;
    /**
     * Private copy made in the constructor, so later changes to the caller's list do not reach it.
     */
    private ArrayList<String> list_banner = new ArrayList<>();
    private Context mContext;
    private MZBannerView mzBanner;

    public BannerViewHolder(Context context, ArrayList<String> list, MZBannerView mzBannerView) {
        mContext = context;
        list_banner.clear();
        list_banner.addAll(list);
        mzBanner = mzBannerView;
    }

    @Override
    public View createView(Context context) {
        //返回页面布局文件
        View layout = LayoutInflater.from(context).inflate(R.layout.item_banner_image, null);
        image_banner = (ImageView) layout.findViewById(R.id.image_banner);
        image_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is checked at tap time rather than bind time, so logging in while
                // the banner is visible takes effect on the next tap.
                if (!SettingUtiles.getIsAlreadyLogin(mContext)) {
                    LoginInterfaceActivity.openLoginActivity(mContext,null);
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, "请先登录", Toast.LENGTH_SHORT);
                } else {
                    getNewPeople();
                }
            }
        });
        return layout;
    }

    @Override
    public void onBind(Context context, int position, String data) {
        //绑定数据
        String imageUrl = list_banner.get(position);
        ImageLoaderManager.getInstance(mContext).displayImage(image_banner, imageUrl);
    }

    private void getNewPeople() {
        int userId = SettingUtiles.getUserId(mContext);
        JsonObject jsonObject = new JsonObject();
        // Built with Gson's JsonObject, so the request body is a JSON object with user_id and
        // login_imei keys.
        jsonObject.addProperty("user_id", userId);
        jsonObject.addProperty("login_imei", SettingUtiles.getTelepPhoneID(mContext));
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_get_new_people(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }

            @Override
            public void onResponse(String response) {
                // The reply is parsed as CommonData, and only its message field is read and shown
                // as a centered short toast.
                CommonData commonDataResult = GsonUtils.parseJSON(response, CommonData.class);
                String message = commonDataResult.getMessage();
                ToastUtiles.makeToast(mContext, Gravity.CENTER, message, Toast.LENGTH_SHORT);
            }
        });
    }
}
