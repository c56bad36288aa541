package com.branobex.tbk520.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.branobex.tbk520.AppTestSupport;
import com.branobex.tbk520.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobsDetailTmpProbeTest extends AppTestSupport {
    static void shot(Activity a, String name) throws Exception {
        screenshot(a.getWindow().getDecorView(), new File("/tmp/jobsdetail/" + name + ".png"));
    }

    @org.junit.Ignore @Test
    public void detail() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView goods = main.findViewById(R.id.recyclerViewGood);
        waitFor("home goods", () -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 0);
        passTime(500);
        shot(main, "home");
        System.out.println("children " + goods.getChildCount());
        goods.getChildAt(0).findViewById(R.id.relative_item).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("next " + next);
        TaoKeGoodDetailActivity d = Robolectric.buildActivity(TaoKeGoodDetailActivity.class, next).setup().get();
        TextView name = d.findViewById(R.id.tv_good_name);
        waitFor("detail", () -> name.getText().length() > 0);
        passTime(1000);
        shot(d, "detail");
        TextView kl = d.findViewById(R.id.tv_kouling);
        waitFor("kouling", () -> kl.getText().toString().contains("￥"));
        shot(d, "detail2");
        System.out.println("kouling " + kl.getText());
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        System.out.println("next " + i);
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    @org.junit.Ignore @Test
    public void loggedIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView goods = main.findViewById(R.id.recyclerViewGood);
        waitFor("home goods", () -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 1);
        goods.getChildAt(1).findViewById(R.id.relative_item).performClick();
        Intent di = shadowOf(main).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<TaoKeGoodDetailActivity> dc = Robolectric.buildActivity(TaoKeGoodDetailActivity.class, di).setup();
        TaoKeGoodDetailActivity d = dc.get();
        TextView name = d.findViewById(R.id.tv_good_name);
        waitFor("detail", () -> name.getText().length() > 0);
        d.findViewById(R.id.btnLogin).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult ir = shadowOf(d).getNextStartedActivityForResult();
        LoginInterfaceActivity login = Robolectric.buildActivity(LoginInterfaceActivity.class, ir.intent).setup().get();
        ((TextView) login.findViewById(R.id.edit_phone)).setText("13800000001");
        ((TextView) login.findViewById(R.id.edit_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("login", login::isFinishing);
        shadowOf(d).receiveResult(ir.intent, Activity.RESULT_OK, new Intent());
        RecyclerView like = d.findViewById(R.id.recyclerGuessYourLike);
        waitFor("like", () -> like.getAdapter().getItemCount() > 0);
        System.out.println("like " + like.getAdapter().getItemCount());
        passTime(500);
        shot(d, "detail_login");
        android.support.v4.widget.NestedScrollView sv = d.findViewById(R.id.nestedScrollView);
        sv.scrollTo(0, 100000);
        waitFor("like2", () -> like.getAdapter().getItemCount() > 10);
        System.out.println("like " + like.getAdapter().getItemCount());
        d.findViewById(R.id.btnGetQuan).performClick();
        Intent coupon = shadowOf(d).getNextStartedActivity();
        System.out.println("coupon " + coupon);
        System.out.println("dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        dc.pause().stop().restart().start().resume();
        android.app.Dialog dlg = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("dialog " + dlg + " " + dlg.isShowing());
        screenshot(dlg.getWindow().getDecorView(), new File("/tmp/jobsdetail/dialog.png"));
        d.findViewById(R.id.image_share).performClick();
        TaoBaoGoodShareActivity sh = next(d, TaoBaoGoodShareActivity.class);
        TextView gn = sh.findViewById(R.id.tv_good_name);
        waitFor("share", () -> gn.getText().length() > 0);
        passTime(1000);
        shot(sh, "share");
    }

    static void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) { passTime(50); Thread.sleep(20); }
    }

    @org.junit.Ignore @Test
    public void others() throws Exception {
        org.robolectric.android.controller.ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mc.get();
        RecyclerView goods = main.findViewById(R.id.recyclerViewGood);
        waitFor("home goods", () -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 1);
        goods.getChildAt(1).findViewById(R.id.relative_item).performClick();
        TaoKeGoodDetailActivity d = next(main, TaoKeGoodDetailActivity.class);
        settle(4000);
        shot(d, "detail_img");
        android.support.v4.view.ViewPager vp = d.findViewById(R.id.view_pager_good);
        System.out.println("vp children " + vp.getChildCount());
        for (int k = 0; k < vp.getChildCount(); k++) { android.widget.ImageView iv = (android.widget.ImageView) vp.getChildAt(k); System.out.println(" iv " + iv.getWidth() + "x" + iv.getHeight() + " " + iv.getDrawable() + " tag " + iv.getTag()); }
        if (true) return;
        main.findViewById(R.id.linear_hot_salse).performClick();
        TaoKeHotSalseCakesActivity hot = next(main, TaoKeHotSalseCakesActivity.class);
        settle(3000);
        shot(hot, "hot");
        RecyclerView choice = main.findViewById(R.id.recyclerHomeChoice);
        System.out.println("choice " + choice.getChildCount());
        choice.getChildAt(0).findViewById(R.id.image_limit_good).performClick();
        TaoBaoProjectActivity pr = next(main, TaoBaoProjectActivity.class);
        settle(3000);
        shot(pr, "project");
        main.findViewById(R.id.tv_see_more_second_kill).performClick();
        EveryDaySnapUpActivity sn = next(main, EveryDaySnapUpActivity.class);
        settle(3000);
        shot(sn, "snap");
        RecyclerView nav = main.findViewById(R.id.recyclerHomeNav);
        nav.getChildAt(0).findViewById(R.id.relative_item_nav).performClick();
        Activity web = next(main, WebViewH5Activity.class);
        settle(2000);
        shot(web, "web");
        System.out.println("web url " + shadowOf((android.webkit.WebView) web.findViewById(R.id.webview_level)).getLastLoadedUrl());
    }

    @Test
    public void share() throws Exception {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TaoBaoGoodShareActivity.class);
        i.putExtra("good_id", "1002"); i.putExtra("quanNum", "20"); i.putExtra("afterQuanMoney", "29.90"); i.putExtra("clickUrl", "http://api.mallservice.example/web/coupon?num_iid=1002");
        TaoBaoGoodShareActivity sh = Robolectric.buildActivity(TaoBaoGoodShareActivity.class, i).setup().get();
        TextView gn = sh.findViewById(R.id.tv_good_name);
        waitFor("share", () -> gn.getText().length() > 0);
        settle(2000);
        RecyclerView rp = sh.findViewById(R.id.recycler_posters);
        System.out.println("posters " + rp.getAdapter().getItemCount() + " children " + rp.getChildCount());
        rp.getChildAt(1).performClick();
        settle(1500);
        shot(sh, "share2");
        sh.findViewById(R.id.tv_copy).performClick();
        android.content.ClipboardManager cm = (android.content.ClipboardManager) sh.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        System.out.println("clip " + cm.getPrimaryClip().getItemAt(0).getText());
        sh.findViewById(R.id.tv_choice_share).performClick();
        waitFor("popup", () -> org.robolectric.shadows.ShadowPopupWindow.getLatestPopupWindow() != null);
        android.widget.PopupWindow pw = org.robolectric.shadows.ShadowPopupWindow.getLatestPopupWindow();
        System.out.println("popup " + pw.isShowing());
        screenshot(pw.getContentView(), new File("/tmp/jobsdetail/sharepanel.png"));
        android.view.ViewGroup plat = pw.getContentView().findViewById(R.id.linear_share_platform);
        plat.getChildAt(0).performClick();
        Intent si = shadowOf(sh).getNextStartedActivity();
        System.out.println("share intent " + si + " " + si.getExtras());
        Intent inner = si.getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("inner " + inner + " " + inner.getExtras());
    }
}
