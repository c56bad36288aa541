/*
 * Checks how the fixed banner row routes a tap. One banner with a chosen is_type and urlid is
 * bound through AdapterBannerFixLinearLayout into a fresh LinearLayout, and its image is clicked.
 * The test then examines the intent that the host activity started. Types 1 to 5 each open their
 * own screen, and the first four pass urlid under a different extra key. An unmapped type starts
 * nothing, and type 6 depends on the stored login flag.
 */
package com.branobex.tbk520.commonclass;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.EveryDaySnapUpActivity;
import com.branobex.tbk520.activity.LoginInterfaceActivity;
import com.branobex.tbk520.activity.TaoBaoGoodListActivity;
import com.branobex.tbk520.activity.TaoBaoProjectActivity;
import com.branobex.tbk520.activity.TaoKeGoodDetailActivity;
import com.branobex.tbk520.activity.WebViewH5Activity;
import com.branobex.tbk520.adapter.AdapterBannerFixLinearLayout;
import com.branobex.tbk520.model.common_model.BannerDataModel;
import com.branobex.tbk520.utiles.SettingUtiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tap on a banner of the fixed banner row opens the screen its is_type names, with its urlid.
 */
@RunWith(RobolectricTestRunner.class)
public class DealClickBannerResultTest {
    /**
     * A bare AppCompatActivity hosts the row. It supplies the Context, and its shadow records the
     * intents that the banner taps start.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Builds a new row and adapter on each call, so banners from earlier calls are never present.
     * After setLinearLayoutAdapter the row holds the banner's view as child 0, and its
     * imageFixBanner is what is tapped. Returns null when the tap starts nothing.
     */
    private Intent clickBanner(String isType, String urlid) {
        LinearLayout row = new LinearLayout(activity);
        AdapterBannerFixLinearLayout<BannerDataModel.ListBean> adapter = new AdapterBannerFixLinearLayout<>(activity, row, 0.5);
        BannerDataModel.ListBean banner = new BannerDataModel.ListBean();
        banner.setAd_id("1");
        banner.setAd_name("专题推荐");
        banner.setAd_img("http://picture.example/ad.jpg");
        banner.setUrlid(urlid);
        banner.setIs_type(isType);
        ArrayList<BannerDataModel.ListBean> list = new ArrayList<>();
        list.add(banner);
        adapter.setBannerData(list);
        adapter.setLinearLayoutAdapter();
        row.getChildAt(0).findViewById(R.id.imageFixBanner).performClick();
        // getNextStartedActivity removes the oldest unread intent. So each call reads the intent
        // its own tap started, as long as every earlier tap's intent was read too.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The intent must be non-null and carry an explicit component. Otherwise the test ends with an
     * exception rather than a failed assertion.
     */
    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void eachTypeOpensItsScreen() {
        // Each type puts urlid under its own key. For example, type 1 sends "6000000012" as
        // good_id, type 2 sends "5" as cityId, type 3 sends "零食" as key_word, and type 4 sends the
        // URL as actionUrl.
        Intent goodDetail = clickBanner("1", "6000000012");
        assertOpens(TaoKeGoodDetailActivity.class, goodDetail);
        assertEquals("6000000012", goodDetail.getStringExtra("good_id"));
        Intent topic = clickBanner("2", "5");
        assertOpens(TaoBaoProjectActivity.class, topic);
        assertEquals("5", topic.getStringExtra("cityId"));
        Intent goodList = clickBanner("3", "零食");
        assertOpens(TaoBaoGoodListActivity.class, goodList);
        assertEquals("零食", goodList.getStringExtra("key_word"));
        Intent webPage = clickBanner("4", "http://api.mallservice.example/web/guide");
        assertOpens(WebViewH5Activity.class, webPage);
        assertEquals("http://api.mallservice.example/web/guide", webPage.getStringExtra("actionUrl"));
        assertOpens(EveryDaySnapUpActivity.class, clickBanner("5", "1"));
        // Type "9" matches none of the routes, so no activity is started and the queue yields
        // null.
        assertNull(clickBanner("9", "1"));
    }

    @Test
    public void loginPageTypeOpensLoginUntilLoggedIn() {
        // The login flag is set explicitly in both directions through SettingUtiles. The same "6"
        // banner then opens login while logged out and the web page while logged in.
        SettingUtiles.setIsAlreadyLogin(activity, false);
        assertOpens(LoginInterfaceActivity.class, clickBanner("6", "http://api.mallservice.example/web/proxy"));
        SettingUtiles.setIsAlreadyLogin(activity, true);
        assertOpens(WebViewH5Activity.class, clickBanner("6", "http://api.mallservice.example/web/proxy"));
    }
}
