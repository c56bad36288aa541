/*
 * Profile screen for avatar, nickname and bound phone. User info is loaded through PublicClass,
 * which calls back getUserInfoSuccess to fill the nickname field and avatar image. A new avatar is
 * picked from the gallery or camera via ChoicePictureUtiles; results under codes 10000 (gallery),
 * 10001 (camera) and 10002 (cropped bytes) arrive in onActivityResult, the cropped bytes go to
 * UpLoadImageToQNiuUtiles, and upLoadSuccess saves the returned URL. Nickname and avatar saves
 * both go through modifyPersonMessage, which on success sets RESULT_OK for the caller and reloads
 * the user info.
 */
package com.branobex.tbk520.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.commonclass.PublicClass;
import com.branobex.tbk520.dialog.ChangeHeadPicture;
import com.branobex.tbk520.model.CommonData;
import com.branobex.tbk520.model.UserInfo;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.ChoicePictureUtiles;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.ImageLoaderManager;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.utiles.UpLoadImageToQNiuUtiles;
import com.branobex.tbk520.view_interface.UserInfoInterface;
import com.branobex.tbk520.view_interface.VolleyListener;

import java.util.ArrayList;

/**
 * 个人信息：头像、昵称、绑定手机
 */
public class PersionMessageActivity extends BaseActivityPermisionActivity implements View.OnClickListener,
        UserInfoInterface, UpLoadImageToQNiuUtiles.UpLoadImageToQiNiuSuccessListenner {
    private int userId;
    private TextView tv_back;
    private TextView tv_title;
    private RelativeLayout relative_head;
    private ImageView image_head;
    private EditText edit_nick_name;
    private TextView tv_save_nick;
    private RelativeLayout relative_telephone;
    private TextView tv_telephone;
    private PublicClass publicClass;
    private ChoicePictureUtiles choicePictureUtiles;
    private UpLoadImageToQNiuUtiles upLoadImageToQNiuUtiles;

    /**
     * The result under code 100 goes to the fragment when one is given; otherwise mContext must be
     * an Activity or the cast throws ClassCastException.
     */
    public static void openPersionMessageActivity(Context mContext, Fragment mFragment) {
        Intent intent = new Intent(mContext, PersionMessageActivity.class);
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, 100);
        } else {
            ((Activity) mContext).startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("个人信息页面");
        MobclickAgent.onResume(this);
        // Read from SettingUtiles on each resume rather than once, so a number stored while this
        // screen was hidden shows on return.
        tv_telephone.setText(SettingUtiles.getTelephone(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("个人信息页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persion_message);
        userId = SettingUtiles.getUserId(this);
        choicePictureUtiles = new ChoicePictureUtiles(this, 300, 300);
        upLoadImageToQNiuUtiles = new UpLoadImageToQNiuUtiles(this, this);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        relative_head = (RelativeLayout) findViewById(R.id.relative_head);
        image_head = (ImageView) findViewById(R.id.image_head);
        edit_nick_name = (EditText) findViewById(R.id.edit_nick_name);
        tv_save_nick = (TextView) findViewById(R.id.tv_save_nick);
        relative_telephone = (RelativeLayout) findViewById(R.id.relative_telephone);
        tv_telephone = (TextView) findViewById(R.id.tv_telephone);
        tv_title.setText("个人信息");
        tv_back.setOnClickListener(this);
        relative_head.setOnClickListener(this);
        tv_save_nick.setOnClickListener(this);
        relative_telephone.setOnClickListener(this);
        publicClass = new PublicClass(this);
        publicClass.setUserInfoSuccess(this);
        // The first load passes true, while the reload after a save passes false; both end in
        // getUserInfoSuccess.
        publicClass.getUserInfo(userId, true);
    }

    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
        edit_nick_name.setText(userInfo.getNickname());
        ImageLoaderManager.getInstance(this).displayImage(image_head, userInfo.getAvatar());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.relative_head:
                ChangeHeadPicture changeHeadPicture = new ChangeHeadPicture();
                changeHeadPicture.setChangeHeadListenner(new ChangeHeadPicture.ChangeHeadPortraitListenner() {
                    @Override
                    public void takePhotoUpLoadListenner() {
                        // Only the camera path checks a runtime permission; the gallery path below
                        // goes straight to the picker.
                        if (hasPermission(Manifest.permission.CAMERA)) {
                            choicePictureUtiles.choicePictureFromCamera(null);
                        } else {
                            //得到权限后在callCamera中打开相机
                            requestPermision(2, Manifest.permission.CAMERA);
                        }
                    }

                    @Override
                    public void localPhotoUpLoadListenner() {
                        choicePictureUtiles.choicePictureFromLocal(null);
                    }
                });
                changeHeadPicture.show(getSupportFragmentManager(), null);
                break;
            case R.id.tv_save_nick:
                // The text is filtered before the emptiness check, so input the filter reduces to
                // an empty string is rejected as well as a blank field.
                String nickName = SettingUtiles.getFilterContent(edit_nick_name.getText().toString());
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtiles.makeToast(this, Gravity.CENTER, "昵称不能为空", Toast.LENGTH_SHORT);
                } else {
                    modifyPersonMessage("nickname", nickName);
                }
                break;
            case R.id.relative_telephone:
                ModifyTelephoneActivity.openModifyTelephoneActivity(this, SettingUtiles.getTelephone(this));
                break;
        }
    }

    @Override
    public void callCamera() {
        // Reached after the camera permission requested with code 2 is granted, finishing the
        // take-photo choice.
        super.callCamera();
        choicePictureUtiles.choicePictureFromCamera(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery and camera results need RESULT_OK, while the crop result only needs non-null
        // data; a crop returning no data is ignored.
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            //本地相册
            choicePictureUtiles.dealPictureFromLocal(data, null, true);
        } else if (requestCode == 10001 && resultCode == RESULT_OK) {
            //相机拍摄
            choicePictureUtiles.dealPictureFromCamera(null, true);
        } else if (requestCode == 10002 && data != null) {
            //裁剪后的头像上传到七牛
            ArrayList<byte[]> list_image_byte = new ArrayList<>();
            list_image_byte.add(data.getByteArrayExtra("bitmap"));
            upLoadImageToQNiuUtiles.upLoadImageToQiNiu(list_image_byte, 1, 0, 1, 0);
        }
    }

    //头像上传七牛成功，保存头像链接
    @Override
    public void upLoadSuccess(ArrayList<String> list_image_url, int currentPosition) {
        // Only the first URL is used, matching the single image list built in onActivityResult;
        // currentPosition is not read.
        modifyPersonMessage("avatar", list_image_url.get(0));
    }

    /**
     * 修改个人信息，成功后刷新并返回数据让上一个界面刷新
     */
    private void modifyPersonMessage(String key, String value) {
        // Sends userid plus only the one changed field, e.g. {"userid":5,"nickname":"abc"} for a
        // nickname save.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", userId);
        jsonObject.addProperty(key, value);
        ApiClient.request_modify_person_message(this, jsonObject.toString(), new VolleyListener() {
            @Override
            public void onResponse(String json) {
                CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
                ToastUtiles.makeToast(PersionMessageActivity.this, Gravity.CENTER, commonData.getMessage(), Toast.LENGTH_SHORT);
                if (commonData.getResult()) {
                    // RESULT_OK with an empty intent tells the opener that something changed; the
                    // reload then refreshes the nickname and avatar shown here.
                    setResult(RESULT_OK, new Intent());
                    publicClass.getUserInfo(userId, false);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }
}
