/*
 * Robolectric tests of the goods detail screen opened from the home goods list. The static helpers
 * home(), detail() and text() are shared with other test classes: home() fills the home list,
 * detail() taps a row and builds the detail screen from the intent that the tap started, and
 * text() reads a TextView. The tests cover the shown fields, the large image viewer, the
 * logged-out password and login redirects, logging in and paging guess-you-like, and the logged-in
 * coupon, reward-dialog and share flow. Each started intent is read right after the click that
 * starts it, because getNextStartedActivity consumes the intents one at a time, in order.
 */
package com.branobex.tbk520.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.branobex.tbk520.AppTestSupport;
import com.branobex.tbk520.R;
import com.branobex.tbk520.dialog.AnimationDialog;
import com.branobex.tbk520.dialog.TBKGoodDetailDialog;
import com.branobex.tbk520.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** TaoKeGoodDetailActivity: detail (G1), guess-you-like (G2), Taobao password (G3), get coupon (G4), share (G5). */
public class GoodDetailJobsTest extends AppTestSupport {

    /**
     * Waits until the adapter holds more than one goods item, so that rows 0 and 1, which the
     * tests open through detail(), have items behind them.
     */
    static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView goods = main.findViewById(R.id.recyclerViewGood);
        waitFor("the home goods", () -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 1);
        return main;
    }

    /** Taps a home goods row and opens the detail it starts, once its reply is shown. */
    static ActivityController<TaoKeGoodDetailActivity> detail(MainActivity main, int row) {
        RecyclerView goods = main.findViewById(R.id.recyclerViewGood);
        // The click only records the started intent; building the activity from it on the next
        // lines runs create, start and resume on the detail screen.
        goods.getChildAt(row).findViewById(R.id.relative_item).performClick();
        ActivityController<TaoKeGoodDetailActivity> controller =
                Robolectric.buildActivity(TaoKeGoodDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // A non-empty goods name shows that the detail reply has been drawn, so callers can read
        // any detail field as soon as this returns.
        waitFor("the goods detail", () -> text(controller.get(), R.id.tv_good_name).length() > 0);
        return controller;
    }

    /**
     * Casts the view to TextView, so an id that names any other kind of view throws
     * ClassCastException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checks only the view's own visibility flag, not its parents', so a VISIBLE child inside a
     * hidden layout still counts as shown.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The text of the app's latest toast (ToastUtiles posts it with its own view). */
    static String toast() {
        // Advancing the clock by 10 ms first lets a toast that was posted to the main looper be
        // shown before the latest toast is looked up.
        passTime(10);
        waitFor("a toast", () -> ShadowToast.getLatestToast() != null);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_show)).getText().toString();
    }

    private static int guessLikeCount(Activity activity) {
        // Counts every item the adapter has loaded, not just the rows on screen, so the counts of
        // 10, 20 and 29 below track the loaded pages.
        return ((RecyclerView) activity.findViewById(R.id.recyclerGuessYourLike)).getAdapter().getItemCount();
    }

    @Test
    public void goodsTapShowsItsDetail() {
        MainActivity main = home();
        TaoKeGoodDetailActivity first = detail(main, 0).get();
        assertEquals("辣条小零食8包装", text(first, R.id.tv_good_name));
        assertEquals("7.80", text(first, R.id.tv_after_quan));
        assertEquals("5元", text(first, R.id.tv_vounce_num));
        // The image counter reads current/total, and the first goods has a single image.
        assertEquals("1/1", text(first, R.id.tv_image_num));

        TaoKeGoodDetailActivity second = detail(main, 1).get();
        assertEquals("补水保湿面膜20片装", text(second, R.id.tv_good_name));
        assertEquals("49.90", text(second, R.id.tv_taobao_price));
        assertEquals("29.90", text(second, R.id.tv_after_quan));
        assertEquals("20元", text(second, R.id.tv_vounce_num));
        assertEquals("月销31000件", text(second, R.id.tv_salse_month));
        assertEquals("奖励￥4.78", text(second, R.id.tv_province_shop));
        assertEquals("代理奖励￥9.57", text(second, R.id.tv_agent_province_shop));
        assertEquals("1/3", text(second, R.id.tv_image_num));
        // The pager adapter's page count agrees with the total in the "1/3" counter.
        assertEquals(3, ((ViewPager) second.findViewById(R.id.view_pager_good)).getAdapter().getCount());
        assertTrue(shown(second, R.id.relative_bottom));
    }

    @Test
    public void imageTapShowsItLargeUntilTapped() {
        TaoKeGoodDetailActivity detail = detail(home(), 1).get();
        ViewPager pager = detail.findViewById(R.id.view_pager_good);
        // The pager's page views exist only after its adapter has laid them out, so the first
        // child is waited for before it is tapped.
        waitFor("the goods images", () -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        Intent large = shadowOf(detail).getNextStartedActivity();
        assertTrue(large.getStringExtra("imageUrl").startsWith(StandInServer.PICTURE));
        LookLargerImageActivity viewer = Robolectric.buildActivity(LookLargerImageActivity.class, large).setup().get();
        PhotoView photo = viewer.findViewById(R.id.image_photo_view);
        // Calls the registered photo tap listener directly at the centre of the image; a single
        // tap is enough to finish the viewer.
        photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void loggedOutShowsThePasswordToCopyAndSendsLoginOnlyTapsToLogin() {
        TaoKeGoodDetailActivity detail = detail(home(), 1).get();
        // The password arrives after the detail itself, so the test waits for its form: ￥, 11 word
        // characters, ￥.
        waitFor("the Taobao password", () -> text(detail, R.id.tv_kouling).matches("￥\\w{11}￥"));
        assertTrue(shown(detail, R.id.relative_no_login_bottom));
        assertFalse(shown(detail, R.id.relative_already_login));
        assertFalse(shown(detail, R.id.relati8ve_guess_like));

        detail.findViewById(R.id.relative_no_login_bottom).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(detail, R.id.tv_kouling), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Each tap starts LoginInterfaceActivity for a result with request code 999, and the
        // started intents are consumed one per pass, so each of the three taps is checked on its
        // own.
        for (int id : new int[]{R.id.btnRegister, R.id.btnLogin, R.id.image_share}) {
            detail.findViewById(id).performClick();
            ShadowActivity.IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
            assertEquals(LoginInterfaceActivity.class.getName(), login.intent.getComponent().getClassName());
            assertEquals(999, login.requestCode);
        }
        // Only the latest toast is read, so this checks the one left after the last of the three
        // taps.
        assertEquals("请先登录", toast());
    }

    @Test
    public void loggingInFromTheDetailShowsGuessYouLikeAndPagesIt() {
        TaoKeGoodDetailActivity detail = detail(home(), 1).get();
        detail.findViewById(R.id.btnLogin).performClick();
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        LoginInterfaceActivity login = Robolectric.buildActivity(LoginInterfaceActivity.class, request.intent).setup().get();
        ((TextView) login.findViewById(R.id.edit_phone)).setText("13800000001");
        ((TextView) login.findViewById(R.id.edit_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the login", login::isFinishing);
        // Robolectric does not pass results between activities that were built separately, so the
        // login screen's result code and intent are handed to the detail screen here.
        shadowOf(detail).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        // The first page of guess-you-like holds 10 items.
        waitFor("guess you like", () -> guessLikeCount(detail) == 10);
        assertTrue(shown(detail, R.id.relative_already_login));
        assertFalse(shown(detail, R.id.linear_no_login));
        RecyclerView like = detail.findViewById(R.id.recyclerGuessYourLike);
        assertEquals("玻尿酸精华面膜10片", ((TextView) like.getChildAt(0).findViewById(R.id.tv_good_name)).getText().toString());

        NestedScrollView scroll = detail.findViewById(R.id.nestedScrollView);
        // Scrolling to the bottom loads the next page: 10 becomes 20.
        scroll.scrollTo(0, 100000);
        waitFor("the second page", () -> guessLikeCount(detail) == 20);
        // scrollTo with an unchanged position reports no scroll change, so the view goes back to
        // the top before it moves to the bottom again to load the third page, which holds 9 items
        // (20 + 9 = 29).
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100000);
        waitFor("the last page", () -> guessLikeCount(detail) == 29);
        // After the short last page the load-more footer shows the text for completion.
        assertEquals(detail.getString(R.string.tv_load_more_complete), text(detail, R.id.tv_load_more));

        like.getChildAt(0).findViewById(R.id.relative_item).performClick();
        assertEquals("6000000013", shadowOf(detail).getNextStartedActivity().getStringExtra("good_id"));
    }

    @Test
    public void loggedInGetCouponOpensTheLinkOffersOrderEntryOnReturnAndShareOpensThePoster() {
        // Logs in before the detail is built, so the screen opens in its logged-in state.
        login("13800000001", "123456");
        ActivityController<TaoKeGoodDetailActivity> controller = detail(home(), 1);
        TaoKeGoodDetailActivity detail = controller.get();
        assertEquals("29.90", text(detail, R.id.tv_bottom_after_count_value));

        detail.findViewById(R.id.btnGetQuan).performClick();
        Intent coupon = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, coupon.getAction());
        // The coupon link is the API base followed by web/coupon and the goods id as num_iid, and
        // it opens as an ACTION_VIEW intent.
        assertEquals(StandInServer.API + "web/coupon?num_iid=6000000012", coupon.getDataString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AnimationDialog);

        // Running pause, stop, restart, start and resume plays a return to the screen after the
        // coupon link was opened; that return shows the reward dialog.
        controller.pause().stop().restart().start().resume();
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward instanceof TBKGoodDetailDialog && reward.isShowing());
        assertEquals("亲 ! ! ! 您有新的一笔购物奖励", ((TextView) reward.findViewById(R.id.tv_content)).getText().toString());
        reward.findViewById(R.id.tv_sure).performClick();
        assertEquals(ShoppingOrderEntryActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Coming back without having opened the coupon shows no new dialog.
        controller.pause().stop().restart().start().resume();
        // assertSame shows that no dialog was created on this second return, because no coupon was
        // opened in between.
        assertSame(reward, ShadowDialog.getLatestDialog());

        detail.findViewById(R.id.image_share).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(TaoBaoGoodShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("6000000012", share.getStringExtra("good_id"));
        // The extras are passed as strings: the coupon amount "20" is the number from the "20元"
        // field, and "29.90" is the price after the coupon.
        assertEquals("20", share.getStringExtra("quanNum"));
        assertEquals("29.90", share.getStringExtra("afterQuanMoney"));
    }
}
