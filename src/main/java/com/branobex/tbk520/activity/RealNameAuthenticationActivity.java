/*
 * Runs the real-name verification screen: it fetches the user's profile first and then shows one
 * of three panels (not verified, under review, verified) based on the returned user style. In the
 * not-verified panel the user enters a name and ID number and picks three photos, each through a
 * choose-or-shoot dialog and a crop step, and the resulting bytes are kept in three fields.
 * Submitting validates everything, uploads the three images through the Qiniu helper, and its
 * success callback posts the name, ID and returned image URLs to the server. The verified panel
 * instead requests the stored verification record and fills in name, ID, time and avatar.
 */
package com.branobex.tbk520.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.commonclass.PublicClass;
import com.branobex.tbk520.dialog.ChangeHeadPicture;
import com.branobex.tbk520.model.CommonData;
import com.branobex.tbk520.model.RenzhengInfo;
import com.branobex.tbk520.model.UserInfo;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.BitmapUtils;
import com.branobex.tbk520.utiles.ChoicePictureUtiles;
import com.branobex.tbk520.utiles.GlideUtile;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.utiles.UpLoadImageToQNiuUtiles;
import com.branobex.tbk520.view_interface.UserInfoInterface;
import com.branobex.tbk520.view_interface.VolleyListener;

import java.util.ArrayList;

/**
 * 实名认证类
 */
public class RealNameAuthenticationActivity extends BaseActivityPermisionActivity implements View.OnClickListener,
        UserInfoInterface,UpLoadImageToQNiuUtiles.UpLoadImageToQiNiuSuccessListenner{

    /**
     * The picture views and the panel and text fields stay null until the user-info callback runs,
     * because every findViewById happens there rather than in onCreate.
     */
    private ImageView image_font,image_handheld,image_behind,image_back,image_user;
    private ScrollView scrollview_no_auth;
    private RelativeLayout relative_state_authing,relative_success_state;
    private TextView tv_title,tv_time,tv_realname,tv_cardid;
    private EditText edit_name,edit_code;
    private Button btn_commit;
    /**
     * Selects which slot the next cropped photo fills: 0 is the front, 1 the back, 2 the hand-held
     * photo, as mapped in saveBase64Message.
     */
    private int choiceType=0;                                                //标识点击的是哪个选择界面类型
    /**
     * Reused on each submit: it is cleared and refilled in front, back, hand-held order before
     * upload.
     */
    private ArrayList<byte[]> list_image_byte= new ArrayList<>();                  //存放图片的集合
    private Bitmap mBitmap;
    private UpLoadImageToQNiuUtiles upLoadImageToQNiuUtiles;
    /**
     * Starting as empty arrays rather than null lets commitMessage test "not chosen yet" with
     * length == 0.
     */
    private byte[] image_byte1 =new byte[0],image_byte2 =new byte[0],image_byte3 =new byte[0];
    private ChoicePictureUtiles choicePictureUtiles;
    /**
     * 0 = not verified, 1 = under review, 2 = verified, as switched on in setAuthTypeUI; it is
     * taken from the user style.
     */
    private int authType;                                 //标识状态类型

    /*
    * 打开该Activity
    * */
    public static void openRealNameAuthenActivity(Context mContext){
        // The cast requires an Activity context; any other Context throws ClassCastException.
        // Request code 997 is what the caller sees in its own onActivityResult.
        Intent intent = new Intent(mContext,RealNameAuthenticationActivity.class);
        ((Activity)mContext).startActivityForResult(intent,997);
    }

    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the analytics pair
        // each start with its end.
        MobclickAgent.onPageStart("实名认证页面"); //统计页面
        MobclickAgent.onResume(this);
    }
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("实名认证页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_authentication);
        // The activity is passed as the upload listener, so a finished upload comes back through
        // upLoadSuccess.
        upLoadImageToQNiuUtiles = new UpLoadImageToQNiuUtiles(this,this);  //拿到上传七牛云的对象
        PublicClass publicClass = new PublicClass(this);
        // Page building is driven by the getUserInfoSuccess callback, so the screen stays unbound
        // until the profile request answers.
        publicClass.setUserInfoSuccess(this);
        publicClass.getUserInfo(SettingUtiles.getUserId(this),false);      //填入自己的用户ID
    }

    /*
    * 注册控件及点击事件
    * */
    private void initExtralUI() {
        scrollview_no_auth = (ScrollView) findViewById(R.id.scrollview_no_auth);
        relative_state_authing = (RelativeLayout) findViewById(R.id.relative_state_authing);
        relative_success_state = (RelativeLayout) findViewById(R.id.relative_success_state);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("实名认证");
        // Only the back button is bound here; the other clickable views are bound in setNoAuthUI,
        // and only for the not-verified state.
        image_back.setOnClickListener(this);
    }

    /*
    * 设置状态UI
    * */
    private void setAuthTypeUI() {
        // Any value other than 0, 1 or 2 falls through every case, leaving all three panels at
        // their layout defaults.
        switch (authType){
            case 0:                                                        //没有认证 此时可操作
                // The picture helper exists only in this state; the photo dialog and the
                // onActivityResult branches that use it can only be reached from this panel.
                choicePictureUtiles = new ChoicePictureUtiles(this,900,600);
                scrollview_no_auth.setVisibility(View.VISIBLE);
                relative_state_authing.setVisibility(View.GONE);
                relative_success_state.setVisibility(View.GONE);
                initNoAuthUI();
                setNoAuthUI();
                break;
            case 1:                                                        //正在认证中
                scrollview_no_auth.setVisibility(View.GONE);
                relative_state_authing.setVisibility(View.VISIBLE);
                relative_success_state.setVisibility(View.GONE);
                break;
            case 2:                                                        //认证成功 请求接口 拿取数据
                scrollview_no_auth.setVisibility(View.GONE);
                relative_state_authing.setVisibility(View.GONE);
                relative_success_state.setVisibility(View.VISIBLE);
                // The text views must be looked up before the request, since its response writes
                // straight into them.
                initAuthSuccessUI();
                getAuthMessageData();
                break;
        }
    }

    /*
    * 获取认证信息
    * */
    private void getAuthMessageData() {
        int userId=SettingUtiles.getUserId(this);
        JsonObject jsonObject= new JsonObject();
        jsonObject.addProperty("userid",userId);
        String info = jsonObject.toString();
        ApiClient.request_get_authentication_info(this, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError mError) {

            }

            @Override
            public void onResponse(String json) {
                RenzhengInfo renzhengInfo = GsonUtils.parseJSON(json, RenzhengInfo.class);
                // When the server reports failure its message is shown and the views keep their
                // layout content.
                if(!renzhengInfo.isResult()){
                    ToastUtiles.makeToast(RealNameAuthenticationActivity.this, Gravity.CENTER,renzhengInfo.getMessage(),Toast.LENGTH_SHORT);
                    return;
                }
                RenzhengInfo.DataBean data = renzhengInfo.getData();
                RenzhengInfo.DataBean.GxwUserIforBean gxwUserIfor = data.getGxwUserIfor();
                String name = gxwUserIfor.getName();
                String card = gxwUserIfor.getCard();
                String avatar = data.getAvatar();
                String time = renzhengInfo.getTime();
                tv_time.setText(time);
                tv_realname.setText(name);
                tv_cardid.setText(card);
                GlideUtile.disIntoCircleImage(RealNameAuthenticationActivity.this,avatar,image_user);
            }
        });
    }

    /*
    * 初始化未认证的UI空间
    * */
    private void initNoAuthUI() {
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_code = (EditText) findViewById(R.id.edit_code);
        image_font = (ImageView) findViewById(R.id.image_font);
        image_behind = (ImageView) findViewById(R.id.image_behind);
        image_handheld = (ImageView) findViewById(R.id.image_handheld);
        btn_commit = (Button) findViewById(R.id.btn_commit);
    }

    /*
    * 注册点击事件
    * */
    private void setNoAuthUI() {
        image_font.setOnClickListener(this);
        image_behind.setOnClickListener(this);
        image_handheld.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
    }

    /*
    * 初始化已经认证的UI控件
    * */
    private void initAuthSuccessUI() {
        image_user = (ImageView) findViewById(R.id.image_user);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_realname = (TextView) findViewById(R.id.tv_realname);
        tv_cardid = (TextView) findViewById(R.id.tv_cardid);
    }

    /*
    * 弹出选择图片的对话框
    * */
    private void popChangeHeadPictureDialog() {
        // Skips the dialog once the activity is finishing, since showing a fragment then would
        // fail.
        if(!isFinishing()) {
            ChangeHeadPicture changeHeadPicture = new ChangeHeadPicture();
            changeHeadPicture.setChangeHeadListenner(new ChangeHeadPicture.ChangeHeadPortraitListenner() {
                @Override
                public void takePhotoUpLoadListenner() {
                    judgeHaveCameraPermission();
                }

                @Override
                public void localPhotoUpLoadListenner() {
                    // Either branch ends in a crop screen whose result comes back as request code
                    // 10002.
                    choicePictureUtiles.choicePictureFromLocal(null);
                }
            });
            changeHeadPicture.show(getSupportFragmentManager(), null);
        }
    }

    /*
    * 是否有拍照的权限
    * */
    private void judgeHaveCameraPermission() {
        boolean hasCameraPermission = hasPermission(Manifest.permission.CAMERA);
        if(hasCameraPermission){
            choicePictureUtiles.choicePictureFromCamera(null);
        }else{
            // When permission is missing, the camera is not opened here; the request is handed to
            // the base activity instead.
            requestPermision(2,Manifest.permission.CAMERA);
        }
    }

    /*
    * 调用相机
    * */
    public void callCamera(){
        // Calls the base version first, then opens the camera through the same helper that the
        // granted-permission path uses.
        super.callCamera();
        choicePictureUtiles.choicePictureFromCamera(null);
    }

    /*
    * 提交信息
    * */
    private void commitMessage() {
        // Both fields are trimmed before filtering, so input made only of spaces counts as empty.
        String name = SettingUtiles.getFilterContent(edit_name.getText().toString().trim());
        String idCode = SettingUtiles.getFilterContent(edit_code.getText().toString().trim());
        // Checks run in a fixed order and only the first failure is shown; for example, with a
        // valid name and ID and only the front photo chosen, the user sees the back-photo prompt.
        if(TextUtils.isEmpty(name)){
            ToastUtiles.makeToast(this,Gravity.CENTER,"请输入真实姓名",Toast.LENGTH_SHORT);
        }else if(TextUtils.isEmpty(idCode)){
            ToastUtiles.makeToast(this,Gravity.CENTER,"请输入证件号码",Toast.LENGTH_SHORT);
        }else if(!SettingUtiles.checkBodyCode(idCode)){
            ToastUtiles.makeToast(this,Gravity.CENTER,"身份证号格式出错",Toast.LENGTH_SHORT);
        }else if(image_byte1.length==0){
            ToastUtiles.makeToast(this,Gravity.CENTER,"请选择身份证正面照",Toast.LENGTH_SHORT);
        }else if(image_byte2.length==0){
            ToastUtiles.makeToast(this,Gravity.CENTER,"请选择身份证反面照",Toast.LENGTH_SHORT);
        }else if(image_byte3.length==0){
            ToastUtiles.makeToast(this,Gravity.CENTER,"请选择手持身份证照",Toast.LENGTH_SHORT);
        }else{
            //按正面、反面、手持的顺序组装图片后上传
            list_image_byte.clear();
            list_image_byte.add(image_byte1);
            list_image_byte.add(image_byte2);
            list_image_byte.add(image_byte3);
            // Nothing is sent to the server here; the form goes out only after the upload reports
            // success.
            upLoadImageToQNiuUtiles.upLoadImageToQiNiu(list_image_byte,3,0,2,3);
        }
    }


    /*
    * 返回结果
    * */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery and camera results only pass the image to the helper; the bytes are stored
        // later, when the crop screen returns.
        if(requestCode==10000&&resultCode==RESULT_OK){                //从相册选择图片后返回
            choicePictureUtiles.dealPictureFromLocal(data,null,false);
        }else if(requestCode==10001&&resultCode==RESULT_OK){         //从相机选择图片后返回
            choicePictureUtiles.dealPictureFromCamera(null,false);
        }else if(requestCode==10002&&data!=null){                  //从裁剪界面返回
            String imagePath = data.getStringExtra("image_path");
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            // The bitmap that is compressed here is both shown in the slot's view and turned into
            // the bytes that get uploaded.
            Bitmap imageZoom = BitmapUtils.imageZoom(bitmap,3*1024);                         //压缩图片
            byte[] image_message = BitmapUtils.convertBitmap2Bytes(imageZoom);
            // The slot is chosen by choiceType as set when the photo view was tapped.
            saveBase64Message(image_message, imageZoom);
        }
    }

    /*
    * 保存图片信息 用于上传
    * */
    private void saveBase64Message(byte[] image_message, Bitmap bitMap) {
        // Despite the name, raw image bytes are stored, not Base64 text; a choiceType outside 0 to
        // 2 stores nothing.
        switch (choiceType){
            case 0:
                image_byte1 = image_message;
                image_font.setImageBitmap(bitMap);
                break;
            case 1:
                image_byte2 = image_message;
                image_behind.setImageBitmap(bitMap);
                break;
            case 2:
                image_byte3 = image_message;
                image_handheld.setImageBitmap(bitMap);
                break;

        }
    }

    /*
    * 点击事件
    * */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_back:
                finish();
                break;
            case R.id.image_font:
                // choiceType must be set before the dialog opens, because the crop result arrives
                // later and uses it to pick the slot.
                choiceType=0;
                popChangeHeadPictureDialog();
                break;
            case R.id.image_behind:
                choiceType=1;
                popChangeHeadPictureDialog();
                break;
            case R.id.image_handheld:
                choiceType=2;
                popChangeHeadPictureDialog();
                break;
            case R.id.btn_commit:
                commitMessage();
                break;
        }
    }

    /*
    * 销毁页面时释放图片
    * */
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the views here drops their bitmap references along with the activity.
        removeView();
    }

    /*
    * 释放View引用
    * */
    private void removeView() {
        // The recycled check avoids recycling the same bitmap twice; nulling the fields lets them
        // be collected.
        if(mBitmap!=null&&!mBitmap.isRecycled()){
            mBitmap.recycle();
            mBitmap = null;
        }
        if(image_font!=null){
            image_font.setImageBitmap(null);
            image_font = null;
        }
        if(image_behind!=null){
            image_behind.setImageBitmap(null);
            image_behind = null;
        }
        if(image_handheld!=null){
            image_handheld.setImageBitmap(null);
            image_handheld = null;
        }
    }

    public void getUserInfoSuccess(UserInfo userInfo) {
        // initExtralUI has to run before setAuthTypeUI because the state switch changes the
        // visibility of the panels it looks up.
        authType=userInfo.getUserStyle();
        initExtralUI();
        setAuthTypeUI();
    }

    /*
   * 请求网络
   * */
    private void requestMessage(String name, String idCode, ArrayList<String> list_image_url) {
        int userId=SettingUtiles.getUserId(this);
        JsonObject jsonObject= new JsonObject();
        jsonObject.addProperty("userid",userId);
        jsonObject.addProperty("truename",name);
        jsonObject.addProperty("cardid",idCode);
        // Reads the URLs by position, so the list needs at least three entries; commitMessage
        // queues them as front, back, hand-held, and the same order maps to image1, image2,
        // image3.
        jsonObject.addProperty("image1",list_image_url.get(0));
        jsonObject.addProperty("image2",list_image_url.get(1));
        jsonObject.addProperty("image3",list_image_url.get(2));
        String parmas = jsonObject.toString();
        ApiClient.request_authentication_parmas(this, parmas, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError mError) {
            }
            @Override
            public void onResponse(String json) {
                CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
                Boolean result = commonData.getResult();
                String message = commonData.getMessage();
                // On success the result intent carries is_success = true and the page closes; on
                // failure only the server message is shown and the form stays as filled.
                if(result){
                    ToastUtiles.makeToast(RealNameAuthenticationActivity.this, Gravity.CENTER,message,Toast.LENGTH_SHORT);
                    Intent intent= new Intent();
                    intent.putExtra("is_success",true);
                    setResult(RESULT_CANCELED,intent);
                    finish();
                }else{
                    ToastUtiles.makeToast(RealNameAuthenticationActivity.this, Gravity.CENTER,message,Toast.LENGTH_SHORT);
                }
            }
        });
    }


    /*
    * 上传成功 获取七牛云backurl回调
    * */
    public void upLoadSuccess(ArrayList<String> list_image_qiniu_url, int currentPosition) {
        // The fields are read again at callback time, filtered but not trimmed, rather than
        // reusing the values commitMessage checked.
        String name = SettingUtiles.getFilterContent(edit_name.getText().toString());
        String id_code = SettingUtiles.getFilterContent(edit_code.getText().toString());
        requestMessage(name,id_code,list_image_qiniu_url);
    }
}
