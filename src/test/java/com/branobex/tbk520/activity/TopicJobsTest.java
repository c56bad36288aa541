/*
 * Tests the hot-sale screen and the topic detail screen, each reached by tapping a view on the
 * home screen that `GoodDetailJobsTest.home` builds. `open` clicks, asserts which screen was
 * started and builds it from that intent. Both screens wrap their list in a pull-to-refresh view,
 * and the inner list's adapter is a `HeaderViewListAdapter`. Header helpers therefore read the
 * live header views, and row helpers go through the wrapped adapter, skipping the headers. Paging
 * is triggered by selecting the last position and letting 100 ms pass.
 */
package com.branobex.tbk520.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branobex.tbk520.AppTestSupport;
import com.branobex.tbk520.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.branobex.tbk520.activity.GoodDetailJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hot-sale topic (I1, TaoKeHotSalseCakesActivity) and a topic's detail (J1, TaoBaoProjectActivity). */
public class TopicJobsTest extends AppTestSupport {

    private static <T extends Activity> T open(Activity from, View tap, Class<T> screen) {
        tap.performClick();
        // Reads only the next intent from the shadow, so a tap that starts nothing or a different
        // screen fails here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static AbsListView list(Activity activity, int pullToRefreshId) {
        return ((PullToRefreshBase<?>) activity.findViewById(pullToRefreshId)).getRefreshableView();
    }

    /** Scrolls the list to its last row, which asks for the next page. */
    private static void scrollToEnd(AbsListView list) {
        // `getCount` of the wrapping adapter includes header and footer positions, so this selects
        // the very last position. The pause lets the scroll listener send its page request.
        list.setSelection(list.getCount() - 1);
        passTime(100);
    }

    private static View header(ListView list, int index) {
        // For header positions `HeaderViewListAdapter` returns the header view that was added, so
        // these are the on-screen headers and not copies.
        return ((HeaderViewListAdapter) list.getAdapter()).getView(index, null, list);
    }

    /** Goods in the hot-sale ranking (header 0) or in the grid below it (header 1). */
    private static int goods(ListView list, int header) {
        // Header 0 holds the ranking list and header 1 holds the guess-like grid. Each count is
        // taken from its own adapter.
        int id = header == 0 ? R.id.listview_hot_salse : R.id.gridview_guess_like;
        return ((AbsListView) header(list, header).findViewById(id)).getAdapter().getCount();
    }

    private static int rows(ListView grid) {
        // Counts only the wrapped adapter's rows; headers and footers are excluded.
        return ((HeaderViewListAdapter) grid.getAdapter()).getWrappedAdapter().getCount();
    }

    private static ViewGroup row(ListView grid, int row) {
        // Builds a fresh row view with a null convert view, so the row's children can be counted
        // and clicked without scrolling.
        return (ViewGroup) ((HeaderViewListAdapter) grid.getAdapter()).getWrappedAdapter().getView(row, null, grid);
    }

    @Test
    public void hotSaleRanksTheFirstThreeGridsTheRestPagesAndFiltersByTab() {
        MainActivity main = GoodDetailJobsTest.home();
        TaoKeHotSalseCakesActivity hot = open(main, main.findViewById(R.id.linear_hot_salse), TaoKeHotSalseCakesActivity.class);
        ListView list = (ListView) list(hot, R.id.pullToRefresh_taobao_sentiment);
        waitFor("the hot-sale goods", () -> goods(list, 0) > 0);
        assertEquals("热销榜", text(hot, R.id.tv_title));
        // The first page puts three goods in the ranking and six in the grid below it, with six
        // category tabs.
        assertEquals(3, goods(list, 0));
        assertEquals(6, goods(list, 1));
        RecyclerView tabs = hot.findViewById(R.id.recycler_sort);
        assertEquals(6, tabs.getAdapter().getItemCount());

        scrollToEnd(list);
        // The next page adds two goods to the grid only, 6 to 8. The ranking stays at three, and
        // the footer shows the all-loaded text.
        waitFor("the second page", () -> goods(list, 1) == 8);
        assertEquals(3, goods(list, 0));
        assertEquals(hot.getString(R.string.tv_load_more_complete), text(hot, R.id.tv_load_more));

        // Tab 1 leaves one ranked good and an empty grid, so the no-data view in header 1 becomes
        // visible.
        tabs.getChildAt(1).performClick();
        waitFor("the 美妆 goods", () -> goods(list, 0) == 1);
        assertEquals(0, goods(list, 1));
        assertEquals(View.VISIBLE, header(list, 1).findViewById(R.id.linear_bottom_no_data).getVisibility());
        // Tab 2 fills the ranking again with three goods and puts two in the grid.
        tabs.getChildAt(2).performClick();
        waitFor("the 女装 goods", () -> goods(list, 1) == 2);
        assertEquals(3, goods(list, 0));

        View firstRanked = ((ViewGroup) header(list, 0).findViewById(R.id.listview_hot_salse)).getChildAt(0);
        assertEquals("印花圆领T恤情侣款", ((TextView) firstRanked.findViewById(R.id.tv_good_name)).getText().toString());
        // The ranked card opens a good detail carrying that good's id in `good_id`.
        firstRanked.findViewById(R.id.card_view).performClick();
        assertEquals("6000000008", shadowOf(hot).getNextStartedActivity().getStringExtra("good_id"));
    }

    @Test
    public void topicShowsItsHeaderAndGoodsInItsTemplateAndPages() {
        MainActivity main = GoodDetailJobsTest.home();
        RecyclerView strip = main.findViewById(R.id.recyclerHomeChoice);
        // Waits for both topic cards in the home strip; the first and second open topics with
        // different templates.
        waitFor("the topic strip", () -> strip.getChildCount() == 2);

        // Template 2: two columns under the topic image, without its name.
        TaoBaoProjectActivity twoColumns = open(main, strip.getChildAt(0).findViewById(R.id.image_limit_good), TaoBaoProjectActivity.class);
        ListView grid = (ListView) list(twoColumns, R.id.pullToRefresh_city_detail);
        waitFor("the topic goods", () -> grid.getAdapter() instanceof HeaderViewListAdapter && rows(grid) > 0);
        assertEquals("夏日清凉", text(twoColumns, R.id.tv_city_name));
        // Five rows of two cells each. The topic name view is hidden in this template.
        assertEquals(5, rows(grid));
        assertEquals(2, row(grid, 0).getChildCount());
        assertEquals(View.GONE, twoColumns.findViewById(R.id.tv_city_detailName).getVisibility());
        // A second page that fails is asked for again on the next scroll to the end.
        serverDown();
        scrollToEnd(grid);
        waitFor("the failed second page", AppTestSupport::allReplied);
        serverUp();
        // Returning to the top first makes the following move to the end a new scroll to the end.
        // That asks again for the page that failed and raises the rows from 5 to 6.
        grid.setSelection(0);
        passTime(100);
        scrollToEnd(grid);
        waitFor("the second page", () -> rows(grid) == 6);
        // The second cell of a row is a good on its own and opens the good detail screen.
        row(grid, 0).getChildAt(1).performClick();
        assertEquals(TaoKeGoodDetailActivity.class.getName(), shadowOf(twoColumns).getNextStartedActivity().getComponent().getClassName());

        // Template 1: one column of ranked goods under the topic's name and description.
        TaoBaoProjectActivity oneColumn = open(main, strip.getChildAt(1).findViewById(R.id.image_limit_good), TaoBaoProjectActivity.class);
        ListView list = (ListView) list(oneColumn, R.id.pullToRefresh_city_detail);
        waitFor("the topic goods", () -> list.getAdapter() instanceof HeaderViewListAdapter && rows(list) > 0);
        // Four single-cell rows, under the topic's name and description.
        assertEquals(4, rows(list));
        assertEquals(1, row(list, 0).getChildCount());
        assertEquals("数码好物", text(oneColumn, R.id.tv_city_detailName));
        assertEquals("耳机充电宝一站购齐", text(oneColumn, R.id.tv_city_descripe));
        View second = row(list, 1);
        // Rank numbers count from 1, so the row at index 1 shows 2. Its price line joins the
        // after-coupon label with 69.00.
        assertEquals("2", ((TextView) second.findViewById(R.id.tv_list_number)).getText().toString());
        assertEquals("券后价69.00", ((TextView) second.findViewById(R.id.tv_after_quan)).getText().toString());
        assertTrue(oneColumn.findViewById(R.id.relative_module12).isShown());
    }
}
