package com.branobex.tbk520.fragment;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.branobex.tbk520.AppTestSupport;
import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.GoodDetailActivity;
import com.branobex.tbk520.activity.LoginInterfaceActivity;
import com.branobex.tbk520.activity.MainActivity;
import com.branobex.tbk520.activity.NewsActivity;
import com.branobex.tbk520.activity.ProjectSelectionActivity;
import com.branobex.tbk520.activity.TaoBaoGoodListActivity;
import com.branobex.tbk520.activity.TaoBaoProjectActivity;
import com.branobex.tbk520.activity.TaoBaoSearchActivity;
import com.branobex.tbk520.activity.TaoKeGoodDetailActivity;
import com.branobex.tbk520.activity.TaoKeHotSalseCakesActivity;
import com.branobex.tbk520.activity.WebViewH5Activity;
import com.branobex.tbk520.server.StandInServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's jobs: feed, paging and categories, flash sale, banner and ad taps, nav icons, topic entries, search and messages. */
public class HomeJobsTest extends AppTestSupport {
    private MainActivity main;
    /**
     * The fragment's root view, read once per openHome. Calling openHome again replaces both this
     * field and main.
     */
    private View home;

    private void openHome() {
        // Each call builds a new activity. Calling openHome twice therefore checks state that is
        // stored across activity instances, such as whether the index ad has already been shown.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = homeFragment(main).getView();
        waitFor("home feed", () -> count(R.id.recyclerViewGood) > 0 && count(R.id.recyclerSecondKill) > 0);
        passTime(50);
    }

    private static FragmentTBKHome homeFragment(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentTBKHome) return (FragmentTBKHome) f;
        }
        // Throws rather than returning null, because every test here needs the home tab to be
        // present once MainActivity is set up.
        throw new AssertionError("no home fragment");
    }

    private int count(int recyclerId) {
        return ((RecyclerView) home.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    private View item(int recyclerId, int position) {
        // Time passes first so that the RecyclerView can lay out its items.
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, and
        // reading itemView would then throw.
        passTime(20);
        return ((RecyclerView) home.findViewById(recyclerId)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private List<String> goodsTitles() {
        List<String> titles = new ArrayList<>();
        // Reads each title through item(), so every position up to the count must have a laid-out
        // holder.
        for (int i = 0; i < count(R.id.recyclerViewGood); i++) titles.add(text(item(R.id.recyclerViewGood, i), R.id.tv_good_name));
        return titles;
    }

    /** Titles of the stand-in's goods in the given top categories (all when none), by sales when asked. */
    private static List<String> standInGoods(boolean bySales, String... topCategories) {
        // Reads the JSON from the classpath on each call. First it maps each category id to its
        // top category: an id whose parent is "0" maps to itself, and any other id maps to its
        // parent. It then keeps the goods whose top category was asked for, or all goods when none
        // were asked for. Example: with category 21 whose parent is 2, a good with cate "21"
        // counts under "2". A cate missing from the map gives null, which no filter contains.
        JsonObject db = JsonParser.parseReader(new InputStreamReader(StandInServer.class.getResourceAsStream("/stand-in-data.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        Map<String, String> top = new HashMap<>();
        for (JsonElement c : db.getAsJsonArray("categories")) {
            String id = c.getAsJsonObject().get("id").getAsString(), parent = c.getAsJsonObject().get("parent").getAsString();
            top.put(id, "0".equals(parent) ? id : parent);
        }
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement g : db.getAsJsonArray("goods")) {
            String cate = top.get(g.getAsJsonObject().get("cate").getAsString());
            if (topCategories.length == 0 || Arrays.asList(topCategories).contains(cate)) goods.add(g.getAsJsonObject());
        }
        // Sorts by sales, highest first. List.sort is stable, so goods with equal sales keep their
        // file order. Without bySales the file order stands.
        if (bySales) goods.sort((a, b) -> b.get("sales").getAsInt() - a.get("sales").getAsInt());
        List<String> titles = new ArrayList<>();
        for (JsonObject g : goods) titles.add(g.get("title").getAsString());
        return titles;
    }

    private void scrollToEnd() {
        ViewGroup scroll = home.findViewById(R.id.nestedScrollView);
        // The bottom scroll position is the content height minus the viewport height. Reaching it
        // asks for the next page of goods.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getHeight());
    }

    private Intent next(Class<?> expected) {
        // The activity must have started something. A null intent ends the test with an exception
        // rather than an assertion message.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The countdown's last text, hh:mm:ss: under Robolectric the switchers fill one child only (its ViewAnimator shadow). */
    private String countdown() {
        StringBuilder b = new StringBuilder();
        for (int id : new int[]{R.id.tv_hours, R.id.tv_minitues, R.id.tv_seconds}) {
            TextSwitcher switcher = home.findViewById(id);
            // Each switcher contributes the text of both its children joined together. With only
            // one child filled, that is the shown value. A ":" goes before every part but the
            // first.
            b.append(b.length() == 0 ? "" : ":").append(((TextView) switcher.getChildAt(0)).getText()).append(((TextView) switcher.getChildAt(1)).getText());
        }
        return b.toString();
    }

    /** Lets the flash sale's countdown run out. */
    private void endCountdown() {
        String[] hms = countdown().split(":");
        // Example: "01:02:05" gives 1*3600 + 2*60 + 5 = 3725 s. The clock is advanced one second
        // past that, so the countdown is sure to reach zero.
        long left = Long.parseLong(hms[0]) * 3600 + Long.parseLong(hms[1]) * 60 + Long.parseLong(hms[2]);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(left + 1));
    }

    @Test
    public void homeFeedShowsTheStandInsData() {
        openHome();
        // The banner's ViewPager is the first child of mzHomeBanner and holds three pages.
        assertEquals(3, ((ViewPager) ((ViewGroup) home.findViewById(R.id.mzHomeBanner)).getChildAt(0)).getAdapter().getCount());
        assertEquals(4, count(R.id.recyclerHomeNav));
        assertEquals("新手教程", text(item(R.id.recyclerHomeNav, 0), R.id.tv_nav_name));
        assertEquals(View.VISIBLE, home.findViewById(R.id.linear_second_kill).getVisibility());
        assertFalse(text(item(R.id.recyclerSecondKill, 0), R.id.tv_second_kill_good_name).isEmpty());
        assertEquals("9.9包邮", text(home.findViewById(R.id.viewNinePointNime), R.id.tv_item_title));
        assertEquals("精选好物", text(home.findViewById(R.id.viewChoiceGood), R.id.tv_item_title));
        assertEquals("热销榜", text(home, R.id.tv_name));
        assertEquals(6, count(R.id.recyclerHotSalse));
        assertEquals(2, count(R.id.recyclerHomeChoice));
        assertEquals(7, count(R.id.recyclerHomeType));
        // At start the first category tab is selected, and the feed holds the top ten goods by
        // sales across all categories.
        assertTrue(item(R.id.recyclerHomeType, 0).findViewById(R.id.tv_sort_name).isSelected());
        assertEquals(standInGoods(true).subList(0, 10), goodsTitles());
        assertEquals(2, count(R.id.listviewBanner));
        assertEquals(2, ((ViewGroup) item(R.id.listviewBanner, 0).findViewById(R.id.fixBanner)).getChildCount());
        assertEquals(View.VISIBLE, item(R.id.listviewBanner, 1).findViewById(R.id.scrollBanner).getVisibility());

        // The index ad shows on the first open. After it is closed, a newly built MainActivity
        // must leave the latest popup window hidden.
        PopupWindow ad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the index ad pops up", ad.isShowing());
        ad.getContentView().findViewById(R.id.tv_close).performClick();
        openHome();
        assertFalse("once a day", shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void scrollingLoadsPagesCategoriesFilterAndPullRefreshes() {
        openHome();
        scrollToEnd();
        waitFor("page 2", () -> count(R.id.recyclerViewGood) == 20);
        assertEquals(standInGoods(true).subList(0, 20), goodsTitles());

        // Category tab 2, menswear under top category "2", replaces the feed with that category's
        // goods in file order, not by sales. The feed shows at most one page of 10.
        item(R.id.recyclerHomeType, 2).performClick();
        assertEquals("男装", text(item(R.id.recyclerHomeType, 2), R.id.tv_sort_name));
        List<String> menswear = standInGoods(false, "2");
        waitFor("menswear", () -> count(R.id.recyclerViewGood) == Math.min(10, menswear.size()));
        assertEquals(menswear.subList(0, count(R.id.recyclerViewGood)), goodsTitles());
        assertTrue(item(R.id.recyclerHomeType, 2).findViewById(R.id.tv_sort_name).isSelected());

        View refresh = home.findViewById(R.id.smartRefreshLayout);
        // The pull is dispatched by hand: down at y=10, moves to y=300 and then y=600 over 100 ms,
        // and up at y=600. The selection returns to the first tab at once, and after the reload
        // the feed is again the top ten by sales.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue("the first tab is selected again", item(R.id.recyclerHomeType, 0).findViewById(R.id.tv_sort_name).isSelected());
        waitFor("reload", () -> goodsTitles().equals(standInGoods(true).subList(0, 10)));
    }

    @Test
    public void flashSaleCountsDownReloadsAtZeroAndOpensTheGoods() {
        openHome();
        String before = countdown();
        passTime(1000);
        // One second later the shown countdown must differ from before.
        assertNotEquals("the countdown runs", before, countdown());

        item(R.id.recyclerSecondKill, 0).findViewById(R.id.linear_item).performClick();
        // A flash-sale item opens GoodDetailActivity with a three-digit id that starts with 9.
        assertTrue(next(GoodDetailActivity.class).getStringExtra("good_id").matches("9\\d\\d"));

        // Page 2 is loaded first so that the reload at zero shows up as the count going back from
        // 20 to 10.
        scrollToEnd();
        waitFor("page 2", () -> count(R.id.recyclerViewGood) == 20);
        endCountdown();
        waitFor("reload at zero", () -> count(R.id.recyclerViewGood) == 10);
    }

    @Test
    public void flashSaleReloadOnACategoryReturnsToTheFirstTabAndItsPages() {
        openHome();
        item(R.id.recyclerHomeType, 2).performClick();
        // The wait expects the whole menswear category in one load. When the countdown reaches
        // zero, the first tab is selected again and paging restarts, so page 2 brings the top 20
        // goods by sales rather than menswear.
        waitFor("menswear", () -> count(R.id.recyclerViewGood) == standInGoods(false, "2").size());
        endCountdown();
        waitFor("reload at zero", () -> count(R.id.recyclerViewGood) == 10);
        assertTrue(item(R.id.recyclerHomeType, 0).findViewById(R.id.tv_sort_name).isSelected());
        scrollToEnd();
        waitFor("page 2", () -> count(R.id.recyclerViewGood) == 20);
        assertEquals(standInGoods(true).subList(0, 20), goodsTitles());
    }

    @Test
    public void aFailedPullRefreshEndsSoTheNextPullReloads() {
        openHome();
        scrollToEnd();
        waitFor("page 2", () -> count(R.id.recyclerViewGood) == 20);
        // The view is scrolled back to the top so that the drag counts as pull-to-refresh. The
        // refresh that fails must end, so that the pull after serverUp reloads the first page's 10
        // items.
        home.findViewById(R.id.nestedScrollView).scrollTo(0, 0);
        serverDown();
        CouponJobsTest.drag(home.findViewById(R.id.smartRefreshLayout), 400);
        waitFor("the failed reload", AppTestSupport::allReplied);
        serverUp();
        CouponJobsTest.drag(home.findViewById(R.id.smartRefreshLayout), 400);
        waitFor("the reload", () -> count(R.id.recyclerViewGood) == 10);
    }

    @Test
    public void aReloadReplyAfterTheHomeIsGoneIsDropped() {
        openHome();
        CouponJobsTest.drag(home.findViewById(R.id.smartRefreshLayout), 400);
        // The home fragment is removed while the pull's reload is still pending. The wait checks
        // that handling the late reply does not fail.
        main.getSupportFragmentManager().beginTransaction().remove(homeFragment(main)).commitNow();
        waitFor("the reload's reply", AppTestSupport::allReplied);
    }

    @Test
    public void bannerAndAdTapsReportAndOpenTheirTarget() {
        openHome();
        ViewPager pages = (ViewPager) ((ViewGroup) home.findViewById(R.id.mzHomeBanner)).getChildAt(0);
        // Banner page 0 opens a topic with its id and name, and page 1 opens goods detail. Each
        // tap also sends a click report, which the server counts under "102" with ids "1" and "2".
        // The reports arrive asynchronously, hence the wait.
        pages.getChildAt(0).performClick();
        Intent topic = next(TaoBaoProjectActivity.class);
        assertEquals("1", topic.getStringExtra("cityId"));
        assertEquals("夏季女装节", topic.getStringExtra("cityName"));
        pages.getChildAt(1).performClick();
        assertEquals("6000000012", next(TaoKeGoodDetailActivity.class).getStringExtra("good_id"));
        waitFor("banner reports", () -> server.clicks("102", "1") == 1 && server.clicks("102", "2") == 1);

        ViewGroup fixed = item(R.id.listviewBanner, 0).findViewById(R.id.fixBanner);
        // Fixed banner 0 opens the guide web page and fixed banner 1 opens a keyword list. Their
        // reports are counted under "106" with ids "4" and "5".
        fixed.getChildAt(0).findViewById(R.id.imageFixBanner).performClick();
        assertEquals(StandInServer.API + "web/guide", next(WebViewH5Activity.class).getStringExtra("actionUrl"));
        fixed.getChildAt(1).findViewById(R.id.imageFixBanner).performClick();
        assertEquals("零食", next(TaoBaoGoodListActivity.class).getStringExtra("key_word"));
        waitFor("activity banner reports", () -> server.clicks("106", "4") == 1 && server.clicks("106", "5") == 1);

        // The latest popup is still the index ad from openHome. Its image opens topic "3".
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.image_activity).performClick();
        assertEquals("3", next(TaoBaoProjectActivity.class).getStringExtra("cityId"));
    }

    @Test
    public void navIconOpensItsPageOrLoginFirst() {
        openHome();
        // Before login, nav icon 1 opens LoginInterfaceActivity. Icon 0, the guide, opens without
        // login and passes fromType 7. After login, icon 1 opens the VIP page with fromType 1.
        item(R.id.recyclerHomeNav, 1).findViewById(R.id.relative_item_nav).performClick();
        next(LoginInterfaceActivity.class);
        item(R.id.recyclerHomeNav, 0).findViewById(R.id.relative_item_nav).performClick();
        Intent guide = next(WebViewH5Activity.class);
        assertEquals(StandInServer.API + "web/guide", guide.getStringExtra("actionUrl"));
        assertEquals(7, guide.getIntExtra("fromType", 0));

        login("13800000001", "123456");
        item(R.id.recyclerHomeNav, 1).findViewById(R.id.relative_item_nav).performClick();
        Intent vip = next(WebViewH5Activity.class);
        assertEquals(StandInServer.API + "vip.php", vip.getStringExtra("actionUrl"));
        assertEquals(1, vip.getIntExtra("fromType", 0));
    }

    @Test
    public void topicListAdOpensTheTopicList() {
        openHome();
        ViewGroup banner = item(R.id.listviewBanner, 1).findViewById(R.id.scrollBanner);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(1).performClick();
        ProjectSelectionActivity list = Robolectric.buildActivity(ProjectSelectionActivity.class, next(ProjectSelectionActivity.class)).setup().get();
        assertEquals(list.getString(R.string.project_list), ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void topicCardsAndStripOpenTheirTopic() {
        openHome();
        // Each topic entry passes its id under its own key. The two cards use topic_id, the
        // hot-sales strip uses project_id, and a hot-sales item uses project_name. The choice
        // strip uses cityId and cityName.
        home.findViewById(R.id.viewNinePointNime).performClick();
        Intent nine = next(ProjectSelectionActivity.class);
        assertEquals("1", nine.getStringExtra("topic_id"));
        assertEquals(4, nine.getIntExtra("fromType", 0));
        home.findViewById(R.id.viewChoiceGood).performClick();
        assertEquals("2", next(TaoBaoGoodListActivity.class).getStringExtra("topic_id"));
        home.findViewById(R.id.linear_hot_salse).performClick();
        assertEquals("3", next(TaoKeHotSalseCakesActivity.class).getStringExtra("project_id"));
        item(R.id.recyclerHotSalse, 1).performClick();
        assertEquals("热销榜", next(TaoKeHotSalseCakesActivity.class).getStringExtra("project_name"));
        item(R.id.recyclerHomeChoice, 0).findViewById(R.id.image_limit_good).performClick();
        Intent strip = next(TaoBaoProjectActivity.class);
        assertEquals("4", strip.getStringExtra("cityId"));
        assertEquals("夏日清凉", strip.getStringExtra("cityName"));
    }

    @Test
    public void searchBoxOpensSearch() {
        openHome();
        home.findViewById(R.id.relative_search).performClick();
        // The search box opens the search screen with key_word set to an empty string.
        assertEquals("", next(TaoBaoSearchActivity.class).getStringExtra("key_word"));
    }

    @Test
    public void bellOpensMessages() {
        openHome();
        home.findViewById(R.id.relative_message).performClick();
        // next() checks the target class itself, so its return value is not needed.
        next(NewsActivity.class);
    }
}
