/*
 * Walks the wallet screens under Robolectric: cash coupons and love vouchers, shopping and
 * recommend points, and the points card's withdraw and recharge. Each screen is built from the
 * intent the previous screen starts. open does this and checks the target class; screens started
 * for a result instead have their result handed back with receiveResult, and the wallet then
 * refreshes. rows waits until the laid-out rows match a count, and typeAndClick waits for a toast
 * newer than its click. Both card tests expect the wallet balance at 3.00 before anything is added
 * to it.
 */
package com.branobex.tbk520.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.branobex.tbk520.AppTestSupport;
import com.branobex.tbk520.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cash coupons and love vouchers, shopping and recommend points, and the points card's withdraw and recharge. */
public class PointsAndCouponsJobsTest extends AppTestSupport {
    /**
     * Opens the wallet from the Me tab for the given account and waits until the balance text is
     * filled, the sign that its reply has arrived.
     */
    private MyPurseActivity purse(String phone, String password) {
        MyPurseActivity purse = Robolectric.buildActivity(MyPurseActivity.class, fromMeTab(phone, password, R.id.tv_pause_more)).setup().get();
        // An empty balance means the reply has not been shown yet.
        waitFor("the wallet", () -> text(purse, R.id.tv_balance).length() > 0);
        return purse;
    }

    /**
     * Clicks entry on from, asserts that the started intent targets expected, and builds that
     * screen from the same intent so its extras reach it.
     */
    private static <T extends Activity> T open(Activity from, int entry, Class<T> expected) {
        from.findViewById(entry).performClick();
        Intent intent = nextScreen(from);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The next screen the given one starts, past any permission prompt. */
    private static String text(Activity screen, int id) {
        // Looks the id up in the screen's views; a missing id or a view that is not a TextView
        // throws.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of the given view in the list's laid-out rows, once it shows the given count of them. */
    private static List<String> rows(RecyclerView list, int id, int count) {
        // out is refilled inside the waited condition, so once the wait ends it holds the texts of
        // the last, matching pass.
        List<String> out = new ArrayList<>();
        waitFor(count + " rows", () -> {
            // Time passes on each try so the list gets frames in which to bind and lay out its
            // rows.
            passTime(20);
            out.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                View view = list.getChildAt(i).findViewById(id);
                // Children without the view are skipped, so they do not count toward count.
                if (view != null) out.add(((TextView) view).getText().toString());
            }
            return out.size() == count;
        });
        return out;
    }

    private static String typeAndClick(Activity screen, int edit, String value, int button) {
        ((EditText) screen.findViewById(edit)).setText(value);
        // The count is taken before the click, so the wait ends only on a toast this click raised,
        // not on an earlier one.
        int before = ShadowToast.shownToastCount();
        screen.findViewById(button).performClick();
        waitFor("a toast", () -> ShadowToast.shownToastCount() > before);
        // These toasts use a custom view, and their message is read from its tv_show text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_show)).getText().toString();
    }

    @Test
    public void cashCouponsTakeAnExchangeCodeOnceAndLoveVouchersShowTheirAmount() {
        MyPurseActivity purse = purse("13800000001", "123456");
        CashCouponsAndVouchersActivity cash = open(purse, R.id.relative_cash_coupon, CashCouponsAndVouchersActivity.class);
        RecyclerView coupons = cash.findViewById(R.id.recycler_coupons);
        assertEquals("[满30减5, 满100减20]", rows(coupons, R.id.tv_coupon_name, 2).toString());
        // A code of a single space gets the same answer as an empty one.
        assertEquals("请输入兑换码", typeAndClick(cash, R.id.edit_exchange_code, " ", R.id.tv_exchange));
        assertEquals("兑换码无效", typeAndClick(cash, R.id.edit_exchange_code, "NOPE", R.id.tv_exchange));
        // hb2024 redeems a 满50减10 coupon, which then shows as the third row.
        assertEquals("兑换成功，满50减10已放入账户", typeAndClick(cash, R.id.edit_exchange_code, "hb2024", R.id.tv_exchange));
        assertTrue(rows(coupons, R.id.tv_coupon_name, 3).contains("满50减10"));
        // Redeeming HB2024 afterwards is refused as already used, so the code is expected to match
        // regardless of letter case.
        assertEquals("该兑换码已使用", typeAndClick(cash, R.id.edit_exchange_code, "HB2024", R.id.tv_exchange));

        // The love-voucher entry opens the same screen class; in this mode it shows a 20.00 total
        // and hides the exchange row.
        CashCouponsAndVouchersActivity love = open(purse, R.id.relative_voucher, CashCouponsAndVouchersActivity.class);
        assertEquals("20.00", text(love, R.id.tv_voucher_money));
        assertEquals(View.GONE, love.findViewById(R.id.linear_exchange).getVisibility());
        RecyclerView vouchers = love.findViewById(R.id.recycler_coupons);
        assertEquals("[20元爱心券]", rows(vouchers, R.id.tv_coupon_name, 1).toString());
    }

    @Test
    public void shoppingAndRecommendPointsShowTheirTotalsAndDetail() {
        ShoppingPointsActivity points = Robolectric.buildActivity(ShoppingPointsActivity.class,
                fromMeTab("13800000001", "123456", R.id.linear_can_widthdraw)).setup().get();
        waitFor("the points", () -> text(points, R.id.tv_all_shopping_point).length() > 0);
        // 46.53 in total, of which 36.53 can be withdrawn; the withdraw screen receives that 36.53
        // as its canWithdrawMoney extra.
        assertEquals("46.53", text(points, R.id.tv_all_shopping_point));
        assertEquals("36.53", text(points, R.id.tv_can_withdrawl_point));
        points.findViewById(R.id.btn_point_withdrawl).performClick();
        Intent withdraw = nextScreen(points);
        assertEquals(ShoppingPointDetailActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals("36.53", withdraw.getStringExtra("canWithdrawMoney"));

        // main comes from AppTestSupport; clicking its wallet entry builds a fresh wallet screen.
        main.findViewById(R.id.tv_pause_more).performClick();
        MyPurseActivity purse = Robolectric.buildActivity(MyPurseActivity.class, nextScreen(main)).setup().get();
        MyRecommendIntegralActivity recommend = open(purse, R.id.relative_recommend_integral, MyRecommendIntegralActivity.class);
        waitFor("the recommend points", () -> text(recommend, R.id.tv_recommend_integral).length() > 0);
        assertEquals("2.04", text(recommend, R.id.tv_recommend_integral));
        RecyclerView team = recommend.findViewById(R.id.recycler_recommend_integral);
        // Three team rewards (two of user 2's orders, one of user 3's) and the load-more row.
        waitFor("the team rewards", () -> team.getAdapter().getItemCount() == 4);
        // The adapter count can be ready before any row view exists, so time passes until the
        // first child has been laid out.
        waitFor("the first reward row", () -> {
            passTime(20);
            return team.getChildCount() > 0;
        });
        assertTrue(((TextView) team.getChildAt(0).findViewById(R.id.tv_money_state)).getText().toString().startsWith("团队订单"));
    }

    @Test
    public void pointsCardWithdrawNeedsABankCardThenCashesOutToIt() {
        MyPurseActivity purse = purse("13800000003", "888888");
        // For this account the wallet shows a dialog on load; its cancel button starts the
        // withdraw screen for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        Intent withdrawIntent = shadowOf(purse).getNextStartedActivityForResult().intent;
        IntegralCashWithdrawalActivity withdraw = Robolectric.buildActivity(IntegralCashWithdrawalActivity.class, withdrawIntent).setup().get();
        // 1a fails the amount-format check, while the valid 10 reaches the bank-card check.
        assertEquals("您输入的金额格式有误", typeAndClick(withdraw, R.id.edit_money, "1a", R.id.btn_sure));
        assertEquals("请先绑定银行卡", typeAndClick(withdraw, R.id.edit_money, "10", R.id.btn_sure));
        withdraw.finish();
        // After the cancelled result is handed back, the wallet is expected to show its dialog
        // again; the wait looks for the one with a tv_sure button.
        shadowOf(purse).receiveResult(withdrawIntent, Activity.RESULT_CANCELED, null);
        waitFor("the offer again", () -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure) != null);
        ShadowDialog.getLatestDialog().cancel();

        MobileShopBindBankActivity bank = open(purse, R.id.relative_bank_card, MobileShopBindBankActivity.class);
        // The bind button is expected to be visible only while the account has no card.
        waitFor("no card yet", () -> bank.findViewById(R.id.btn_bind_bank).getVisibility() == View.VISIBLE);
        bank.findViewById(R.id.btn_bind_bank).performClick();
        // The ID field is filled in from the account's real-name record; edit_code may be absent
        // until the bind form appears, hence the null check.
        waitFor("the ID number from the real name", () -> bank.findViewById(R.id.edit_code) != null && text(bank, R.id.edit_code).equals("110108198001010031"));
        ((EditText) bank.findViewById(R.id.edit_name)).setText("王五");
        ((EditText) bank.findViewById(R.id.edit_bank_code)).setText("6217000012345678907");
        // typeAndClick types the bank name last, submits the form and returns its success toast.
        assertEquals("银行卡绑定成功", typeAndClick(bank, R.id.edit_bank_adress, "建设银行", R.id.btn_submit));
        bank.finish();

        main.findViewById(R.id.tv_pause_more).performClick();
        MyPurseActivity again = Robolectric.buildActivity(MyPurseActivity.class, nextScreen(main)).setup().get();
        // Once a card is bound, a fresh wallet shows the dialog again, and its cancel leads to a
        // withdrawal that succeeds.
        waitFor("the offer", () -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        withdrawIntent = shadowOf(again).getNextStartedActivityForResult().intent;
        withdraw = Robolectric.buildActivity(IntegralCashWithdrawalActivity.class, withdrawIntent).setup().get();
        // 20 is accepted and the screen finishes; its result reaches the wallet with result code
        // 1.
        assertEquals("提现申请已提交，预计1-3个工作日到账", typeAndClick(withdraw, R.id.edit_money, "20", R.id.btn_sure));
        assertTrue(withdraw.isFinishing());
        shadowOf(again).receiveResult(withdrawIntent, 1, shadowOf(withdraw).getResultIntent());
        View progress = again.findViewById(R.id.custom_progress);
        // The progress view keeps its value in the private field currentCount, read by reflection;
        // it should reach 40 after the withdrawal, while the wallet balance stays at 3.00.
        waitFor("40 left on the card", () -> (float) ReflectionHelpers.getField(progress, "currentCount") == 40f);
        assertEquals("3.00", text(again, R.id.tv_balance));
    }

    @Test
    public void pointsCardRechargeMovesItIntoTheBalance() {
        MyPurseActivity purse = purse("13800000003", "888888");
        assertEquals("3.00", text(purse, R.id.tv_balance));
        // This time the dialog's sure button starts the same screen in recharge mode, passed as
        // mode 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Intent rechargeIntent = shadowOf(purse).getNextStartedActivityForResult().intent;
        assertEquals(1, rechargeIntent.getIntExtra("mode", 0));
        IntegralCashWithdrawalActivity recharge = Robolectric.buildActivity(IntegralCashWithdrawalActivity.class, rechargeIntent).setup().get();
        // 100 is more than the card holds and is refused; 20 is accepted.
        assertEquals("积分卡余额不足", typeAndClick(recharge, R.id.edit_money, "100", R.id.btn_sure));
        assertEquals("已充值20.00元到商城余额", typeAndClick(recharge, R.id.edit_money, "20", R.id.btn_sure));
        assertTrue(recharge.isFinishing());
        assertEquals(1, shadowOf(recharge).getResultCode());
        shadowOf(purse).receiveResult(rechargeIntent, 1, shadowOf(recharge).getResultIntent());
        // The result raises the wallet balance from 3.00 to 23.00 by adding the 20 recharged.
        waitFor("the new balance", () -> "23.00".equals(text(purse, R.id.tv_balance)));
    }
}
