/*
 * Tests the wallet, the income overview and the withdrawal screen. Each is built from the intent
 * `fromMeTab` returns for a user's phone, password and a view on the me tab. `opens` and
 * `drainStarted` make sure the intent checked is the one the click produced. `clickForToast` reads
 * the app's toast text from its `tv_show` view. The withdrawal path runs in order: `revenue` loads
 * the totals, `openWithdraw` starts and builds the withdrawal screen, `withdraw` fills the
 * pay-password dialog fragment, and the finished screen's result is handed back to the income
 * screen.
 */
package com.branobex.tbk520.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branobex.tbk520.AppTestSupport;
import com.branobex.tbk520.R;
import com.branobex.tbk520.dialog.InPutPayPasswordDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet (MyPurseActivity), income overview (TaoKeRevenueSharingActivity) and withdrawal (ShoppingPointDetailActivity). */
public class WalletJobsTest extends AppTestSupport {
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks and waits for the toast the click ends in. */
    private static String clickForToast(View view) {
        // The count is taken before the click so an earlier toast is not mistaken for the reply.
        // The text is read from the toast's custom view, not from a plain toast message.
        int before = ShadowToast.shownToastCount();
        view.performClick();
        waitFor("a toast", () -> ShadowToast.shownToastCount() > before);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_show)).getText().toString();
    }

    private static Intent opens(Activity from, View view, Class<?> expected) {
        // Clears earlier starts first, so the only queued intent is the click's and the class
        // check is meaningful.
        drainStarted(from);
        view.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Forgets the screens started so far (the app's start opens some of its own). */
    private static void drainStarted(Activity from) {
        // The empty body is intended: each condition check removes one intent, and the loop ends
        // when the queue is empty.
        while (shadowOf(from).getNextStartedActivity() != null) {
        }
    }

    private TaoKeRevenueSharingActivity revenue(String phone, String password) {
        Intent intent = fromMeTab(phone, password, R.id.linear_gxw_income);
        TaoKeRevenueSharingActivity revenue = Robolectric.buildActivity(TaoKeRevenueSharingActivity.class, intent).setup().get();
        // Both totals must be filled. Withdrawing reads them, as the test without totals shows.
        waitFor("the income totals", () -> !text(revenue, R.id.tv_all_revenue).isEmpty()
                && !text(revenue, R.id.tv_all_income).isEmpty());
        return revenue;
    }

    @Test
    public void walletShowsBalancesAndEachRowOpensItsScreen() {
        Intent intent = fromMeTab("13800000001", "123456", R.id.tv_pause_more);
        MyPurseActivity purse = Robolectric.buildActivity(MyPurseActivity.class, intent).setup().get();
        waitFor("the wallet", () -> !text(purse, R.id.tv_balance).isEmpty());
        // This user's wallet shows cash coupon 36.53, voucher 20.00, two coupons, 36.53 shopping
        // points and a balance of 12.50. The credit progress stays hidden.
        assertEquals("36.53", text(purse, R.id.tv_cash_coupon));
        assertEquals("20.00", text(purse, R.id.tv_voucher_money));
        assertEquals("2", text(purse, R.id.tv_coupons_money));
        assertEquals("36.53", text(purse, R.id.tv_shopping_integral));
        assertEquals("12.50", text(purse, R.id.tv_balance));
        assertEquals(View.GONE, purse.findViewById(R.id.relative_progress).getVisibility());

        // The voucher row passes its amount in `money`. The bank card row passes type 3, the same
        // type the withdrawal screen's bank row uses.
        assertEquals("20.00", opens(purse, purse.findViewById(R.id.relative_voucher), CashCouponsAndVouchersActivity.class)
                .getStringExtra("money"));
        opens(purse, purse.findViewById(R.id.relative_cash_coupon), CashCouponsAndVouchersActivity.class);
        opens(purse, purse.findViewById(R.id.relative_shopping_integral), ShoppingPointsActivity.class);
        opens(purse, purse.findViewById(R.id.relative_recommend_integral), MyRecommendIntegralActivity.class);
        assertEquals(3, opens(purse, purse.findViewById(R.id.relative_bank_card), MobileShopBindBankActivity.class)
                .getIntExtra("type", 0));
    }

    @Test
    public void fullCreditShowsProgressAndOffersToUnfreezeThePointsCard() {
        Intent intent = fromMeTab("13800000003", "888888", R.id.tv_pause_more);
        MyPurseActivity purse = Robolectric.buildActivity(MyPurseActivity.class, intent).setup().get();
        waitFor("the wallet", () -> !text(purse, R.id.tv_balance).isEmpty());
        // Read by reflection because the progress view exposes no getter. This user's full credit
        // shows a count of 60.
        assertEquals(View.VISIBLE, purse.findViewById(R.id.relative_progress).getVisibility());
        assertEquals(60f, (float) ReflectionHelpers.getField(purse.findViewById(R.id.custom_progress), "currentCount"), 0);
        // The latest dialog's cancel button starts the points withdrawal screen with mode 0, the
        // unfreeze offer.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        Intent unfreeze = shadowOf(purse).getNextStartedActivity();
        assertEquals(IntegralCashWithdrawalActivity.class.getName(), unfreeze.getComponent().getClassName());
        assertEquals(0, unfreeze.getIntExtra("mode", -1));
    }

    @Test
    public void incomeShowsTotalsAndPieByTypeAndLinksOpenTheirScreens() {
        TaoKeRevenueSharingActivity revenue = revenue("13800000001", "123456");
        // Total revenue is 46.53 and the withdrawable amount is 36.53. The pie's two slices are
        // compared with the all-income total to within 0.01.
        assertEquals("46.53", text(revenue, R.id.tv_all_revenue));
        assertEquals("36.53", text(revenue, R.id.tv_withdrawal_money));
        List<Float> all = ReflectionHelpers.getField(revenue.findViewById(R.id.pieChart), "mValues");
        assertEquals(2, all.size());
        assertEquals(Float.parseFloat(text(revenue, R.id.tv_all_income)), all.get(0) + all.get(1), 0.01);

        revenue.findViewById(R.id.tv_choice_type).performClick();
        // The type picker is a popup window, found through the application shadow's latest popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_type_settled).performClick();
        // Choosing settled reloads the income as 46.53. The pie's two slices sum to it and differ
        // from the all-types slices.
        waitFor("the settled income", () -> "46.53".equals(text(revenue, R.id.tv_all_income)));
        List<Float> settled = ReflectionHelpers.getField(revenue.findViewById(R.id.pieChart), "mValues");
        assertEquals(46.53, settled.get(0) + settled.get(1), 0.01);
        assertFalse(settled.equals(all));

        opens(revenue, revenue.findViewById(R.id.linear_all_detail), ProjectSelectionActivity.class);
        opens(revenue, revenue.findViewById(R.id.relative_income_detail), TaoKeIncomeWithdrawlDetailActivity.class);
        // The withdrawal screen receives the withdrawable amount, 36.53, as `canWithdrawMoney`.
        assertEquals("36.53", openWithdraw(revenue).getIntent().getStringExtra("canWithdrawMoney"));
    }

    @Test
    public void withdrawWithoutRealNameOpensRealNameAuthentication() {
        TaoKeRevenueSharingActivity revenue = revenue("13800000002", "abc123");
        drainStarted(revenue);
        // User 2 has no real name, so tapping withdraw shows the warning toast and then starts
        // real-name authentication.
        assertEquals("请先进行实名认证", clickForToast(revenue.findViewById(R.id.relative_withdrawal)));
        assertEquals(RealNameAuthenticationActivity.class.getName(),
                shadowOf(revenue).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withdrawWithoutTheIncomeTotalsOpensNothing() {
        Intent intent = fromMeTab("13800000001", "123456", R.id.linear_gxw_income);
        // The me tab's requests finish while the server is still up, so only the income screen's
        // requests fail.
        waitFor("the me tab", AppTestSupport::allReplied);
        serverDown();
        TaoKeRevenueSharingActivity revenue = Robolectric.buildActivity(TaoKeRevenueSharingActivity.class, intent).setup().get();
        waitFor("the failed totals", AppTestSupport::allReplied);
        serverUp();
        drainStarted(revenue);
        // With the totals missing, the withdraw tap still sends its bank request, but no screen is
        // started once it replies.
        revenue.findViewById(R.id.relative_withdrawal).performClick();
        waitFor("the bank check", AppTestSupport::allReplied);
        assertNull(shadowOf(revenue).getNextStartedActivity());
    }

    @Test
    public void withdrawToTheFirstBankCardLowersTheBalance() {
        TaoKeRevenueSharingActivity revenue = revenue("13800000001", "123456");
        ShoppingPointDetailActivity withdraw = openWithdraw(revenue);
        // The first bank card is preselected. The amount hint is the full withdrawable 36.53.
        assertEquals("招商银行(尾号5437)", text(withdraw, R.id.tv_bank_name));
        EditText money = withdraw.findViewById(R.id.edit_money);
        assertEquals("36.53", money.getHint().toString());
        // The fee figures match one percent rounded to cents: 36.53 gives 0.3653, shown as 0.37,
        // and 20 gives 0.20.
        assertEquals("0.37", text(withdraw, R.id.tv_poundage));
        // Typing more than is withdrawable is capped to 36.53. An amount of 5 is refused with the
        // minimum of 10.0.
        money.setText("100");
        assertEquals("36.53", money.getText().toString());
        money.setText("5");
        assertEquals("提现金额不能低于10.0", clickForToast(withdraw.findViewById(R.id.btn_withdrawl)));
        money.setText("20");
        assertEquals("0.20", text(withdraw, R.id.tv_poundage));

        // A wrong pay password only toasts. The right one submits the request, and the screen
        // finishes with a result.
        assertEquals("支付密码错误", withdraw(withdraw, "111111"));
        assertTrue(withdraw(withdraw, "666666").startsWith("提现申请已提交"));
        waitFor("the withdraw screen to close", withdraw::isFinishing);
        // The finished screen's result code and data are handed back by hand, so the income screen
        // reloads. Its withdrawable amount then drops by 20, from 36.53 to 16.53.
        shadowOf(revenue).receiveResult(withdraw.getIntent(), shadowOf(withdraw).getResultCode(), shadowOf(withdraw).getResultIntent());
        waitFor("the lower balance", () -> "16.53".equals(text(revenue, R.id.tv_withdrawal_money)));
    }

    /** Taps withdraw on the income screen (the user has a card and a real name) and waits for the card and rules. */
    private static ShoppingPointDetailActivity openWithdraw(TaoKeRevenueSharingActivity revenue) {
        drainStarted(revenue);
        revenue.findViewById(R.id.relative_withdrawal).performClick();
        // Peeks rather than takes, so the intent stays queued for `buildActivity` on the next
        // line.
        waitFor("the withdraw screen", () -> shadowOf(revenue).peekNextStartedActivity() != null);
        ShoppingPointDetailActivity withdraw = Robolectric.buildActivity(ShoppingPointDetailActivity.class,
                shadowOf(revenue).getNextStartedActivity()).setup().get();
        waitFor("the bank card and rules", () -> !text(withdraw, R.id.tv_bank_name).isEmpty()
                && !text(withdraw, R.id.tv_poundage).isEmpty());
        return withdraw;
    }

    /** Taps withdraw, types the pay password into the dialog and confirms; returns the reply's toast. */
    private static String withdraw(ShoppingPointDetailActivity withdraw, String payPassword) {
        withdraw.findViewById(R.id.btn_withdrawl).performClick();
        // The pause lets the dialog fragment's transaction run, so the fragment search below can
        // find it.
        passTime(100);
        View dialog = payPasswordDialog(withdraw).getView();
        ((EditText) dialog.findViewById(R.id.edit_password)).setText(payPassword);
        return clickForToast(dialog.findViewById(R.id.tv_sure));
    }

    private static InPutPayPasswordDialog payPasswordDialog(ShoppingPointDetailActivity withdraw) {
        // Returns the first pay-password dialog among the attached fragments. Throws
        // `AssertionError` when none is attached.
        for (Fragment fragment : withdraw.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof InPutPayPasswordDialog) {
                return (InPutPayPasswordDialog) fragment;
            }
        }
        throw new AssertionError("no pay password dialog");
    }

    @Test
    public void withdrawLinksOpenPayPasswordRulesAndRecords() {
        ShoppingPointDetailActivity withdraw = openWithdraw(revenue("13800000001", "123456"));
        // The rules link opens the web screen with the rules page address in `actionUrl`. The
        // records link opens withdrawal details with `from_type` 2.
        Intent rules = opens(withdraw, withdraw.findViewById(R.id.tv_tixian_rule), UserLevelActivity.class);
        assertEquals("http://api.mallservice.example/web/rule", rules.getStringExtra("actionUrl"));
        assertEquals(2, opens(withdraw, withdraw.findViewById(R.id.tv_tixian_rulerecode), TaoKeIncomeWithdrawlDetailActivity.class)
                .getIntExtra("from_type", 0));
        assertEquals(3, opens(withdraw, withdraw.findViewById(R.id.relative_choice_bank), MobileShopBindBankActivity.class)
                .getIntExtra("type", 0));

        withdraw.findViewById(R.id.btn_withdrawl).performClick();
        passTime(100);
        // The dialog's forgot-password link opens `ModifyMessageActivity` with type 8.
        TextView forget = payPasswordDialog(withdraw).getView().findViewById(R.id.tv_forget);
        assertEquals("忘记支付密码?", forget.getText().toString());
        assertEquals(8, opens(withdraw, forget, ModifyMessageActivity.class).getIntExtra("type", 0));
    }
}
