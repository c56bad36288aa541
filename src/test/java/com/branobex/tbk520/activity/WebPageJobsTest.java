/*
 * Drives two routes to web pages and checks the title and the URL each page's WebView last loaded.
 * After logging in, the withdraw detail screen's rule link opens UserLevelActivity, and the second
 * home nav icon opens WebViewH5Activity. Each intent that is started is passed to
 * Robolectric.buildActivity, so each screen is really created from the extras its caller put in.
 */
package com.branobex.tbk520.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.branobex.tbk520.AppTestSupport;
import com.branobex.tbk520.R;
import com.branobex.tbk520.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.branobex.tbk520.activity.GoodDetailJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The web page screen (L1): UserLevelActivity and WebViewH5Activity load their URL under the title their type names. */
public class WebPageJobsTest extends AppTestSupport {

    /**
     * Reads the URL from the Robolectric WebView shadow, which records what was asked to load.
     * Both screens are expected to hold their WebView under the webview_level id.
     */
    private static String loadedUrl(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webview_level)).getLastLoadedUrl();
    }

    @Test
    public void webPageLoadsItsUrlUnderItsTypesTitle() {
        // Login comes first because, before login, the second nav icon opens
        // LoginInterfaceActivity rather than the VIP page (HomeJobsTest checks both cases).
        login("13800000001", "123456");
        MainActivity main = GoodDetailJobsTest.home();
        ShoppingPointDetailActivity.openShoppingPointDetailActivity(main, 1);
        ShoppingPointDetailActivity withdraw = Robolectric.buildActivity(ShoppingPointDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The poundage text is filled from the server's reply, so waiting for it makes sure the
        // screen has loaded before the rule link is tapped.
        waitFor("the withdraw rules", () -> !text(withdraw, R.id.tv_poundage).isEmpty());
        withdraw.findViewById(R.id.tv_tixian_rule).performClick();
        Activity rules = Robolectric.buildActivity(UserLevelActivity.class, shadowOf(withdraw).getNextStartedActivity()).setup().get();
        assertEquals("提现规则", text(rules, R.id.tv_title));
        assertEquals(StandInServer.API + "web/rule", loadedUrl(rules));

        // Index 1 of the home nav row is the entry that leads to the VIP agreement page once a
        // user is logged in.
        RecyclerView icons = main.findViewById(R.id.recyclerHomeNav);
        icons.getChildAt(1).findViewById(R.id.relative_item_nav).performClick();
        Intent vip = shadowOf(main).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(WebViewH5Activity.class, vip).setup().get();
        assertEquals("共享E店开店协议", text(page, R.id.tv_title));
        assertEquals(StandInServer.API + "vip.php", loadedUrl(page));
    }
}
