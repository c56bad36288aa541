/*
 * Tests ProjectSelectionActivity under Robolectric through its tab strip (recyclerNine) and the
 * pager that the strip switches, checking what each page shows once the server's replies arrive.
 * The open helpers build the activity from an intent, and tab taps a strip child and returns the
 * view of the child fragment the pager is showing. texts and collect gather the text of every
 * shown view with a given id in a subtree. waitRows, waitOrders, shown and scrollForRows let
 * frames pass until a count or a text appears. The order-entry test drives
 * ShoppingOrderEntryActivity first, then follows the intent it starts into the list screen.
 */
package com.branobex.tbk520.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branobex.tbk520.AppTestSupport;
import com.branobex.tbk520.R;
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
    private static ProjectSelectionActivity open(Intent intent) {
        // The activity is built as ProjectSelectionActivity whatever the intent names, so this
        // check makes a test fail when a followed intent targets another screen.
        assertEquals(ProjectSelectionActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ProjectSelectionActivity.class, intent).setup().get();
    }

    private static ProjectSelectionActivity open(int fromType, String topicId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectSelectionActivity.class);
        // The tests pass 3 for the topic list and 4 for the 9.9 goods, with a null topic id for
        // the topic list.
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
        // Strip children are laid out asynchronously, and getChildAt returns null before then. The
        // index is a child index, which matches the adapter position only while the strip is not
        // scrolled.
        waitFor("tab " + index, () -> strip.getChildCount() > index);
        strip.getChildAt(index).performClick();
        // Time has to pass before the pager reports the new current item.
        passTime(100);
        ViewPager pager = screen.findViewById(R.id.viewPager);
        assertEquals(index, pager.getCurrentItem());
        // The pages are child fragments of the fragment in frame_project_selection, and the one on
        // screen is found by its user-visible hint. Pages whose view has not been created yet are
        // skipped.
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
        // Views that are not shown, themselves or through a hidden parent, are left out. A
        // matching view must be a TextView, or the cast throws. Texts come in depth-first layout
        // order.
        if (view.getId() == id && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), id, out);
    }

    /** Waits (letting frames pass, so that lists lay out their rows) until the page shows the given number of the view. */
    private static void waitRows(String what, View page, int id, int count) {
        waitFor(what, () -> {
            passTime(20);
            // Each poll lets a frame pass, and the test is equality, so a page showing more rows
            // than asked keeps waiting.
            return texts(page, id).size() == count;
        });
    }

    /** Waits until an order page holds the given number of orders (its list adds a load-more row), and lays it out. */
    private static void waitOrders(String what, View page, int count) {
        RecyclerView list = page.findViewById(R.id.recyclerview_order_input);
        // One adapter item is the load-more row, so three orders mean an item count of 4. The
        // following shown call then waits until the order rows are actually laid out.
        waitFor(what, () -> list.getAdapter().getItemCount() - 1 == count);
        shown(what, page, R.id.tv_order_sn);
    }

    /** Waits (letting frames pass, so that lists lay out their rows) until the page shows the view; returns its texts. */
    private static List<String> shown(String what, View page, int id) {
        waitFor(what, () -> {
            passTime(20);
            return !texts(page, id).isEmpty();
        });
        // Texts are read again after the wait, so the returned list reflects the final layout.
        return texts(page, id);
    }

    /** Scrolls a list to its end (where the load-more row asks for the next page) and waits for the given row count. */
    private static void scrollForRows(RecyclerView list, int rows) {
        // The last position is the load-more row. Scrolling is repeated inside the wait because
        // each page that arrives appends rows and moves the end further down.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(rows + " rows", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            // The rows count excludes the load-more row, so 13 orders means an item count of 14.
            return list.getAdapter().getItemCount() - 1 == rows;
        });
    }

    private static String toast() {
        // Only toasts whose custom view holds tv_show can be read this way.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_show)).getText().toString();
    }

    private static String clickForToast(View view) {
        // The count is taken before the click, so an earlier toast with the same text cannot
        // satisfy the wait.
        int before = ShadowToast.shownToastCount();
        view.performClick();
        waitFor("a toast", () -> ShadowToast.shownToastCount() > before);
        return toast();
    }

    @Test
    public void enteredOrdersShowByStateTabPagedAndCopyTheirNumber() {
        ProjectSelectionActivity screen = open(fromMeTab("13800000001", "123456", R.id.linear_look_input_order));
        // There are four state tabs; index 0 holds all orders, and 1, 2 and 3 are read below as
        // paid, settled and invalid.
        assertEquals(4, tabs(screen).getAdapter().getItemCount());
        View all = tab(screen, 0);
        RecyclerView list = all.findViewById(R.id.recyclerview_order_input);
        // Eleven items means the first page of ten orders plus the load-more row.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 11);
        serverDown();
        int toasts = ShadowToast.shownToastCount();
        // Position 10 is the load-more row. With the server down, its request for page two fails
        // and a toast shows.
        list.scrollToPosition(10);
        waitFor("the second page to fail", () -> ShadowToast.shownToastCount() > toasts);
        serverUp();
        // Rebinding the load-more row makes it ask for page two again now that the server is up.
        // Ten orders plus three more gives 13.
        list.getAdapter().notifyDataSetChanged();
        scrollForRows(list, 13);

        View settled = tab(screen, 2);
        waitOrders("the settled orders", settled, 3);
        // The settled tab shows a settlement-date line on its rows.
        assertTrue(texts(settled, R.id.tv_settlement_time).get(0).startsWith("结算日20"));
        View invalid = tab(screen, 3);
        waitOrders("the invalid orders", invalid, 9);
        // Invalid orders show the already_failure string in place of their amount.
        assertEquals(screen.getString(R.string.already_failure), texts(invalid, R.id.tv_consumption_money).get(0));

        View paid = tab(screen, 1);
        waitOrders("the paid order", paid, 1);
        assertEquals("订单号2024070112345603", texts(paid, R.id.tv_order_sn).get(0));
        // The copy button puts the bare number on the clipboard, without the label prefix shown in
        // tv_order_sn.
        assertEquals("复制成功", clickForToast(paid.findViewById(R.id.tv_copy_order_sn)));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("2024070112345603", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void orderEntryAddsAnOrderThatThenShowsAmongThePaidOnes() {
        Intent intent = fromMeTab("13800000001", "123456", R.id.linear_order_input);
        ShoppingOrderEntryActivity entry = Robolectric.buildActivity(ShoppingOrderEntryActivity.class, intent).setup().get();
        EditText orderSn = entry.findViewById(R.id.edit_order_sn);
        View commit = entry.findViewById(R.id.btn_commit_order);
        // The submit button is tapped with an empty field, a new number, that number again, and a
        // number already held elsewhere, and each tap raises a different toast. After the success,
        // the field is emptied.
        assertEquals("请输入淘宝订单号", clickForToast(commit));
        orderSn.setText("2024070112345608");
        assertEquals("订单录入成功", clickForToast(commit));
        assertEquals("", orderSn.getText().toString());
        orderSn.setText("2024070112345608");
        assertEquals("该订单已录入", clickForToast(commit));
        orderSn.setText("2024070112345605");
        assertEquals("该订单已被其他用户录入", clickForToast(commit));

        // This link starts ProjectSelectionActivity; its intent is taken from the shadow and built
        // by open.
        entry.findViewById(R.id.tv_look_input_order).performClick();
        ProjectSelectionActivity screen = open(shadowOf(entry).getNextStartedActivity());
        View paid = tab(screen, 1);
        waitOrders("both paid orders", paid, 2);
        // The order entered just now is listed first among the two paid orders.
        assertEquals("订单号2024070112345608", texts(paid, R.id.tv_order_sn).get(0));
    }

    @Test
    public void topicListShowsGroupTabsWithBannerAndATopicOpensItsDetail() {
        ProjectSelectionActivity screen = open(3, null);
        // The strip's adapter is null until the topic groups arrive, so the null check comes
        // before the count.
        waitFor("the topic groups", () -> tabs(screen).getAdapter() != null && tabs(screen).getAdapter().getItemCount() == 3);
        View first = tab(screen, 0);
        waitRows("the first group's topics", first, R.id.tv_project_name, 2);
        assertEquals("[9.9包邮, 精选好物]", texts(first, R.id.tv_project_name).toString());
        // Only the first group's page is checked for the banner.
        assertEquals(View.VISIBLE, first.findViewById(R.id.common_mzBanner).getVisibility());

        View second = tab(screen, 1);
        waitRows("the second group's topics", second, R.id.tv_project_name, 2);
        assertEquals("[热销榜, 夏日清凉]", texts(second, R.id.tv_project_name).toString());
        ListView topics = ((PullToRefreshListView) second.findViewById(R.id.pullToRefresh_taobao_project)).getRefreshableView();
        // ListView positions count header views, so this is the second topic of the group.
        // getChildAt uses the same index because the list sits at its top.
        int row = topics.getHeaderViewsCount() + 1;
        topics.performItemClick(topics.getChildAt(row), row, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(TaoBaoProjectActivity.class.getName(), detail.getComponent().getClassName());
        // The topic screen receives the topic's id and name under the cityId and cityName extras.
        assertEquals("4", detail.getStringExtra("cityId"));
        assertEquals("夏日清凉", detail.getStringExtra("cityName"));
    }

    @Test
    public void ninePointNineShowsCategoryTabsAndTheirGoodsAndAGoodsOpensItsDetail() {
        ProjectSelectionActivity screen = open(4, "1");
        // Five category tabs arrive for topic "1", and the first tab's title is read straight from
        // the strip.
        waitFor("the categories", () -> tabs(screen).getAdapter() != null && tabs(screen).getAdapter().getItemCount() == 5);
        assertEquals("食品", texts(tabs(screen), R.id.tv_item_title).get(0));
        View first = tab(screen, 0);
        assertEquals("[辣条小零食8包装, 冷泡绿茶茶包袋泡茶]", shown("the first category's goods", first, R.id.tv_good_name).toString());
        View second = tab(screen, 1);
        // The second category's goods must differ from the first's; a page reusing the first list
        // would fail here.
        assertTrue(!shown("the second category's goods", second, R.id.tv_good_name).contains("辣条小零食8包装"));

        // relative_item is the first matching row view in the page, and tapping it opens the goods
        // detail screen.
        second.findViewById(R.id.relative_item).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(TaoKeGoodDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void ninePointNineWithoutItsCategoriesStillShowsItsGoodsPage() {
        // The server is down before the activity opens, so the category request fails. The goods
        // page (recycler_nine) must still appear, and the server is brought back before the test
        // ends.
        serverDown();
        ProjectSelectionActivity screen = open(4, "1");
        waitFor("the goods page", () -> screen.findViewById(R.id.recycler_nine) != null);
        serverUp();
    }
}
