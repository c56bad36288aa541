/*
 * Shows the user's invite link and a QR code built from it with the head image as its logo, and
 * offers copy, save and share actions. onCreate binds the views, sets up the share popup and the
 * QR helper with this activity as the listener, then requests the invite URL. The reply shows the
 * link, raises a loading dialog and asks the helper for a 400 by 400 code. The helper reports the
 * image path through getQRCodePath, which closes the dialog, shows the bitmap and only then
 * enables saving and sharing. onDestroy clears listeners and fields through removeView.
 */
package com.branobex.tbk520.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.tbk520.R;
import com.branobex.tbk520.commonclass.PublicClass;
import com.branobex.tbk520.dialog.LoadDialog;
import com.branobex.tbk520.model.UserInfo;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GenerateCodeUtils;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.MobShare;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.view_interface.SetShareListenner;
import com.branobex.tbk520.view_interface.VolleyListener;

/**
 * 我的二维码界面
 */
public class MyQRCodeActivity extends AppCompatActivity implements View.OnClickListener, GenerateCodeUtils.GenerateQRCodeInterface, SetShareListenner {
    private ImageView image_back;
    private TextView tv_title;
    private TextView tv_invite_url;
    private TextView tv_copy;
    private ImageView image_code;
    private TextView tv_save;
    /**
     * Set from the reply and null until then, so a copy tap before the reply passes null to
     * copyUrl.
     */
    private String mInviteUrl;
    private String mHeadImageUrl;
    /**
     * Path reported by the QR helper. The save toast and sharing both use it.
     */
    private String qrCodePath;
    private PopupWindow sharePopupWindow;
    private ImageView image_share;
    private String getQrCodePath;
    private ImageView image_more;
    private GenerateCodeUtils generateCodeUtils;

    public static void openMyQRCodeActivity(Context mContext, String headImageUrl) {
        Intent intent = new Intent(mContext, MyQRCodeActivity.class);
        intent.putExtra("headurl", headImageUrl);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        initUI();
        setUI();
        initActivityData();
        getInviteUrl();
    }

    private void initActivityData() {
        mHeadImageUrl = getIntent().getStringExtra("headurl");
        PublicClass publicClass = new PublicClass(this);
        // Platform taps in the popup come back through clickPlatForm.
        publicClass.setShareListenner(this);
        sharePopupWindow = publicClass.initCommonPopupWindow();
        generateCodeUtils = GenerateCodeUtils.getInstance();
        // Registered before getInviteUrl runs, so the helper can reach getQRCodePath once the code
        // is ready.
        generateCodeUtils.serGenerateQRCodeListenner(this);
    }

    /**
     * 获取邀请URL
     */
    private void getInviteUrl() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", SettingUtiles.getUserId(this));
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_invite_url(this, info, new VolleyListener() {
            @Override
            public void onResponse(String json) {
                // Left before the reply came: removeView has already cleared the views and helper.
                if (isDestroyed()) {
                    return;
                }
                UserInfo userInfo = GsonUtils.parseJSON(json, UserInfo.class);
                // Shown before generation starts; getQRCodePath dismisses it.
                LoadDialog.show(MyQRCodeActivity.this);
                mInviteUrl = userInfo.getYqm_url();
                tv_invite_url.setText(mInviteUrl);
                // The head image URL from the launching intent is passed as the logo.
                generateCodeUtils.creatQRCodeWitLogo(MyQRCodeActivity.this, mInviteUrl, mHeadImageUrl, 400, 400);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_invite_url = (TextView) findViewById(R.id.tv_invite_url);
        tv_copy = (TextView) findViewById(R.id.tv_copy);
        image_code = (ImageView) findViewById(R.id.image_code);
        tv_save = (TextView) findViewById(R.id.tv_save);
        RelativeLayout relative_message_popup = (RelativeLayout) findViewById(R.id.relative_message_popup);
        relative_message_popup.setVisibility(View.VISIBLE);
        image_share = (ImageView) findViewById(R.id.image_share);

        image_more = (ImageView) findViewById(R.id.image_more);
        image_more.setVisibility(View.GONE);
    }

    private void setUI() {
        image_back.setOnClickListener(this);
        tv_copy.setOnClickListener(this);
        tv_title.setText("我的二维码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_share:
                // Shown at the window's top-left with offsets 0, 0; image_back only supplies the
                // window to attach to.
                sharePopupWindow.showAtLocation(image_back, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_copy:
                SettingUtiles.copyUrl(mInviteUrl, this);
                break;
            case R.id.tv_save:
                // Only shows a toast with qrCodePath; nothing is written to storage here.
                ToastUtiles.makeToast(this, Gravity.CENTER, "成功保存在：" + qrCodePath, Toast.LENGTH_LONG);
                break;
        }
    }

    @Override
    public void getQRCodePath(String path) {
        // The share and save listeners are attached only here, so both stay inert until a code
        // path exists.
        image_share.setOnClickListener(this);
        getQrCodePath = path;
        LoadDialog.dismiss(this);
        tv_save.setOnClickListener(this);
        qrCodePath = path;
        // The preview bitmap comes from the helper's zoomImage applied to the reported path.
        Bitmap bitmap = generateCodeUtils.zoomImage(path);
        image_code.setImageBitmap(bitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeView();
    }

    /**
     * Drops click listeners, text, the bitmap and field references, checking each view for null
     * first.
     */
    private void removeView() {
        if (image_back != null) {
            image_back.setOnClickListener(null);
            image_back = null;
        }
        if (tv_copy != null) {
            tv_copy.setOnClickListener(null);
            tv_copy = null;
        }
        if (tv_title != null) {
            tv_title.setText("");
            tv_title = null;
        }
        if (tv_invite_url != null) {
            tv_invite_url.setText("");
            tv_invite_url = null;
        }
        if (image_code != null) {
            image_code.setImageBitmap(null);
            image_code = null;
        }
        if (tv_save != null) {
            tv_save.setOnClickListener(null);
            tv_save = null;
        }
        if (generateCodeUtils != null) {
            // Detaching the listener keeps the helper from calling getQRCodePath on this destroyed
            // screen.
            generateCodeUtils.serGenerateQRCodeListenner(null);
            generateCodeUtils = null;
        }
        mInviteUrl = null;
        mHeadImageUrl = null;
        qrCodePath = null;
    }

    @Override
    public void clickPlatForm(String platName) {
        // The popup's copy option copies the link. Any other platform name shares the link
        // together with the QR file path.
        if ("copy".equals(platName)) {
            //复制
            SettingUtiles.copyUrl(mInviteUrl, this);
        } else {
            //分享
            MobShare.showLocal(this, platName, mInviteUrl, qrCodePath);
        }
    }
}
