package com.branobex.tbk520.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branobex.tbk520.AppTestSupport;
import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.MainActivity;
import com.branobex.tbk520.activity.ProjectSelectionActivity;
import com.branobex.tbk520.activity.ShoppingOrderEntryActivity;
import com.branobex.tbk520.activity.TaoBaoProjectActivity;
import com.branobex.tbk520.activity.TaoKeGoodDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** FragmentTaoKeProjectList in ProjectSelectionActivity: entered orders (2), topic list (3), 9.9 goods (4); order entry. */
public class ProjectListJobsTest extends AppTestSupport {
    private MainActivity main;

    /** Logs user 1 in and taps a me-tab entry; returns the screen it starts. */
    private Intent fromMeTab(int entry) {
        login("13800000001", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(R.id.linear_tab)).getChildAt(2).performClick();
        passTime(100);
        main.findViewById(entry).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static ProjectSelectionActivity open(Intent intent) {
        assertEquals(ProjectSelectionActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ProjectSelectionActivity.class, intent).setup().get();
    }

    private static ProjectSelectionActivity open(int fromType, String topicId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectSelectionActivity.class);
        intent.putExtra("fromType", fromType);
        intent.putExtra("topic_id", topicId);
        return open(intent);
    }

    private static RecyclerView tabs(ProjectSelectionActivity screen) {
        return screen.findViewById(R.id.recyclerNine);
    }

    /** Taps a tab of the strip and returns the page the pager then shows. */
    private static View tab(ProjectSelectionActivity screen, int index) {
        RecyclerView strip = tabs(screen);
        waitFor("tab " + index, () -> strip.getChildCount() > index);
        strip.getChildAt(index).performClick();
        passTime(100);
        ViewPager pager = screen.findViewById(R.id.viewPager);
        assertEquals(index, pager.getCurrentItem());
        for (Fragment page : screen.getSupportFragmentManager().findFragmentById(R.id.frame_project_selection).getChildFragmentManager().getFragments()) {
            if (page.getUserVisibleHint() && page.getView() != null) return page.getView();
        }
        throw new AssertionError("no page shown");
    }

    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View view, int id, List<String> out) {
        if (view.getId() == id && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), id, out);
    }

    /** Scrolls a list to its end (where the load-more row asks for the next page) and waits for the given row count. */
    private static void scrollForRows(RecyclerView list, int rows) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(rows + " rows", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() - 1 == rows;
        });
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_show)).getText().toString();
    }

    private static String clickForToast(View view) {
        int before = ShadowToast.shownToastCount();
        view.performClick();
        waitFor("a toast", () -> ShadowToast.shownToastCount() > before);
        return toast();
    }

    @Test
    public void enteredOrdersShowByStateTabPagedAndCopyTheirNumber() {
        ProjectSelectionActivity screen = open(fromMeTab(R.id.linear_look_input_order));
        assertEquals(4, tabs(screen).getAdapter().getItemCount());
        View all = tab(screen, 0);
        RecyclerView list = all.findViewById(R.id.recyclerview_order_input);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 11);
        scrollForRows(list, 13);

        View settled = tab(screen, 2);
        waitFor("the settled orders", () -> texts(settled, R.id.tv_order_sn).size() == 3);
        assertTrue(texts(settled, R.id.tv_settlement_time).get(0).startsWith("结算日20"));
        View invalid = tab(screen, 3);
        waitFor("the invalid orders", () -> texts(invalid, R.id.tv_order_sn).size() == 9);
        assertEquals("已失效", texts(invalid, R.id.tv_consumption_money).get(0));

        View paid = tab(screen, 1);
        waitFor("the paid order", () -> texts(paid, R.id.tv_order_sn).size() == 1);
        assertEquals("订单号2024070112345603", texts(paid, R.id.tv_order_sn).get(0));
        assertEquals("复制成功", clickForToast(paid.findViewById(R.id.tv_copy_order_sn)));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("2024070112345603", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void orderEntryAddsAnOrderThatThenShowsAmongThePaidOnes() {
        Intent intent = fromMeTab(R.id.linear_order_input);
        ShoppingOrderEntryActivity entry = Robolectric.buildActivity(ShoppingOrderEntryActivity.class, intent).setup().get();
        EditText orderSn = entry.findViewById(R.id.edit_order_sn);
        View commit = entry.findViewById(R.id.btn_commit_order);
        assertEquals("请输入淘宝订单号", clickForToast(commit));
        orderSn.setText("2024070112345608");
        assertEquals("订单录入成功", clickForToast(commit));
        assertEquals("", orderSn.getText().toString());
        orderSn.setText("2024070112345608");
        assertEquals("该订单已录入", clickForToast(commit));
        orderSn.setText("2024070112345605");
        assertEquals("该订单已被其他用户录入", clickForToast(commit));

        entry.findViewById(R.id.tv_look_input_order).performClick();
        ProjectSelectionActivity screen = open(shadowOf(entry).getNextStartedActivity());
        View paid = tab(screen, 1);
        waitFor("both paid orders", () -> texts(paid, R.id.tv_order_sn).size() == 2);
        assertEquals("订单号2024070112345608", texts(paid, R.id.tv_order_sn).get(0));
    }

    @Test
    public void topicListShowsGroupTabsWithBannerAndATopicOpensItsDetail() {
        ProjectSelectionActivity screen = open(3, null);
        waitFor("the topic groups", () -> tabs(screen).getAdapter() != null && tabs(screen).getAdapter().getItemCount() == 3);
        assertEquals("专题列表", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        View first = tab(screen, 0);
        waitFor("the first group's topics", () -> texts(first, R.id.tv_project_name).size() == 2);
        assertEquals("[9.9包邮, 精选好物]", texts(first, R.id.tv_project_name).toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.common_mzBanner).getVisibility());

        View second = tab(screen, 1);
        waitFor("the second group's topics", () -> texts(second, R.id.tv_project_name).size() == 2);
        assertEquals("[热销榜, 夏日清凉]", texts(second, R.id.tv_project_name).toString());
        ListView topics = ((PullToRefreshListView) second.findViewById(R.id.pullToRefresh_taobao_project)).getRefreshableView();
        int row = topics.getHeaderViewsCount() + 1;
        topics.performItemClick(topics.getChildAt(row), row, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(TaoBaoProjectActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("cityId"));
        assertEquals("夏日清凉", detail.getStringExtra("cityName"));
    }

    @Test
    public void ninePointNineShowsCategoryTabsAndTheirGoodsAndAGoodsOpensItsDetail() {
        ProjectSelectionActivity screen = open(4, "1");
        waitFor("the categories", () -> tabs(screen).getAdapter() != null && tabs(screen).getAdapter().getItemCount() > 1);
        List<String> names = texts(tabs(screen), R.id.tv_item_title);
        View first = tab(screen, 0);
        waitFor("the first category's goods", () -> !texts(first, R.id.tv_good_name).isEmpty());
        List<String> firstGoods = texts(first, R.id.tv_good_name);
        View second = tab(screen, 1);
        waitFor("the second category's goods", () -> !texts(second, R.id.tv_good_name).isEmpty());
        assertTrue(names + " " + firstGoods, !firstGoods.equals(texts(second, R.id.tv_good_name)));

        second.findViewById(R.id.relative_item).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(TaoKeGoodDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
