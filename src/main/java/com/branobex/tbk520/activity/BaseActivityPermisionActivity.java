/*
 * Bundles three behaviours into a base screen: a clipboard prompt, screenshot sharing and runtime
 * permission requests. On create and on every restart, text on the clipboard is offered in a
 * dialog, and searching it opens a goods list and saves it as search history. While the screen is
 * resumed, a screenshot is cropped into a share layout with a QR code for the download URL,
 * rendered to an image file and offered through a share popup. Permission requests are routed by a
 * numeric code to empty hooks that subclasses override, and unread customer-service counts go to
 * another hook.
 */
package com.branobex.tbk520.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.commonclass.OperateMobileSQLite;
import com.branobex.tbk520.commonclass.PublicClass;
import com.branobex.tbk520.commonclass.ScreenShotListenManager;
import com.branobex.tbk520.dialog.PrimaryClipDialog;
import com.branobex.tbk520.utiles.ActivityManagerUtiles;
import com.branobex.tbk520.utiles.ConvertViewToBitMapUtile;
import com.branobex.tbk520.utiles.GenerateCodeUtils;
import com.branobex.tbk520.utiles.ImmersionUtiles;
import com.branobex.tbk520.utiles.MobShare;
import com.branobex.tbk520.utiles.ScreenUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.utiles.SystemUtiles;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.view_interface.SetShareListenner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 权限Activity的基类
 */
public class BaseActivityPermisionActivity extends AppCompatActivity implements GenerateCodeUtils.GenerateQRCodeInterface, SetShareListenner {

    /**
     * True from startListen until the matching stopListen, so repeated onResume calls never
     * register the screenshot listener twice.
     */
    private boolean isHasScreenShotListener = false;// 是否监听屏幕截图
    private ScreenShotListenManager screenShotListenManager;

    private LinearLayout linear_screen_activity;
    private ImageView image_screen_activity;//屏幕
    private ImageView image_qr_activity;//二维码
    private Button btn_share;
    /**
     * Assigned in onCreate just after initUI; every listener and callback that reads it runs after
     * onCreate, so it is set by then.
     */
    private Context mContext;
    private String shareSdPath;
    /**
     * File written by saveFile; its absolute path becomes localImageUrl, the image handed to
     * MobShare.
     */
    private File PicName;
    private PopupWindow popupWindow;
    private PopupWindow sharePopupWindow;//分享popuwindow
    private String qrUrl;
    private String headUrl;
    private String screenUrl;
    private Handler mHandler = new Handler();
    private String localImageUrl;//分享本地图片地址
    /**
     * Static, so it is shared by every open screen of this type. While it is true, showClipContent
     * offers nothing. Only clipChangedListener ever sets it to true.
     */
    private static boolean isActive;//剪切板变化时应用是否在前台

    @Override
    protected void onRestart() {
        super.onRestart();
        // The clipboard is checked again each time the activity returns from being stopped; posted so the dialog
        // is added once the fragments have started again (adding it before onStart throws).
        mHandler.post(this::showClipContent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //监听截屏
        startScreenShotListen();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //停止监听截屏
        stopScreenShotListen();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_base_activity);
        ImmersionUtiles.setStatusBarColor(this, Color.BLACK);
        MobclickAgent.openActivityDurationTrack(false);
        //添加到activity管理类中，杀应用程序的时候，关闭该activity
        if (!MainActivity.class.getSimpleName().equals(this.getClass().getSimpleName())) {
            ActivityManagerUtiles.getInstance().put(this);
        }
        initUI();
        mContext = this;
        shareSdPath = Environment.getExternalStorageDirectory() + "/down/share";
        //初始化截屏操作
        screenShotListenManager = ScreenShotListenManager.newInstance(this);

        //注册实时消息监听
        addUnreadCountChangeListener(true);

        //显示剪切板的内容
        showClipContent();

    }


    /**
     * 显示剪切板的内容
     */
    private void showClipContent() {
        // Reached from onCreate and, through a posted call, from onRestart, so the same clipboard
        // text is offered again on each return until a dialog button clears it.
        if (!isActive) {
            isActive = false;
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData data = cm.getPrimaryClip();
            if (data != null) {
                // Only the first clip item is read. A non-text clip gives null text and no dialog.
                ClipData.Item item = data.getItemAt(0);
                CharSequence text = item.getText();
                if (text != null) {
                    String content = text.toString().trim();//获取到剪切板的内容
                    showClipDialog(cm, content);
                }
            }
        }
    }

    /**
     * 显示剪切板内容
     *
     * @param cm      ClipboardManager的对象
     * @param content 剪切板的内容
     */
    private void showClipDialog(final ClipboardManager cm, final String content) {
        // Content has already been trimmed, so a clip of only whitespace arrives empty and shows
        // nothing.
        if (!TextUtils.isEmpty(content)) {
            PrimaryClipDialog primaryClipDialog = PrimaryClipDialog.openPrimaryClipDialog(content);
            primaryClipDialog.show(getSupportFragmentManager(), null);
            primaryClipDialog.setOnclickDialogListenner(new PrimaryClipDialog.OnclickDialogListenner() {
                @Override
                public void cancel() {
                    //剪切板的清空
                    cm.setPrimaryClip(ClipData.newPlainText("", ""));
                }

                @Override
                public void search() {
                    // The clipboard text is the search keyword, and the other three arguments are
                    // empty. The history row is then stored with type 0 and an empty category ID.
                    TaoBaoGoodListActivity.openTaoBaoGoodListActivity(mContext, content, "", "", "");
                    insertIntoDB(0, content, "");
                    //剪切板的清空
                    cm.setPrimaryClip(ClipData.newPlainText("", ""));
                }
            });
            //设置剪切板监听
            // One listener per activity: it is added once however often the dialog is shown,
            // and removed in onDestroy.
            cm.removePrimaryClipChangedListener(clipChangedListener);
            cm.addPrimaryClipChangedListener(clipChangedListener);
        }
    }

    /**
     * Runs on each clipboard change, including the clears done by the dialog buttons, and records
     * the foreground result that showClipContent checks.
     */
    private ClipboardManager.OnPrimaryClipChangedListener clipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
            // It only overwrites the shared foreground flag.
            isActive = SystemUtiles.isAppForeground(mContext);
        }
    };


    /**
     * 保存搜索历史
     *
     * @param searchType 搜索类别
     * @param keyWord    搜索的关键字
     * @param catId      分类ID
     */
    private void insertIntoDB(final int searchType, final String keyWord, final String catId) {

        // mHandler was created on the main thread, so this insert runs later on the main thread
        // rather than in the background. It runs after the search screen has been started.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                OperateMobileSQLite operateSQLite = new OperateMobileSQLite(BaseActivityPermisionActivity.this);
                operateSQLite.insertDb(searchType, keyWord, catId);
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Removes the same listener objects added earlier. The Unicorn listener is removed by
        // passing false to the same registration call.
        super.onDestroy();
        //注销实时消息监听
        addUnreadCountChangeListener(false);
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).removePrimaryClipChangedListener(clipChangedListener);
    }

    /**
     * 初始化布局文件
     */
    private void initUI() {
        linear_screen_activity = (LinearLayout) findViewById(R.id.linear_screen);
        // Gives the share layout the full screen width and height. This is the layout later
        // rendered to a bitmap in loadBitmapFromView.
        layoutView(linear_screen_activity, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));

        image_screen_activity = (ImageView) findViewById(R.id.image_screen);
        image_qr_activity = (ImageView) findViewById(R.id.image_qr);
    }


    /**
     * 注册实时消息监听
     *
     * @param add true注册，false注销
     */
    private void addUnreadCountChangeListener(boolean add) {
        Unicorn.addUnreadCountChangeListener(listener, add);
    }

    private UnreadCountChangeListener listener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int count) {
            // Passes the count to the protected hook, which does nothing here, and also stores it
            // through SettingUtiles, so subclasses that do not override the hook still have the
            // count saved.
            getServiceNoReadMessageNum(count);
            SettingUtiles.setServiceMessageNum(mContext, count);
        }
    };

    /**
     * 获取客服未读消息个数
     *
     * @param count 未读消息个数
     */
    protected void getServiceNoReadMessageNum(int count) {

    }


    /**
     * 按宽高固定布局
     *
     * @param v
     * @param width  想要布局的父控件的宽
     * @param height 想要布局的父控件的高
     */
    private void layoutView(View v, int width, int height) {
        ConvertViewToBitMapUtile.getInstance().setLayoutView(v, width, height);
    }

    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度，获取不到时为-1
     */
    private int getstatusBarHeight() {
        // Looks up the platform's status_bar_height dimension. getIdentifier returns 0 when the
        // resource is absent, and the method then returns -1, which shifts the crop below up by
        // one pixel.
        int result = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 启动截屏监听
     */
    private void startScreenShotListen() {
        // A null manager returns without setting the flag, so every later onResume tries again.
        if (!isHasScreenShotListener) {
            if (screenShotListenManager == null) {
                return;
            }
            // A fresh listener replaces the previous one on each start. Each shot stores the image
            // path and then reads it 1500 ms later.
            screenShotListenManager.setListener(new ScreenShotListenManager.OnScreenShotListener() {
                public void onShot(String imagePath) {
                    //获取截图的图片
                    screenUrl = imagePath;
                    //获取二维码的图片
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //                            当前URL
                            String qrUrl = SettingUtiles.getApkUrl(mContext);
                            //                    无头像
                            String headUrl = "";
                            // These locals shadow the fields of the same name. getImageUrl copies
                            // them into the fields, so the QR code always encodes the stored APK
                            // URL with an empty logo.
                            getImageUrl(qrUrl, headUrl);
                        }
                    }, 1500);

                }
            });
            screenShotListenManager.startListen();
            isHasScreenShotListener = true;
        }
    }

    /**
     * 获取图片路径
     *
     * @param qrUrl
     * @param headUrl
     */
    public void getImageUrl(String qrUrl, String headUrl) {
        //        二维码的URL
        this.qrUrl = qrUrl;
        //带logo的二维码
        this.headUrl = headUrl;

        // decodeFile returns null for a missing or unreadable file. In that case no crop is made,
        // no QR code is requested and no share popup follows.
        Bitmap orginBitmap = BitmapFactory.decodeFile(screenUrl);

        if (null != orginBitmap) {
            //底部分享屏幕截图
            int width = ScreenUtils.getScreenWidth(this);
            // The crop keeps the region below the 45 dp bar plus the status bar and above a 50.5
            // dp bottom bar. For example, if a 1080x1920 screen has a 72 px status bar, 45 dp =
            // 135 px and 50.5 dp = 151 px, then y = 207 and height = 1920 - 207 - 151 = 1562. The
            // screenshot must be at least screen-sized, or createBitmap throws.
            int height = ScreenUtils.getScreenHeight(this);
            //            去掉状态栏、标题栏和底部栏
            Bitmap bitmap = Bitmap.createBitmap(orginBitmap, 0, ScreenUtils.convertDpToPixel(this, 45) + getstatusBarHeight(),
                    width, height - ScreenUtils.convertDpToPixel(this, 45) - getstatusBarHeight() - ScreenUtils.convertDpToPixel(this, 50.5f));
            image_screen_activity.setImageBitmap(bitmap);

            //底部分享二维码图片
            GenerateCodeUtils generateCodeUtils = GenerateCodeUtils.getInstance();
            // Registers this activity as the QR callback. getQRCodePath continues the chain once
            // the code image file exists.
            generateCodeUtils.serGenerateQRCodeListenner(this);
            // The code is requested at 50 dp by 50 dp, so it matches the size the share layout
            // gives it.
            generateCodeUtils.creatQRCodeWitLogo(this, qrUrl, headUrl, ScreenUtils.convertDpToPixel(this, 50), ScreenUtils.convertDpToPixel(this, 50));

            //            回收bitmap
            orginBitmap.recycle();
        }
    }

    @Override
    public void getQRCodePath(String path) {
        // Second half of the screenshot chain: the QR file is shown next to the cropped
        // screenshot, and only then is the whole layout rendered and saved, so the saved image
        // contains both.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        image_qr_activity.setImageBitmap(bitmap);
        //保存分享图片
        viewSaveToImage(linear_screen_activity);
    }


    /**
     * 初始化popupWindow
     */
    private void initPopupWindowScreen() {
        //解析布局文件
        View contentView = getLayoutInflater().inflate(R.layout.layout_popup_screen, null);
        btn_share = (Button) contentView.findViewById(R.id.btn_share);

        // The window is built unfocusable and then made focusable below. The empty BitmapDrawable
        // background lets outside touches dismiss it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        //设置背景颜色
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置外部是否可以点击
        popupWindow.setOutsideTouchable(true);
        //设置是否获取焦点
        popupWindow.setFocusable(true);
        // A screen that is finishing shows no popup. The share button's click handler is still
        // attached, but the button is never visible.
        if (!isFinishing()) {
            popupWindow.showAsDropDown(image_qr_activity);
            // Dismisses the prompt 3000 ms after it appears, whether or not the button was
            // pressed.
            btn_share.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupWindow.dismiss();
                }
            }, 3000);
        }
        //设置popupWindow中控件
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the prompt before opening the platform picker. PublicClass reports the
                // chosen platform back through clickPlatForm.
                popupWindow.dismiss();
                //分享popupWindow
                PublicClass publicClass = new PublicClass(mContext);
                publicClass.setShareListenner(BaseActivityPermisionActivity.this);
                sharePopupWindow = publicClass.initCommonPopupWindow();
                sharePopupWindow.showAsDropDown(image_qr_activity);
            }
        });
    }

    /**
     * 将一个view转换为bitmap
     */
    public void viewSaveToImage(View view) {
        // If saveFile throws IOException, no popup is shown and localImageUrl keeps the path from
        // any earlier screenshot.
        Bitmap cachebmp = loadBitmapFromView(view);
        try {
            saveFile(cachebmp);
            //分享图片的文件
            localImageUrl = PicName.getAbsolutePath();
            //初始化popupWindow
            initPopupWindowScreen();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs on both the success and failure paths, so the view's drawing cache is always
        // released.
        view.destroyDrawingCache();
    }

    //将View转换成Bitmap格式
    private Bitmap loadBitmapFromView(View v) {
        return ConvertViewToBitMapUtile.getInstance().loadBitmapFromView(v);
    }

    // 保存到sdcard
    private void saveFile(Bitmap bm) throws IOException {
        PicName = ConvertViewToBitMapUtile.getInstance().saveFile(bm);
    }

    //    点击平台分享
    @Override
    public void clickPlatForm(String platName) {
        //分享的apk地址
        String curWebUrl = SettingUtiles.getApkUrl(mContext);
        // "copy" copies the APK URL. Any other platform shares that URL with localImageUrl, which
        // is null until a screenshot image has been saved.
        if ("copy".equals(platName)) {
            SettingUtiles.copyUrl(curWebUrl, mContext);
        } else {
            MobShare.showLocal(this, platName, curWebUrl, localImageUrl);
        }
    }


    /**
     * 停止截屏监听
     */
    private void stopScreenShotListen() {
        // Clears the flag only after a successful start, so the next onResume registers a new
        // listener.
        if (isHasScreenShotListener && screenShotListenManager != null) {
            screenShotListenManager.stopListen();
            isHasScreenShotListener = false;
        }
    }

    //////////////////////////////////动态权限/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 是否获得权限
     *
     * @param permisions //权限
     * @return 返回是否获取权限
     */
    public boolean hasPermission(String... permisions) {
        // Stops at the first permission that is not granted. With no arguments the loop never runs
        // and the result is true.
        boolean hasPermision = true;
        for (String permision : permisions) {
            int ret = ContextCompat.checkSelfPermission(this, permision);
            if (ret != PackageManager.PERMISSION_GRANTED) {
                hasPermision = false;
                break;
            }
        }

        return hasPermision;
    }

    /**
     * 申请权限
     *
     * @param requestCode 1.sd卡读写 2.camera 3.打电话 4.读取手机通讯录 5.定位权限 6.读取手机设备信息
     * @param permisions  //权限
     */
    public void requestPermision(int requestCode, String... permisions) {
        // From API 23 (M) the system dialog is shown and the result arrives in
        // onRequestPermissionsResult. Below that, permissions are granted at install, so the
        // matching hook runs at once. Codes outside 1 to 6 do nothing there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, permisions, requestCode);
        } else {
            switch (requestCode) {

                case 1:
                    this.doSDCard();
                    break;
                case 2:
                    this.callCamera();
                    break;
                case 3:
                    this.callPhone();
                    break;
                case 4:
                    this.getContacts();
                    break;
                case 5:
                    this.getLocation();
                    break;
                case 6:
                    this.readPhone();
                    break;

            }
        }
    }

    //权限申请的回调
    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // grantResults is empty when the request is cancelled, and then no branch runs.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //如果用户取消授权，你的结果数组会为空。
        if (grantResults.length != 0) {
            // Each case checks only grantResults[0], so when several permissions are requested
            // together, the first one alone decides between hook and toast.
            switch (requestCode) {
                // Code 0 is never dispatched by requestPermision on older platforms. On newer ones
                // a grant does nothing and a denial only shows a toast.
                case 0:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    } else {
                        ToastUtiles.makeToast(this, Gravity.CENTER, "您关闭了悬浮弹窗，请在安全中心进行授权才可以使用", Toast.LENGTH_SHORT);
                    }
                    break;
                case 1:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        this.doSDCard();
                    } else {
                        // Denying storage access also opens MainActivity through
                        // openMainActivity(this, 0, true) before the toast. None of the other
                        // codes navigate.
                        MainActivity.openMainActivity(this, 0, true);
                        ToastUtiles.makeToast(this, Gravity.CENTER, "您关闭了访问sd卡权限，请在安全中心进行授权才可以使用", Toast.LENGTH_SHORT);
                    }

                    break;
                case 2:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        this.callCamera();
                    } else {
                        ToastUtiles.makeToast(this, Gravity.CENTER, "您关闭了相机权限，请在安全中心进行授权才可以使用", Toast.LENGTH_SHORT);
                    }
                    break;
                case 3:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        this.callPhone();
                    } else {
                        ToastUtiles.makeToast(this, Gravity.CENTER, "您关闭了拨打电话权限，请在安全中心进行授权才可以使用", Toast.LENGTH_SHORT);
                    }
                    break;

                case 4:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        this.getContacts();
                    } else {
                        ToastUtiles.makeToast(this, Gravity.CENTER, "您关闭了访问联系人权限，请在安全中心进行授权才可以使用", Toast.LENGTH_SHORT);
                    }
                    break;
                case 5:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        this.getLocation();
                    } else {
                        ToastUtiles.makeToast(this, Gravity.CENTER, "您关闭了访问位置权限，请在安全中心进行授权才可以使用", Toast.LENGTH_SHORT);
                    }
                    break;

                case 6:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        this.readPhone();
                    } else {
                        ToastUtiles.makeToast(this, Gravity.CENTER, "您关闭了访问手机状态权限，请在安全中心进行授权才可以使用", Toast.LENGTH_SHORT);
                    }
                    break;
                // Unknown codes are ignored, so a subclass using its own request code must handle
                // it in its own override.
                default:
                    break;
            }
        }
    }

    /**
     * 获取相机权限后的逻辑操作
     */
    public void callCamera() {

    }


    /**
     * 获取电话权限后的逻辑操作
     */
    public void callPhone() {
    }


    /**
     * 获取定位权限后的逻辑操作
     */
    public void getLocation() {
    }


    /**
     * 获取通讯录权限后的操作
     */
    public void getContacts() {
    }

    /**
     * 获取sd权限行的操作
     */
    public void doSDCard() {


    }


    /**
     * 请求读取设备信息权限
     */
    public void readPhone() {


    }
}
