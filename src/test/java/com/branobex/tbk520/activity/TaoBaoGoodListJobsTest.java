/*
 * Drives the goods list screen through the paths its callers use, under Robolectric. `open` calls
 * the list's static opener on a `MainActivity`, reads the started intent back from the host's
 * shadow, and `show` builds the list activity from that intent. `show` waits for rows before any
 * assertion runs. Rows are read back as trimmed texts from the recycler's laid-out children, and
 * `prices` and `sales` turn them into numbers so an order can be checked against a sorted copy.
 * Taps that reload from the server go through `tapAndReload`, and drawer checks call `frames` so
 * the slide can finish.
 */
package com.branobex.tbk520.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.branobex.tbk520.AppTestSupport;
import com.branobex.tbk520.R;
import com.branobex.tbk520.fragment.CouponJobsTest;
import com.branobex.tbk520.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods list (TaoBaoGoodListActivity) with its filter drawer, opened the way its callers open it. */
public class TaoBaoGoodListJobsTest extends AppTestSupport {
    /**
     * Built lazily by the first `open` of a test and reused by any later `open` in the same test,
     * so one host launches every list the test opens.
     */
    private MainActivity host;

    /**
     * Takes intents off the shadow's queue until one names a component. Intents without a
     * component, such as implicit ones, are consumed and dropped. Returns null once the queue is
     * empty.
     */
    private static Intent next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    /** Opens the list through its own opener, as the search box, chips, categories and topic cards do. */
    private TaoBaoGoodListActivity open(String keyWord, String cardId, String topicId, String tbkId) {
        if (host == null) {
            host = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        // The opener starts the activity rather than returning it, so the intent has to be taken
        // from the host's started queue and built by hand.
        TaoBaoGoodListActivity.openTaoBaoGoodListActivity(host, keyWord, cardId, topicId, tbkId);
        return show(next(host));
    }

    private static TaoBaoGoodListActivity show(Intent intent) {
        // `setup()` runs the full create-start-resume cycle, so the list's first request is
        // already sent when the wait begins.
        TaoBaoGoodListActivity list = Robolectric.buildActivity(TaoBaoGoodListActivity.class, intent).setup().get();
        waitFor("the goods", () -> !shown(list, R.id.tv_good_name).isEmpty());
        return list;
    }

    /** The texts of one view of every goods row on screen, top to bottom. */
    public static List<String> shown(Activity activity, int id) {
        List<String> out = new ArrayList<>();
        // Only children currently attached to the recycler are read, so rows scrolled out of view
        // are not counted. A screen without this recycler yields an empty list because of the null
        // check in the loop condition.
        RecyclerView rows = activity.findViewById(R.id.recycler_header);
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(id);
            if (text != null) {
                // Trimmed so that padding in a label does not make two otherwise equal rows or
                // price strings differ.
                out.add(text.getText().toString().trim());
            }
        }
        return out;
    }

    private static List<Double> prices(Activity activity) {
        List<Double> out = new ArrayList<>();
        for (String price : shown(activity, R.id.tv_current_price)) {
            // Throws `NumberFormatException` if a price label holds anything but a plain number,
            // which fails the test at the read rather than at the comparison.
            out.add(Double.valueOf(price));
        }
        return out;
    }

    private static List<Integer> sales(Activity activity) {
        List<Integer> out = new ArrayList<>();
        for (String sales : shown(activity, R.id.tv_salse_num)) {
            // The sales label carries fixed text before the count. Removing it leaves only the
            // digits, so a label ending in 120 yields 120.
            out.add(Integer.valueOf(sales.replace("月销", "")));
        }
        return out;
    }

    /** Taps a view and waits until the rows shown change. */
    private static void tapAndReload(Activity activity, View view) {
        // The names are captured before the click so the wait can tell a fresh load from the old
        // one. A reload that returns the same names in the same order would never satisfy this
        // wait.
        List<String> before = shown(activity, R.id.tv_good_name);
        view.performClick();
        waitFor("the reload", () -> !shown(activity, R.id.tv_good_name).equals(before));
    }

    /** Draws a second of frames: the drawer slides (ViewDragHelper) only as the screen is drawn. */
    private static void frames(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's size. `Bitmap.createBitmap` throws on a zero width
        // or height, so the window must already be laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty draws at 16 ms each advance about 960 ms, roughly one second at 60 frames per
        // second, which lets the drawer's drag animation settle.
        for (int k = 0; k < 60; k++) {
            passTime(16);
            screen.draw(canvas);
        }
    }

    private static <T extends Comparable<T>> List<T> sorted(List<T> items, boolean down) {
        List<T> out = new ArrayList<>(items);
        // Sorts a copy so the list under test is left untouched. A null comparator means natural
        // order; `down` swaps in reverse order.
        Collections.sort(out, down ? Collections.<T>reverseOrder() : null);
        return out;
    }

    @Test
    public void sortBarReordersTheStandInMatchesAndOverallRestoresThem() {
        // The first load is the overall order: 10 rows, with the keyword's match at the top. It is
        // kept so the last tap can be checked against it.
        TaoBaoGoodListActivity list = open("装", "", "", "00000");
        List<String> overall = shown(list, R.id.tv_good_name);
        assertEquals(10, overall.size());
        assertTrue(overall.get(0).contains("连衣裙"));

        View price = list.findViewById(R.id.relative_price);
        // Price sorts ascending on the first tap and descending on the second. After the second
        // tap the most expensive match, 349.0, is first.
        tapAndReload(list, price);
        assertEquals(sorted(prices(list), false), prices(list));
        assertTrue(list.findViewById(R.id.image_price_up).isSelected());
        tapAndReload(list, price);
        assertEquals(sorted(prices(list), true), prices(list));
        assertEquals(349.0, prices(list).get(0), 0.001);

        View sales = list.findViewById(R.id.relative_salse);
        // Sales run the other way from price: descending on the first tap and ascending on the
        // second. Switching to sales also clears the price label's selected state.
        tapAndReload(list, sales);
        assertEquals(sorted(sales(list), true), sales(list));
        tapAndReload(list, sales);
        assertEquals(sorted(sales(list), false), sales(list));
        assertFalse(list.findViewById(R.id.tv_price).isSelected());

        // Tapping the overall tab brings back exactly the first load's names in their first order.
        tapAndReload(list, list.findViewById(R.id.tv_zonghe));
        assertEquals(overall, shown(list, R.id.tv_good_name));
    }

    @Test
    public void drawerSwapsAPriceRangeWithMinAboveMaxAndTheBonusSwitchLetsCouponlessGoodsIn() {
        // The drawer opens from the end edge and only after frames are drawn, so `isDrawerOpen` is
        // checked after `frames`.
        TaoBaoGoodListActivity list = open("连衣裙", "", "", "");
        assertEquals(5, shown(list, R.id.tv_good_name).size());
        list.findViewById(R.id.tv_choice).performClick();
        frames(list);
        assertTrue(list.mDrawerLayout.isDrawerOpen(Gravity.END));
        EditText min = list.findViewById(R.id.edit_min_price), max = list.findViewById(R.id.edit_max_price);
        // Minimum 80 and maximum 40 are typed on purpose. Confirming swaps them to 40 and 80, and
        // the reload keeps only the three goods priced within that range.
        min.setText("80");
        max.setText("40");
        tapAndReload(list, list.findViewById(R.id.tv_sure));
        assertEquals("40", min.getText().toString());
        assertEquals("80", max.getText().toString());
        assertEquals(Arrays.asList(69.0, 49.9, 54.0), prices(list));
        // Confirming also closes the drawer, which again needs drawn frames to finish sliding.
        frames(list);
        assertFalse(list.mDrawerLayout.isDrawerOpen(Gravity.END));

        list.findViewById(R.id.tv_choice).performClick();
        // The bonus switch starts selected, and one tap turns it off. The next load adds a fourth
        // good, priced 79.0, whose coupon label shows a zero amount.
        list.findViewById(R.id.relative_show_bonus_goods).performClick();
        assertFalse(list.findViewById(R.id.image_select_bonus_good).isSelected());
        tapAndReload(list, list.findViewById(R.id.tv_sure));
        assertEquals(Arrays.asList(69.0, 49.9, 54.0, 79.0), prices(list));
        assertTrue(shown(list, R.id.tv_vounce_num).contains("0元"));
    }

    @Test
    public void gridSwitchChangesTheLayoutAndScrollingToTheEndLoadsTheNextPage() {
        TaoBaoGoodListActivity list = open("装", "", "", "");
        RecyclerView rows = list.findViewById(R.id.recycler_header);
        // The layout toggle replaces the list manager with a two-column grid. The wait covers the
        // cells being rebound with the grid's own price view.
        list.findViewById(R.id.image_change_type).performClick();
        assertEquals(2, ((GridLayoutManager) rows.getLayoutManager()).getSpanCount());
        waitFor("grid cells", () -> shown(list, R.id.tv_after_quan_price).size() == 10);

        RecyclerView outer = list.findViewById(R.id.recycler_taobao_sort_list);
        // Page 2 fails first and is asked for again by the next scroll at the end.
        serverDown();
        // Drags at most ten times, and stops as soon as the outer list can no longer scroll down.
        // A negative drag moves the content up. With the server down, the page 2 request sent at
        // the end fails.
        for (int k = 0; k < 10 && outer.canScrollVertically(1); k++) {
            CouponJobsTest.drag(outer, -300);
            passTime(500);
        }
        waitFor("the failed page 2", AppTestSupport::allReplied);
        serverUp();
        // After the server returns, one more drag at the end asks for page 2 again. Its three
        // goods bring the cells from 10 to 13.
        CouponJobsTest.drag(outer, -300);
        waitFor("page 2", () -> shown(list, R.id.tv_after_quan_price).size() == 13);

        list.findViewById(R.id.image_change_type).performClick();
        assertFalse(rows.getLayoutManager() instanceof GridLayoutManager);
        waitFor("list rows", () -> shown(list, R.id.tv_current_price).size() == 13);
    }

    @Test
    public void categoryListShowsBannerAndChildCategoriesAndAChildOpensItsOwnList() {
        // A card id and tbk id open a category list. It shows the title, a visible banner, seven
        // goods and a grid of two child categories.
        TaoBaoGoodListActivity list = open("女装", "1", "", "16");
        assertEquals("女装", ((TextView) list.findViewById(R.id.tv_taobao_title)).getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.common_mzBanner).getVisibility());
        assertEquals(7, shown(list, R.id.tv_good_name).size());
        GridView children = list.findViewById(R.id.gridview_child_sort);
        assertEquals(2, children.getAdapter().getCount());
        // `getView` with a null convert view builds a fresh row from the adapter, so the child's
        // item can be checked and clicked without it being on screen.
        View tShirts = children.getAdapter().getView(1, null, children);
        assertEquals("T恤", ((TextView) tShirts.findViewById(R.id.tv_navigation)).getText().toString());

        // The child's tap starts another list carrying its own card id, 12. Building that intent
        // shows the child's two goods.
        tShirts.findViewById(R.id.linear_item).performClick();
        Intent child = next(list);
        assertEquals("12", child.getStringExtra("card_id"));
        List<String> titles = shown(show(child), R.id.tv_good_name);
        assertEquals(2, titles.size());
        assertTrue(titles.get(0).contains("T恤"));
    }

    @Test
    public void topicListShowsItsGoodsWithCategoryTabsAndSharesTheTopic() {
        // A topic id opens the topic list with eight goods. Its category tabs load separately, so
        // the wait needs all six items and at least two laid-out rows.
        TaoBaoGoodListActivity list = open("精选好物", "", "2", "");
        assertEquals(8, shown(list, R.id.tv_good_name).size());
        RecyclerView tabs = list.findViewById(R.id.recycler_sort);
        waitFor("the tabs", () -> tabs.getAdapter().getItemCount() == 6 && tabs.getChildCount() > 1);
        TextView digital = tabs.getChildAt(1).findViewById(R.id.tv_sort_name);
        assertEquals("数码", digital.getText().toString());
        // The tab at position 1 narrows the topic to a single good, priced 69.00.
        tapAndReload(list, tabs.getChildAt(1));
        assertEquals(Collections.singletonList("69.00"), shown(list, R.id.tv_current_price));

        // On a topic list the same toggle opens the share panel rather than the grid. Its copy
        // action puts the server's API base followed by the guide path on the clipboard.
        list.findViewById(R.id.image_change_type).performClick();
        waitFor("the share panel", () -> CouponJobsTest.sharePanel() != null);
        CouponJobsTest.sharePanel().getContentView().findViewWithTag("copy").performClick();
        ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(StandInServer.API + "web/guide", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
