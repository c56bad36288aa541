/*
 * Drives the points-record, income/withdrawal detail and invite-friends screens under Robolectric.
 * Each test logs in as a given account, clicks an entry row and builds the activity that click
 * started through next(). Most lists fill from asynchronous replies, so tests poll with waitFor
 * and call layOut before reading rows, because a RecyclerView has no bound child views until it is
 * laid out. hasRow and rowText then read those bound children by their position on screen.
 */
package com.branobex.tbk520.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.branobex.tbk520.AppTestSupport;
import com.branobex.tbk520.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.branobex.tbk520.activity.AccountJobsTest.next;
import static com.branobex.tbk520.activity.BankAndAuthJobsTest.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Points record (D7), income and withdrawal detail tabs (N5), invite-friends income (N8). */
public class IncomeDetailJobsTest extends AppTestSupport {

    /** True once the first child is a data row, not the empty view shown before the reply. */
    private static boolean hasRow(RecyclerView list) {
        // Lays the list out first, because without that getChildCount can stay 0 even after the
        // reply has filled the adapter.
        layOut(list);
        // The placeholder shown before the reply has no tv_money view, so finding one separates a
        // real row from that placeholder.
        return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_money) != null;
    }

    private static String rowText(RecyclerView list, int row, int id) {
        // row is an index among laid-out children, not an adapter position, so it only reaches
        // rows that are on screen after layOut.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void pointsRecordListPages() {
        login("13800000004", "444444");
        ShoppingPointsActivity points = Robolectric.buildActivity(ShoppingPointsActivity.class).setup().get();
        points.findViewById(R.id.relative_point_detail).performClick();
        ShoppingPointDetailActivity record = next(points, ShoppingPointDetailActivity.class);
        RecyclerView list = record.findViewById(R.id.recycler_shopping_point);
        // The first page leaves the adapter at 11 items. Laying the filled list out is what brings
        // the next request, after which the count rises from 11 to 13.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 11);
        layOut(list);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 13);
        layOut(list);
        assertEquals("订单2024080100000401结算奖励", rowText(list, 0, R.id.tv_money_state));
        // Row 0 still holds a first-page record while row 11 holds a later one, so the second page
        // is appended rather than replacing the first.
        assertEquals("订单2024080100000412结算奖励", rowText(list, 11, R.id.tv_money_state));
        assertEquals("+", rowText(list, 11, R.id.tv_money).substring(0, 1));
        // the records screen shows no withdraw form under its list
        assertFalse(record.findViewById(R.id.btn_withdrawl).isShown());
    }

    @Test
    public void incomeAndWithdrawalTabsShowTheirRows() {
        login("13800000001", "123456");
        TaoKeRevenueSharingActivity revenue = Robolectric.buildActivity(TaoKeRevenueSharingActivity.class).setup().get();
        revenue.findViewById(R.id.relative_income_detail).performClick();
        TaoKeIncomeWithdrawlDetailActivity detail = next(revenue, TaoKeIncomeWithdrawlDetailActivity.class);
        TabLayout tabs = detail.findViewById(R.id.tab_income_detail);
        // Exactly two tabs: income at index 0 and withdrawals at index 1.
        assertEquals(2, tabs.getTabCount());
        ViewPager pager = detail.findViewById(R.id.viewpager_income_detail);
        // The pager must be laid out before its page views exist as children that findViewById can
        // reach.
        layOut(pager);
        RecyclerView income = pager.getChildAt(0).findViewById(R.id.recyclerview_income_detail);
        waitFor("the income rows", () -> hasRow(income));
        assertEquals("+", rowText(income, 0, R.id.tv_money).substring(0, 1));
        // After tab 1 is selected and the pager is laid out again, the withdrawal page's view is
        // read as pager child 1.
        tabs.getTabAt(1).select();
        layOut(pager);
        RecyclerView withdrawals = pager.getChildAt(1).findViewById(R.id.recyclerview_income_detail);
        waitFor("the withdrawal rows", () -> hasRow(withdrawals));
        // Withdrawal amounts carry a leading minus sign and income amounts a leading plus.
        assertEquals("-", rowText(withdrawals, 0, R.id.tv_money).substring(0, 1));
    }

    @Test
    public void incomeRowsAskAgainForAFailedFirstPage() {
        login("13800000004", "444444");
        TaoKeRevenueSharingActivity revenue = Robolectric.buildActivity(TaoKeRevenueSharingActivity.class).setup().get();
        // Waits for the revenue screen's own requests so they finish while the server is up,
        // leaving only the detail list's first page to fail.
        waitFor("the revenue screen", AppTestSupport::allReplied);
        serverDown();
        revenue.findViewById(R.id.relative_income_detail).performClick();
        ViewPager pager = next(revenue, TaoKeIncomeWithdrawlDetailActivity.class).findViewById(R.id.viewpager_income_detail);
        layOut(pager);
        RecyclerView income = pager.getChildAt(0).findViewById(R.id.recyclerview_income_detail);
        // Here allReplied means the failing request has completed.
        waitFor("the first page to fail", AppTestSupport::allReplied);
        serverUp();
        // Rebinding and laying out the list is expected to send the first-page request again, now
        // that the server is back.
        income.getAdapter().notifyDataSetChanged();
        layOut(income);
        // A count above 2 is taken as proof that the page's data arrived.
        waitFor("the first page", () -> income.getAdapter().getItemCount() > 2);
    }

    @Test
    public void inviteFriendsListOpensFriendIncome() {
        login("13800000001", "123456");
        MyRecommendIntegralActivity recommend = Robolectric.buildActivity(MyRecommendIntegralActivity.class).setup().get();
        recommend.findViewById(R.id.relative_my_invite_friend).performClick();
        MyInviteFriendsActivity friends = next(recommend, MyInviteFriendsActivity.class);
        RecyclerView list = friends.findViewById(R.id.recyclerMyInvite);
        // No waitFor here: the invite list already holds 7 items as soon as the activity is
        // started.
        assertEquals(7, list.getAdapter().getItemCount());
        layOut(list);
        list.getChildAt(0).findViewById(R.id.relative_invite_item).performClick();
        FriendsIncomeDetailActivity income = next(friends, FriendsIncomeDetailActivity.class);
        // The friend's income list likewise has 7 items right after the activity is built.
        assertEquals(7, income.<RecyclerView>findViewById(R.id.recyclerIncomeDetail).getAdapter().getItemCount());
    }
}
