/*
 * Exercises the coupon search tab of MainActivity against StandInServer. Every test builds a fresh
 * MainActivity, taps the second tab, and waits until the FragmentSearchVouchersArtifact view
 * exists and a readiness condition holds. The page field is re-read from the fragment on each
 * poll, so it tracks the current view. Helpers turn gestures into motion events (drag, loadMore),
 * read the recommendation count, and skip implicit intents when reading started screens. Tests
 * switch the server down and up to show that failed loads leave pull-to-refresh and load-more
 * usable. They also show that a reply arriving after the view is gone causes no failure.
 */
package com.branobex.tbk520.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branobex.tbk520.AppTestSupport;
import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.MainActivity;
import com.branobex.tbk520.activity.TaoBaoGoodListActivity;
import com.branobex.tbk520.activity.TaoBaoGoodListJobsTest;
import com.branobex.tbk520.activity.WebViewH5Activity;
import com.branobex.tbk520.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 1, the coupon search page (FragmentSearchVouchersArtifact), reached from MainActivity's tab bar. */
public class CouponJobsTest extends AppTestSupport {
    /**
     * Set by openCouponTab. started() reads intents through this activity's shadow.
     */
    private MainActivity main;
    /** The coupon page's own views: the home tab uses some of the same ids. */
    private View page;

    /**
     * Default readiness is that the guess-you-like list has at least one item, which means the
     * first page reply has been bound.
     */
    private void openCouponTab() {
        openCouponTab(() -> guessCount() > 0);
    }

    /** Opens the coupon tab and waits until its view is there and the condition holds. */
    private void openCouponTab(BooleanSupplier loaded) {
        // A new activity on each call keeps fragment and view state from carrying over between
        // opens.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(R.id.linear_tab)).getChildAt(1).performClick();
        waitFor("the coupon page", () -> {
            // fragment() is checked for null before getView is called. page stays null until the
            // view exists, and the loaded condition is only evaluated after that, because
            // conditions such as guessCount read through page.
            page = fragment() == null ? null : fragment().getView();
            return page != null && loaded.getAsBoolean();
        });
    }

    /**
     * Scans all fragments of the support manager for the coupon fragment type. Returns null when
     * it has not been added yet or has been removed.
     */
    private Fragment fragment() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentSearchVouchersArtifact) {
                return fragment;
            }
        }
        return null;
    }

    private int guessCount() {
        return ((RecyclerView) page.findViewById(R.id.recyclerGuessYourLike)).getAdapter().getItemCount();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A finger drag of dy px on the view (down when positive), then let go. */
    public static PopupWindow sharePanel() {
        // Returns the most recent popup window only when its content holds the share platform row.
        // Any other popup, or none, yields null, so waitFor keeps polling.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.getContentView().findViewById(R.id.linear_share_platform) != null ? popup : null;
    }

    /**
     * Example for dy=400: the drag starts at y=10 near the top, moves in ten steps of 40 px to
     * y=410, one step every 20 ms, and lifts at t+220. For dy=-400 it starts 10 px above the
     * bottom and moves up by the same amounts. x stays at the horizontal centre.
     */
    public static void drag(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = dy > 0 ? 10 : view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 10; k++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, MotionEvent.ACTION_MOVE, x, y + dy * k / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private void loadMore() {
        // The inner scroll view is pushed far toward its end, and then an upward drag of 400 px on
        // the refresh layout asks for the next page.
        View scroll = page.findViewById(R.id.nestedScrollView);
        scroll.scrollTo(0, 100000);
        drag(page.findViewById(R.id.swipRefreshLayout), -400);
    }

    /** The next screen started, passing over the permission requests MainActivity makes. */
    public static String toast() {
        // Time is advanced by zero first so that work already queued can run, then the text is
        // read from the custom toast view's tv_show.
        passTime(0);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_show)).getText().toString();
    }

    /**
     * Intents without a component, such as implicit requests, are skipped. Returns the first
     * explicit intent, or null once the queue is empty.
     */
    private Intent started() {
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(main).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void couponTabShowsTheStandInPageAndPullDownReloadsIt() {
        openCouponTab();
        assertEquals("复制淘宝商品标题，搜索领券，先领券再购物更省钱", text(page, R.id.tv_describe));
        ViewGroup chips = page.findViewById(R.id.flow_layout_key);
        // Ten keyword chips come from the reply. Chip 0 shows the hot badge and chip 3 hides it.
        assertEquals(10, chips.getChildCount());
        assertEquals("连衣裙", text(chips.getChildAt(0), R.id.tv_item_title));
        assertEquals(View.VISIBLE, chips.getChildAt(0).findViewById(R.id.imageHot).getVisibility());
        assertEquals(View.GONE, chips.getChildAt(3).findViewById(R.id.imageHot).getVisibility());
        assertTrue(((RecyclerView) page.findViewById(R.id.listviewBanner)).getAdapter().getItemCount() > 0);
        assertEquals(10, guessCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.imageShare).getVisibility());

        // Page 2 appends 10 more items, giving 20. The later pull-down resets to the first page's
        // 10 and rebuilds the chips to 10, not 20.
        loadMore();
        waitFor("page 2", () -> guessCount() == 20);
        // Scrolling back to the top first makes the downward drag count as pull-to-refresh rather
        // than as scrolling the content.
        page.findViewById(R.id.nestedScrollView).scrollTo(0, 0);
        drag(page.findViewById(R.id.swipRefreshLayout), 400);
        waitFor("the reload", () -> guessCount() == 10);
        assertEquals(10, chips.getChildCount());
    }

    @Test
    public void aFailedLoadOrReloadLeavesThePullDownToTryAgain() {
        // The server is down before the tab opens, so the first load fails. The waits use
        // allReplied because no items will ever arrive.
        serverDown();
        openCouponTab(AppTestSupport::allReplied);
        View refresh = page.findViewById(R.id.swipRefreshLayout);
        // The refresh that fails must also end. Only then can the pull after serverUp start a new
        // reload, which the final wait for 10 items confirms.
        drag(refresh, 400);
        waitFor("the failed reload", AppTestSupport::allReplied);
        serverUp();
        drag(refresh, 400);
        waitFor("the reload", () -> guessCount() == 10);
    }

    @Test
    public void aNewViewOfThePageGetsItsListenersAgain() {
        openCouponTab();
        Fragment coupons = fragment();
        // Detaching and reattaching recreates the fragment's view while keeping the same fragment,
        // so page must be re-read from getView. A working guide link on the new view shows its
        // listeners were bound again.
        main.getSupportFragmentManager().beginTransaction().detach(coupons).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(coupons).commitNow();
        page = coupons.getView();
        waitFor("the new view's load", AppTestSupport::allReplied);
        page.findViewById(R.id.tv_new_people_guid).performClick();
        assertNotNull("the guide opens", started());
    }

    @Test
    public void aReloadReplyAfterThePageIsGoneIsDropped() {
        openCouponTab();
        drag(page.findViewById(R.id.swipRefreshLayout), 400);
        // The fragment is removed while the pull's request is still pending. Waiting for the reply
        // checks that handling it does not fail once the view is gone.
        main.getSupportFragmentManager().beginTransaction().remove(fragment()).commitNow();
        waitFor("the reload's reply", AppTestSupport::allReplied);
    }

    @Test
    public void typingShowsSuggestionsWithTheTypedPartMarkedAndATapSearchesIt() {
        openCouponTab();
        EditText box = page.findViewById(R.id.edit_search_content);
        View panel = page.findViewById(R.id.relative_search_content);
        RecyclerView suggestions = page.findViewById(R.id.recycler_content);
        // Typing "耳机" brings the suggestion "蓝牙耳机" with the typed part coloured. The span covers
        // characters 2 to 4, the last two of the four, and the count field shows "2".
        box.setText("耳机");
        waitFor("suggestions", () -> panel.getVisibility() == View.VISIBLE && suggestions.getChildCount() > 0);
        View first = suggestions.getChildAt(0);
        Spanned word = (Spanned) ((TextView) first.findViewById(R.id.tv_key_name)).getText();
        assertEquals("蓝牙耳机", word.toString());
        ForegroundColorSpan mark = word.getSpans(0, word.length(), ForegroundColorSpan.class)[0];
        assertEquals(2, word.getSpanStart(mark));
        assertEquals(4, word.getSpanEnd(mark));
        assertEquals("2", text(first, R.id.tv_num));

        first.performClick();
        Intent list = started();
        assertEquals(TaoBaoGoodListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("蓝牙耳机", list.getStringExtra("key_word"));
        // A suggestion tap searches the full suggestion text with tbk_id "00000".
        assertEquals("00000", list.getStringExtra("tbk_id"));

        // A box of only spaces hides the suggestion panel at once, with no wait needed.
        box.setText("  ");
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void searchButtonEnterAndChipsOpenTheGoodsListButAnEmptyBoxOnlyWarns() {
        openCouponTab();
        EditText box = page.findViewById(R.id.edit_search_content);
        // With the box empty, the search button only shows a toast, so started() returns null.
        page.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入要搜索的内容", toast());
        assertNull(started());

        box.setText("面膜");
        page.findViewById(R.id.tv_search).performClick();
        Intent list = started();
        assertEquals("面膜", list.getStringExtra("key_word"));
        assertEquals("00000", list.getStringExtra("tbk_id"));
        // The list intent is built into a real screen to confirm that it loads two goods for "面膜".
        TaoBaoGoodListActivity screen = Robolectric.buildActivity(TaoBaoGoodListActivity.class, list).setup().get();
        waitFor("the goods list", () -> TaoBaoGoodListJobsTest.shown(screen, R.id.tv_good_name).size() == 2);

        box.setText("充电宝");
        // Enter is sent as a down and an up event. The following null from started() shows the
        // pair launched exactly one search.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("充电宝", started().getStringExtra("key_word"));
        assertNull(started());

        ViewGroup chips = page.findViewById(R.id.flow_layout_key);
        // The clickable part of a chip is its inner linear_item. Chip 1 carries "T恤".
        chips.getChildAt(1).findViewById(R.id.linear_item).performClick();
        assertEquals("T恤", started().getStringExtra("key_word"));
    }

    @Test
    public void loadMoreBringsTheNextPagesUntilTheLastOne() {
        openCouponTab();
        // The first load-more fails with the server down. After serverUp the same gesture still
        // brings page 2, so the failure does not skip a page.
        serverDown();
        loadMore();
        waitFor("the failed page 2", AppTestSupport::allReplied);
        serverUp();
        loadMore();
        waitFor("page 2", () -> guessCount() == 20);
        loadMore();
        waitFor("page 3", () -> guessCount() == 30);
        // Pages hold 10 items. After page 3, with 30 items, the finish label is still hidden. A
        // fourth load-more shows the label and leaves the count at 30.
        View finished = page.findViewById(R.id.tv_load_finish);
        assertEquals(View.GONE, finished.getVisibility());
        loadMore();
        waitFor("the end", () -> finished.getVisibility() == View.VISIBLE);
        assertEquals(30, guessCount());
    }

    @Test
    public void shareOpensThePanelWithThePageShareData() {
        openCouponTab();
        page.findViewById(R.id.imageShare).performClick();
        waitFor("the share panel", () -> sharePanel() != null);
        PopupWindow panel = sharePanel();
        assertTrue(panel.isShowing());
        // The copy entry, found by its "copy" tag, puts the page's share URL on the clipboard.
        panel.getContentView().findViewWithTag("copy").performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(StandInServer.API + "web/guide", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void guideOpensItsWebPageAndAllCouponsGoesToTheHomeTab() {
        openCouponTab();
        page.findViewById(R.id.tv_new_people_guid).performClick();
        Intent guide = started();
        assertEquals(WebViewH5Activity.class.getName(), guide.getComponent().getClassName());
        assertEquals(StandInServer.API + "web/guide", guide.getStringExtra("actionUrl"));

        // "All coupons" starts MainActivity again with tabPosition 0, the home tab.
        page.findViewById(R.id.tv_all_vounce).performClick();
        Intent home = started();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("tabPosition", -1));
    }
}
