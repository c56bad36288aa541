/*
 * Collects a user's feedback and posts it as JSON. The feedback has a type picked from a popup
 * list, an optional phone number, required text capped at 500 characters and up to four pictures.
 * Picked pictures arrive in onActivityResult as byte arrays: the bytes are kept for upload, a
 * 300x300 scaled copy goes into list_bitmap, and initView redraws the picture grid from that list.
 * On submit with no pictures the request is sent at once; otherwise the bytes go to the upload
 * helper, whose upLoadSuccess callback sends the request with the returned URLs. A true result in
 * the reply closes the screen.
 */
package com.branobex.tbk520.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.branobex.tbk520.R;
import com.branobex.tbk520.commonclass.PublicClass;
import com.branobex.tbk520.dialog.LoadDialog;
import com.branobex.tbk520.model.CommonData;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.BitmapUtils;
import com.branobex.tbk520.utiles.ChoicePictureUtiles;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.RegexValidateUtil;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.utiles.UpLoadImageToQNiuUtiles;
import com.branobex.tbk520.view_interface.VolleyListener;
import com.branobex.tbk520.widget.MyFlowLayout;

import java.util.ArrayList;

/**
 * 意见反馈界面
 */
public class FeedBackActivity extends AppCompatActivity implements View.OnClickListener, PublicClass.ChoiceFeedBackTypeInterface,
        UpLoadImageToQNiuUtiles.UpLoadImageToQiNiuSuccessListenner {
    //返回按钮
    private ImageView image_feed_back;
    //提交
    private TextView tv_commit;
    //选择反馈类型
    private RelativeLayout relative_choice_type;
    //显示反馈的类型
    private TextView tv_feed_type;
    //编辑手机号
    private EditText edit_phone;
    //编辑反馈内容
    private EditText edit_content;
    //显示反馈的长度
    private TextView tv_size;
    //显示图片的布局
    private MyFlowLayout flow_image;
    //选择图片对象
    private ChoicePictureUtiles choicePictureUtiles;

    //获取本地拿到照片
    private ArrayList<Bitmap> list_bitmap = new ArrayList<>();
    //存储图片的image_id
    private ArrayList<String> list_image = new ArrayList<>();
    //设置最多上传的图片
    private int maxsize = 4;
    /**
     * Type-picker popup, built once in setUI and shown again on each tap of the type row.
     */
    private PopupWindow mPopupWindow;
    private PublicClass mPublicClass;
    /**
     * Name of the chosen type, shown in tv_feed_type; it starts as the first list entry and is
     * replaced by choiceType.
     */
    private String feedBackType;
    //反馈类型
    private int type = 0;

    /**
     * Type names handed to PublicClass for the popup; filled once in initFeedBackTypeData.
     */
    private ArrayList<String> list_feed_type = new ArrayList<>();
    //将Bitmap压缩成byte数组
    private ArrayList<byte[]> list_image_byte = new ArrayList<>();

    /**
     * Uploads list_image_byte and reports back through upLoadSuccess, because this activity is
     * passed in as its listener.
     */
    private UpLoadImageToQNiuUtiles upLoadImageToQNiuUtiles;

    //用户的id
    private int currentLoginUserId;

    /**
     * Starts this screen from any Context; no extras are needed.
     */
    public static void openFeedBackActivity(Context mContext) {
        Intent intent = new Intent(mContext, FeedBackActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        currentLoginUserId = SettingUtiles.getUserId(getApplicationContext());
        choicePictureUtiles = new ChoicePictureUtiles(FeedBackActivity.this, 300, 300);
        upLoadImageToQNiuUtiles = new UpLoadImageToQNiuUtiles(FeedBackActivity.this, this);
        // Order matters here. The type list must exist before initUI shows its first entry and
        // before setUI hands it to the popup. The views must be bound before setUI and initView
        // use them.
        initFeedBackTypeData();
        initUI();
        setUI();
        initView();
    }

    private void initFeedBackTypeData() {
        list_feed_type.clear();
        list_feed_type.add("商品相关");
        list_feed_type.add("物流状况");
        list_feed_type.add("客户服务");
        list_feed_type.add("优惠活动");
        list_feed_type.add("功能异常");
        list_feed_type.add("功能建议");
        list_feed_type.add("其它");
        // The first entry is shown as the initial selection, while type stays 0 until choiceType
        // changes both.
        feedBackType = list_feed_type.get(0);
    }

    /**
     * 初始化控件
     */
    private void initUI() {
        image_feed_back = (ImageView) findViewById(R.id.image_feed_back);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        relative_choice_type = (RelativeLayout) findViewById(R.id.relative_choice_type);
        tv_feed_type = (TextView) findViewById(R.id.tv_feed_type);
        tv_feed_type.setText(feedBackType);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_content = (EditText) findViewById(R.id.edit_content);
        tv_size = (TextView) findViewById(R.id.tv_size);
        flow_image = (MyFlowLayout) findViewById(R.id.flow_image);
        edit_phone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consuming Enter keeps the key from triggering any editor action on these fields.
                // A soft keyboard's action key (done, next) passes no key event.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        // The content field gets the same Enter handling, plus a watcher that caps it at 500
        // characters and updates the counter.
        edit_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        edit_content.addTextChangedListener(new EditChangeListenner());
    }

    /**
     * 初始化界面的信息
     */
    private void setUI() {
        mPublicClass = new PublicClass(FeedBackActivity.this);
        mPublicClass.setFeedBackTypeListenner(this);
        mPublicClass.setTypeData(list_feed_type);
        mPopupWindow = mPublicClass.initFeedBackTypePopupWindow();
        flow_image.setHorizontalSpacing(20);
        flow_image.setVerticalSpacing(20);
        image_feed_back.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        relative_choice_type.setOnClickListener(this);
    }

    /**
     * 设置图片内容
     */
    public void initView() {
        // Rebuilds the whole grid each time: one tile per picked bitmap, then one add-picture tile
        // only while fewer than maxsize pictures are held. With two pictures the grid has three
        // tiles; with four it has four tiles and no add tile, so no more can be picked.
        flow_image.removeAllViews();
        int bitmap_size = list_bitmap.size();
        for (int i = 0; i < bitmap_size; i++) {
            Bitmap bitmap = list_bitmap.get(i);
            View layout = getLayoutInflater().inflate(R.layout.item_flowlayout, null);
            ImageView image_goods = (ImageView) layout.findViewById(R.id.image_goods);
            image_goods.setImageBitmap(bitmap);
            flow_image.addView(layout);
        }
        if (bitmap_size < maxsize) {
            View layout = getLayoutInflater().inflate(R.layout.item_flowlayout, null);
            ImageView image_goods = (ImageView) layout.findViewById(R.id.image_goods);
            image_goods.setImageResource(R.mipmap.choice_picture);
            // Only the add tile gets a click listener, so the thumbnails do not respond to taps.
            image_goods.setOnClickListener(new ClickListenner());
            flow_image.addView(layout);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_feed_back:
                finish();
                break;
            case R.id.tv_commit:
                // The phone number is optional: it is checked against the mobile pattern only when
                // the filtered text is non-empty.
                String telPhone = SettingUtiles.getFilterContent(edit_phone.getText().toString());
                if (!TextUtils.isEmpty(telPhone)) {
                    if (!RegexValidateUtil.checkMobileNumber(telPhone)) {
                        ToastUtiles.makeToast(this, Gravity.CENTER, "手机号码格式有误", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                String content = SettingUtiles.getFilterContent(edit_content.getText().toString());
                // The content is required; blank or fully filtered-out text stops the submit with
                // a toast.
                if (TextUtils.isEmpty(content)) {
                    ToastUtiles.makeToast(this, Gravity.CENTER, "请输入要反馈的内容", Toast.LENGTH_LONG);
                    return;
                }
                // Without pictures, the request goes straight out behind the loading dialog. With
                // pictures, the upload runs first and commitFeedBack is reached from
                // upLoadSuccess.
                if (list_image_byte.size() == 0) {
                    LoadDialog.show(this);
                    commitFeedBack(content, null);
                } else {
                    upLoadImageToQNiuUtiles.upLoadImageToQiNiu(list_image_byte, maxsize, 0, 1, 4);
                }
                break;
            case R.id.relative_choice_type:
                // The popup is shown at the window's top-left corner; the back button serves only
                // to find the window.
                mPopupWindow.showAtLocation(image_feed_back, Gravity.NO_GRAVITY, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request body from the stored user id, the phone field, the selected type, the
     * given text and four image slots. A null list leaves all four image fields as empty strings;
     * a non-null list must hold at least four entries, since indexes 0 to 3 are read directly.
     */
    private void commitFeedBack(String feedBackContent, ArrayList<String> list_image_url) {
        int userId = SettingUtiles.getUserId(FeedBackActivity.this);
        String phoneNumber = SettingUtiles.getFilterContent(edit_phone.getText().toString());
        String imageUrl1 = "";
        String imageUrl2 = "";
        String imageUrl3 = "";
        String imageUrl4 = "";
        if (list_image_url != null) {
            imageUrl1 = list_image_url.get(0);
            imageUrl2 = list_image_url.get(1);
            imageUrl3 = list_image_url.get(2);
            imageUrl4 = list_image_url.get(3);
        }
        CommonData commonData = new CommonData();
        commonData.setUserid("" + userId);
        commonData.setType("" + type);
        commonData.setMobile(phoneNumber);

        commonData.setContent(feedBackContent);
        commonData.setImage1(imageUrl1);
        commonData.setImage2(imageUrl2);
        commonData.setImage3(imageUrl3);
        commonData.setImage4(imageUrl4);

        // The filled CommonData is serialised with Gson and sent as the request info string.
        String info = new Gson().toJson(commonData);
        ApiClient.request_add_feed_back(FeedBackActivity.this, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String json) {
                // The loading dialog is dismissed before the reply is parsed. The server message
                // is shown either way, and only a true result closes the screen.
                LoadDialog.dismiss(FeedBackActivity.this);
                CommonData feedBackResponseData = GsonUtils.parseJSON(json, CommonData.class);
                boolean result = feedBackResponseData.getResult();
                String message = feedBackResponseData.getMessage();
                ToastUtiles.makeToast(FeedBackActivity.this, Gravity.CENTER, message, Toast.LENGTH_SHORT);
                if (result) {
                    finish();
                }
            }
        });
    }

    /**
     * 七牛云上传图片成功的listenner
     *
     * @param list_image_qiniu_url
     */
    @Override
    public void upLoadSuccess(ArrayList<String> list_image_qiniu_url, int currentPosition) {
        // The content is read again from the field when the upload finishes, so the text sent is
        // whatever the field holds at that moment.
        String content = SettingUtiles.getFilterContent(edit_content.getText().toString());
        commitFeedBack(content, list_image_qiniu_url);
    }

    @Override
    public void choiceType(String typeName, int type) {
        // Called from the popup; keeps the shown name and the numeric type sent in the request in
        // step.
        feedBackType = typeName;
        tv_feed_type.setText(typeName);
        this.type = type;
    }

    class ClickListenner implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            choicePictureUtiles.choicePictureFromLocal(null);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 10000 and 10001 pass the gallery or camera result to the chooser. Code 10002
        // carries the processed picture bytes in the bitmap extra.
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            //本地相册
            choicePictureUtiles.dealPictureFromLocal(data, null, true);
        } else if (requestCode == 10001 && resultCode == RESULT_OK) {
            //相机拍摄
            choicePictureUtiles.dealPictureFromCamera(null, true);
        } else if (requestCode == 10002 && data != null) {
            //处理后的图片数据
            byte[] imageBytes = data.getByteArrayExtra("bitmap");
            //用来保存选择的图片的集合
            list_image_byte.add(imageBytes);
            // The full bytes are kept for upload and a 300x300 scaled bitmap is kept for the grid.
            // Both lists grow together here, so their sizes stay equal.
            Bitmap bitmap = BitmapUtils.zoomBitmap(imageBytes, 300, 300);
            list_bitmap.add(bitmap);
            initView();
        }
    }

    /**
     * Keeps the content field at no more than 500 characters and shows the count as length/500.
     */
    class EditChangeListenner implements TextWatcher {
        String content;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Stores the filtered text for afterTextChanged, which runs after this call.
            content = SettingUtiles.getFilterContent(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            int length = content.length();
            // Over 500, the field is replaced with the first 500 filtered characters and the
            // cursor is moved to the end. That setText runs this watcher again, and the nested
            // pass updates the counter.
            if (length > 500) {
                edit_content.setText(content.substring(0, 500));
                edit_content.setSelection(500);
            } else {
                tv_size.setText(length + "/500");
            }
        }
    }

}
