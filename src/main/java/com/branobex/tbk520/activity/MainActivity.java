/*
 * Hosts the app's three-tab main screen: a row of tab buttons built from parallel label and icon
 * lists, and a container where each tab's fragment is created the first time it is selected and
 * afterwards only shown or hidden. Every tab change goes through setCurrentTab, which rebuilds the
 * tab row to highlight the choice and commits one fragment transaction. DataSynEvent posts,
 * received only between onResume and onPause, hide or show the tab row. The Back key first steps
 * back through the application's shared WebView, then needs a double press to exit. Startup also
 * checks storage permission before running the update check, and onActivityResult hands picked,
 * captured or cropped pictures to the picture helper.
 */
package com.branobex.tbk520.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.app.BaseApp;
import com.branobex.tbk520.fragment.FragmentSearchVouchersArtifact;
import com.branobex.tbk520.fragment.FragmentTBKHome;
import com.branobex.tbk520.fragment.FragmentUserInfo;
import com.branobex.tbk520.model.DataSynEvent;
import com.branobex.tbk520.utiles.ActivityManagerUtiles;
import com.branobex.tbk520.utiles.Base64;
import com.branobex.tbk520.utiles.ChoicePictureUtilesO2OHome;
import com.branobex.tbk520.utiles.ScreenUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.utiles.UpdateUtile;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivityPermisionActivity {

    private LinearLayout mLinear_tab;
    /**
     * Set by a first Back press and cleared 2 seconds later; a second press while it is true ends
     * the process.
     */
    private boolean isExit;

    /**
     * Labels, default icons and selected icons, indexed by tab position; each list must hold
     * tabSize entries because setTabUIContent reads indexes 0 to tabSize - 1 from all three.
     */
    private ArrayList<String> list_tv = new ArrayList<String>();
    private ArrayList<Integer> list_image = new ArrayList<Integer>();
    private ArrayList<Integer> list_image_selected = new ArrayList<Integer>();
    private int tabSize = 3;
    private int layoutType = 0;
    /**
     * Screen width divided by tabSize, e.g. 1080 px / 3 = 360 px per tab.
     */
    private int everyTabWidth;
    private Fragment fragmentShoppingMall;
    private FragmentSearchVouchersArtifact fragmentSearchVouchersArtifact;
    private FragmentUserInfo fragmentUser;
    /**
     * Currently selected tab, read by setTabUIContent to decide which tab gets the selected icon
     * and text state.
     */
    private int tabPosition;

    /**
     * Starts this activity with the tab to show and an exit flag, read back in onNewIntent under
     * the same extra keys.
     */
    public static void openMainActivity(Context mContext, int tabPosition, boolean isExit) {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("tabPosition", tabPosition);
        intent.putExtra("isExit", isExit);
        mContext.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so DataSynEvent posts reach this screen only while it
        // is in the foreground.
        EventBus.getDefault().register(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        MobclickAgent.onPause(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SettingUtiles.setStatusBarColor(this, this.getResources().getColor(R.color.ysf_black));
        // The helper is kept in a field because onActivityResult hands it each picture result.
        choicePictureUtiles = ChoicePictureUtilesO2OHome.getInstance(900, 600);
        dealScreen();
        judgePersion();
        // The label and icon lists must be filled before initUI, which builds the tab row from
        // them.
        initTabTv();
        initTabImage();
        initUI();
        parseIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ActivityManagerUtiles.getInstance().finishAllActivity();
        // setIntent makes the new extras visible to getIntent, which both the reads below and
        // parseIntent use; without it they would still see the launch intent.
        setIntent(intent);
        int tabPosition = getIntent().getIntExtra("tabPosition", 0);
        boolean isExit = getIntent().getBooleanExtra("isExit", false);
        if(isExit) {
            finish();
        }
        setCurrentTab(tabPosition);
        parseIntent();
    }

    private void parseIntent() {
        // Extra set on the customer-service SDK's notification intent; when present the service
        // chat opens directly.
        boolean hasContentMsg = getIntent().hasExtra("com.qiyukf.EXTRA.MSG_CONTENT");//是 否 点 击 了 自 定 义 推 送的消息
        if(hasContentMsg){
            ConsultSource source = new ConsultSource("在线客服", "","");
            Unicorn.openServiceActivity(this, "", source);
            // Replacing the intent drops the extra, so a later parseIntent call does not open the
            // chat a second time.
            setIntent(new Intent());
        }
    }

    private void initUI() {
        // Computed before setTabUIContent, which sizes every tab item with it.
        everyTabWidth = ScreenUtils.getScreenWidth(this) / tabSize;
        mLinear_tab = (LinearLayout) findViewById(R.id.linear_tab);
        setTabUIContent();
        // Always opens on the home tab; onNewIntent can later move to a requested tab.
        setCurrentTab(0);
    }

    private void setTabUIContent() {
        // The whole row is rebuilt on every selection, so each tab starts unselected and only the
        // one equal to tabPosition gets the selected text state and icon.
        mLinear_tab.removeAllViews();
        for(int i = 0; i < tabSize; i++) {
            View tab_layout = getLayoutInflater().inflate(R.layout.item_tab_main, null);
            LinearLayout linear_tab_item = (LinearLayout) tab_layout.findViewById(R.id.linear_tab_item);
            ViewGroup.LayoutParams params = linear_tab_item.getLayoutParams();
            params.width = everyTabWidth;
            linear_tab_item.setLayoutParams(params);
            ImageView image_tab = (ImageView) tab_layout.findViewById(R.id.image_tab);
            TextView tv_tab = (TextView) tab_layout.findViewById(R.id.tv_tab);
            image_tab.setImageResource(list_image.get(i));
            tv_tab.setText(list_tv.get(i));
            tv_tab.setSelected(false);
            if(i == tabPosition) {
                tv_tab.setSelected(true);
                image_tab.setImageResource(list_image_selected.get(i));
            }
            mLinear_tab.addView(tab_layout);
            // Copied into a final local so each listener captures its own tab index.
            final int finalI = i;
            tab_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(finalI);
                }
            });
        }
    }

    private void setCurrentTab(int tabPosition) {
        // Entering the user tab posts a DataSynEvent with count 0 to other subscribers;
        // onDataSynEvent here reacts only to 3 and 4, so the tab row is left as it is.
        if(tabPosition == 2) {
            DataSynEvent dataSynEvent = new DataSynEvent();
            dataSynEvent.setCount(0);
            EventBus.getDefault().post(dataSynEvent);
        }
        this.tabPosition = tabPosition;
        setTabUIContent();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = fragmentManager.beginTransaction();
        // Each case hides the other two fragments, then adds its own on first use or shows the
        // existing one, so fragments keep their state across tab switches. A position outside 0 to
        // 2 changes only the highlight.
        switch (tabPosition) {
            case 0:
                hidFragment(fragmentSearchVouchersArtifact, mTransaction);
                hidFragment(fragmentUser, mTransaction);
                if (fragmentShoppingMall == null) {
                    fragmentShoppingMall = new FragmentTBKHome();
                    mTransaction.add(R.id.reltive_fragment, fragmentShoppingMall);
                } else {
                    mTransaction.show(fragmentShoppingMall);
                }
                break;
            case 1:
                hidFragment(fragmentShoppingMall, mTransaction);
                hidFragment(fragmentUser, mTransaction);
                if (fragmentSearchVouchersArtifact == null) {
                    fragmentSearchVouchersArtifact = new FragmentSearchVouchersArtifact();
                    mTransaction.add(R.id.reltive_fragment, fragmentSearchVouchersArtifact);
                } else {
                    mTransaction.show(fragmentSearchVouchersArtifact);
                }
                break;

            case 2:
                hidFragment(fragmentShoppingMall, mTransaction);
                hidFragment(fragmentSearchVouchersArtifact, mTransaction);
                if (fragmentUser == null) {
                    fragmentUser = new FragmentUserInfo();
                    mTransaction.add(R.id.reltive_fragment, fragmentUser);
                } else {
                    mTransaction.show(fragmentUser);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, as can happen in onNewIntent, at the cost of the change not being in that
        // saved state.
        mTransaction.commitAllowingStateLoss();
    }

    /**
     * The null check covers tabs whose fragment has not been created yet.
     */
    private void hidFragment(Fragment mFragment, FragmentTransaction mTransaction) {
        if (mFragment != null) {
            mTransaction.hide(mFragment);
        }
    }

    private void initTabTv() {
        list_tv.add("首页");
        list_tv.add("搜券");
        list_tv.add("我的");
    }

    private void initTabImage() {
        list_image_selected.add(R.mipmap.tab_home_selected);
        list_image_selected.add(R.mipmap.tab_search_selected);
        list_image_selected.add(R.mipmap.tab_my_selected);
        list_image.add(R.mipmap.tab_home_default);
        list_image.add(R.mipmap.tab_search_default);
        list_image.add(R.mipmap.tab_my_default);
    }

    private void dealScreen() {
        View decorView = getWindow().getDecorView();
        // LAYOUT_STABLE keeps the content's layout insets constant when system bars change.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        SettingUtiles.getResources(this);
    }

    @SuppressLint({"InlinedApi", "NewApi"})
    private void judgePersion() {
        // With write permission already granted the update check runs at once; otherwise both
        // storage permissions are requested under request code 1 and the check is left to
        // doSDCard.
        boolean permission = hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);//储存权限
        if(permission) {
            new UpdateUtile().getUpData(this, false);
        } else {
            requestPermision(1, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void doSDCard() {
        super.doSDCard();
        new UpdateUtile().getUpData(this, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent dataSynEvent) {
        // Count 3 hides the tab row and 4 shows it; any other count is ignored.
        int  count = dataSynEvent.getCount();
        if(count == 3) {
            mLinear_tab.setVisibility(View.GONE);
        } else if(count ==4) {
            mLinear_tab.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean back = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // The WebView is held by the application object, so Back reaches whichever page was
            // loaded there.
            BaseApp application = (BaseApp) getApplication();
            WebView mWebView = application.getWebView();
            if(mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();//返回上一页面
                // After stepping back, the tab row stays hidden while more history remains and
                // reappears at the first page.
                boolean canGoBack = mWebView.canGoBack();
                if (canGoBack) {
                    mLinear_tab.setVisibility(View.GONE);
                } else {
                    mLinear_tab.setVisibility(View.VISIBLE);
                }
            } else {
                // Double-press exit: the first press shows a toast and sets isExit, and a second
                // press within 2000 ms finishes and ends the process.
                if(isExit) {
                    finish();
                    System.exit(0);
                } else {
                    ToastUtiles.makeToast(this, Gravity.CENTER, "确定退出?", Toast.LENGTH_SHORT);
                    isExit = true;
                }
                // Posted on every press that reaches here, so isExit is cleared 2 seconds after
                // the latest press.
                mLinear_tab.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isExit = false;
                    }
                }, 2000);
            }
            // Returning true consumes Back without passing it to super.onKeyDown.
            back = true;
        } else {
            back = super.onKeyDown(keyCode, event);
        }
        return back;
    }

    //--------------------获取本地图片------------------------------------------//
    private ChoicePictureUtilesO2OHome choicePictureUtiles;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 10000 gallery pick and 10001 camera capture, both only on RESULT_OK;
        // 10002 crop result, which needs only non-null data.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {//相册
            choicePictureUtiles.dealPictureFromLocal(data, this);
        } else if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {//相机
            choicePictureUtiles.dealPictureFromCamera(this);
        } else if (requestCode == 10002 && data != null) {//裁剪图片
            byte[] byte_bitmap = data.getByteArrayExtra("bitmap");
            // The cropped bytes become a data URI such as data:image/jpeg;base64,... and go to the
            // listener if one is set; with no listener the result is dropped.
            String image_message = Base64.encodeBytes(byte_bitmap);
            image_message = "data:image/jpeg;base64," + image_message;
            if (choicePictureUtiles.listenner != null) {
                choicePictureUtiles.listenner.getImageBase64(image_message);
            }
        }
    }


}
