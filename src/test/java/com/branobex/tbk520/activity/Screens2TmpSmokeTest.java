package com.branobex.tbk520.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.server.StandInServer;
import com.branobex.tbk520.utiles.SettingUtiles;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Screens2TmpSmokeTest {
    StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        SettingUtiles.setIsAlreadyLogin(RuntimeEnvironment.application, true);
        SettingUtiles.setUserId(RuntimeEnvironment.application, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void pump() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends android.app.Activity> T start(Class<T> c, Intent i) throws Exception {
        ActivityController<T> ctl = Robolectric.buildActivity(c, i).setup();
        pump();
        return ctl.get();
    }

    String txt(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    int count(android.app.Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null) return null;
        if (t.getView() == null) return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        StringBuilder b = new StringBuilder();
        collect(t.getView(), b);
        return b.toString();
    }

    void collect(View v, StringBuilder b) {
        if (v instanceof TextView) b.append(((TextView) v).getText()).append("|");
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), b);
    }

    Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.application, c);
    }

    @Test
    public void all() throws Exception {
        ShoppingPointsActivity sp = start(ShoppingPointsActivity.class, intent(ShoppingPointsActivity.class));
        System.out.println("POINTS " + txt(sp, R.id.tv_all_shopping_point) + " / " + txt(sp, R.id.tv_can_withdrawl_point));
        sp.findViewById(R.id.relative_point_detail).performClick();
        System.out.println("POINTS next " + shadowOf(sp).getNextStartedActivity());

        Intent in = intent(TaoKeIncomeWithdrawlDetailActivity.class).putExtra("from_type", 2);
        TaoKeIncomeWithdrawlDetailActivity w = start(TaoKeIncomeWithdrawlDetailActivity.class, in);
        System.out.println("WITHDRAW rows " + count(w, R.id.recycler_withdrawl_detail));
        TaoKeIncomeWithdrawlDetailActivity w1 = start(TaoKeIncomeWithdrawlDetailActivity.class, intent(TaoKeIncomeWithdrawlDetailActivity.class).putExtra("from_type", 1));
        System.out.println("INCOME title " + txt(w1, R.id.tv_title));

        ProjectSelectionActivity ps = start(ProjectSelectionActivity.class, intent(ProjectSelectionActivity.class).putExtra("fromType", 2));
        System.out.println("PROJECT title " + txt(ps, R.id.tv_title));
        ProjectSelectionActivity ps4 = start(ProjectSelectionActivity.class, intent(ProjectSelectionActivity.class).putExtra("fromType", 4).putExtra("topic_id", "1").putExtra("topic_name", "9块9"));
        System.out.println("PROJECT4 title " + txt(ps4, R.id.tv_title));

        ShoppingOrderEntryActivity oe = start(ShoppingOrderEntryActivity.class, intent(ShoppingOrderEntryActivity.class));
        ((TextView) oe.findViewById(R.id.edit_order_sn)).setText("123");
        oe.findViewById(R.id.btn_commit_order).performClick();
        pump();
        System.out.println("ENTRY toast " + toast());

        ShoppingMallGoodsOrderActivity go = start(ShoppingMallGoodsOrderActivity.class, intent(ShoppingMallGoodsOrderActivity.class));
        System.out.println("ORDERS rows " + count(go, R.id.recycler_goods_order));

        MyRecommendIntegralActivity ri = start(MyRecommendIntegralActivity.class, intent(MyRecommendIntegralActivity.class));
        System.out.println("RECOMMEND " + txt(ri, R.id.tv_recommend_integral));
        ri.findViewById(R.id.relative_my_invite_friend).performClick();
        System.out.println("RECOMMEND next " + shadowOf(ri).getNextStartedActivity());

        CashCouponsAndVouchersActivity cc = start(CashCouponsAndVouchersActivity.class, intent(CashCouponsAndVouchersActivity.class).putExtra("is_cash_coupon", false).putExtra("money", "12.00"));
        System.out.println("VOUCHER " + txt(cc, R.id.tv_voucher_money) + " rows " + count(cc, R.id.recycler_coupons));
        CashCouponsAndVouchersActivity cc2 = start(CashCouponsAndVouchersActivity.class, intent(CashCouponsAndVouchersActivity.class).putExtra("is_cash_coupon", true));
        System.out.println("CASH rows " + count(cc2, R.id.recycler_coupons));

        IntegralCashWithdrawalActivity ic = start(IntegralCashWithdrawalActivity.class, intent(IntegralCashWithdrawalActivity.class).putExtra("mode", 1));
        ((TextView) ic.findViewById(R.id.edit_money)).setText("10");
        ic.findViewById(R.id.btn_sure).performClick();
        pump();
        System.out.println("CREDIT toast " + toast());

        GoodDetailActivity gd = start(GoodDetailActivity.class, intent(GoodDetailActivity.class).putExtra("good_id", "901"));
        System.out.println("GOOD price " + txt(gd, R.id.tv_limit_price));
        gd.isClickBuy = true;
        gd.dealBuyAndAdd();
        pump();
        System.out.println("GOOD next " + shadowOf(gd).getNextStartedActivity() + " toast " + toast());
    }
}
