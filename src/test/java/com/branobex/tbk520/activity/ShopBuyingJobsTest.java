/*
 * Exercises flash-sale buying under Robolectric: from a goods detail through the spec popup to
 * order confirmation, then the purchase order list and its state tabs. next chains the screens: it
 * waits for a started intent that names a component and builds the screen it names. Popups and
 * lists are laid out by hand so their rows exist before they are read. clickForToast reads only a
 * toast raised after its click. The JSON that standInData returns is checked directly for placed
 * orders and cart lines. showsOrders checks order lists by waiting until the shown goods names
 * match exactly and in order.
 */
package com.branobex.tbk520.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branobex.tbk520.AppTestSupport;
import com.branobex.tbk520.R;
import com.branobex.tbk520.model.SplikGoodData;
import com.branobex.tbk520.widget.CounterView;
import com.google.gson.JsonArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Flash-sale buying: goods detail, spec popup (N9), order confirmation (N6) and the purchase orders. */
public class ShopBuyingJobsTest extends AppTestSupport {

    /**
     * Reads the text of a TextView under root; a missing id throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        // Searches the whole window's decor view, so popups are left out but every view of the
        // activity's own window is found.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String clickForToast(View view) {
        // The count is taken before the click, so only a toast raised by this click ends the wait.
        int before = ShadowToast.shownToastCount();
        view.performClick();
        waitFor("a toast", () -> ShadowToast.shownToastCount() > before);
        return text(ShadowToast.getLatestToast().getView(), R.id.tv_show);
    }

    /** Takes the next screen the given one starts (past any permission prompt) and builds it. */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent;
        // Intents without a component are taken and skipped, and the loop waits again until one
        // that names a screen arrives.
        do {
            waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent.getComponent() == null);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Lays the popup out, so that its list binds the spec rows. */
    private static View layout(View content) {
        // An exact 1080 by 4000 measure and layout gives the popup a size, so its list creates and
        // binds rows.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 4000);
        return content;
    }

    /** Opens the spec popup of a loaded goods detail. */
    private static View openSpecs(GoodDetailActivity detail) {
        // Waits for the goods name, so the popup opens on loaded goods.
        waitFor("the goods", () -> !text(detail, R.id.tv_good_name).isEmpty());
        detail.findViewById(R.id.tv_buy).performClick();
        return layout(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
    }

    /** Picks the first value of every spec group and waits for the detail to show them. */
    private static void pickSpecs(GoodDetailActivity detail, View popup) {
        ListView groups = popup.findViewById(R.id.listview_attribute);
        List<String> chosen = new ArrayList<>();
        // Footer rows are left out of the count, so each index is a spec-group row.
        for (int i = 0; i < groups.getCount() - groups.getFooterViewsCount(); i++) {
            // The popup is laid out again on each pass, so the rows reflect the previous chip
            // click.
            layout(popup);
            // The first chip in each group's flow layout is recorded and clicked.
            TextView chip = ((ViewGroup) groups.getChildAt(i).findViewById(R.id.FlowLayout_selected)).getChildAt(0).findViewById(R.id.textView_item);
            chosen.add(chip.getText().toString());
            chip.performClick();
        }
        TextView attr = detail.findViewById(R.id.relative_choice_attr).findViewById(R.id.tv_flag_value);
        // The detail's spec line must show the picks joined by commas; for example, picks A then B
        // show A,B.
        waitFor("the chosen specs", () -> String.join(",", chosen).contentEquals(attr.getText()));
    }

    @Test
    public void buyingFromTheHomeFlashSaleCommitsAnOrderAtTheChosenAddress() throws Exception {
        login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView strip = main.findViewById(R.id.recyclerSecondKill);
        waitFor("the flash-sale goods", () -> strip.getChildCount() > 0);
        // The first strip item's name is kept so the detail and order screens can be checked
        // against it.
        String name = text(strip.getChildAt(0), R.id.tv_second_kill_good_name);
        strip.getChildAt(0).findViewById(R.id.linear_item).performClick();
        GoodDetailActivity detail = next(main, GoodDetailActivity.class);
        waitFor("the goods", () -> name.equals(text(detail, R.id.tv_good_name)));
        // The detail price without its first character is expected both as the popup price and as
        // the amount to pay.
        String price = text(detail, R.id.tv_limit_price);

        View popup = openSpecs(detail);
        // Buying before any spec is picked is refused with a toast.
        assertEquals("请选择规格属性", clickForToast(popup.findViewById(R.id.tv_buy)));
        assertEquals("限购1件  可购买1件", text(popup, R.id.tv_xiangou));
        CounterView counter = popup.findViewById(R.id.operate_num);
        // With a purchase limit of one, plus leaves the count at 1.
        counter.findViewById(R.id.tv_plus).performClick();
        assertEquals("1", counter.etCount.getText().toString());

        pickSpecs(detail, popup);
        assertEquals("价格:" + price.substring(1), text(popup, R.id.tv_current_price));
        popup.findViewById(R.id.tv_buy).performClick();
        SecondKillMakeSureOrderActivity order = next(detail, SecondKillMakeSureOrderActivity.class);
        waitFor("the order", () -> name.equals(text(order, R.id.tv_good_name)));
        assertEquals(price.substring(1), text(order, R.id.tv_pay_money));
        // The order screen opens on the account's default address.
        assertEquals("广东省广州市天河区体育西路1号", text(order, R.id.tv_adress));

        order.findViewById(R.id.linear_adress).performClick();
        // The address list is started for a result, so it is built from that intent and its result
        // is handed back below.
        Intent choose = shadowOf(order).getNextStartedActivityForResult().intent;
        AdressManageActivity addresses = Robolectric.buildActivity(AdressManageActivity.class, choose).setup().get();
        RecyclerView list = addresses.findViewById(R.id.recycler_adress);
        waitFor("the addresses", () -> list.getChildCount() > 0);
        // a second, non-default address, added through the form: the order screen did not show it yet
        addresses.findViewById(R.id.tv_add_adress).performClick();
        AccountJobsTest.type(addresses, R.id.edit_consignee, "李四");
        AccountJobsTest.type(addresses, R.id.edit_telephone, "13900000001");
        addresses.findViewById(R.id.tv_region).performClick();
        AccountJobsTest.pickRegion(1, 0, 1);
        AccountJobsTest.type(addresses, R.id.edit_adress, "文三路2号");
        addresses.findViewById(R.id.btn_save).performClick();
        // Saving the form adds a second address, taking the list from 1 to 2 items.
        waitFor("the new address", () -> list.getAdapter().getItemCount() == 2);
        // Laying out creates the second row's view so it can be read and clicked.
        BankAndAuthJobsTest.layOut(list);
        assertEquals("浙江省杭州市滨江区文三路2号", text(list.getChildAt(1), R.id.tv_adress));
        // Clicking a row picks it and closes the list; its result code and intent are passed to
        // the order screen by hand.
        list.getChildAt(1).performClick();
        assertTrue(addresses.isFinishing());
        shadowOf(order).receiveResult(choose, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        waitFor("the chosen address", () -> "浙江省杭州市滨江区文三路2号".equals(text(order, R.id.tv_adress)));

        assertEquals("下单成功", clickForToast(order.findViewById(R.id.tv_go_pay)));
        // The newest entry of mallOrders must carry the address that was picked, not the default
        // one.
        JsonArray placed = standInData().getAsJsonArray("mallOrders");
        assertEquals("浙江省杭州市滨江区文三路2号", placed.get(placed.size() - 1).getAsJsonObject().get("address").getAsString());
        // Placing the order opens the purchase order list, which should show the new goods first
        // and LED小台灯 after it.
        ShoppingMallGoodsOrderActivity orders = next(order, ShoppingMallGoodsOrderActivity.class);
        RecyclerView rows = orders.findViewById(R.id.recycler_goods_order);
        // until the reply comes in, the list shows its empty view: read order rows only
        showsOrders(rows, name, "LED小台灯");
    }

    @Test
    public void detailTabKeepsAPageShorterThanTheListAtItsTop() {
        login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView strip = main.findViewById(R.id.recyclerSecondKill);
        waitFor("the flash-sale goods", () -> strip.getChildCount() > 0);
        strip.getChildAt(0).findViewById(R.id.linear_item).performClick();
        GoodDetailActivity detail = next(main, GoodDetailActivity.class);
        waitFor("the goods", () -> !text(detail, R.id.tv_good_name).isEmpty());
        RecyclerView body = detail.findViewById(R.id.recyclerGoodDetail);
        // After switching the detail to its comment section, row 0 must still sit at the top of a
        // 480 by 1000 list.
        detail.findViewById(R.id.relative_comment).performClick();
        body.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        body.layout(0, 0, 480, 1000);
        assertEquals(0, body.getLayoutManager().findViewByPosition(0).getTop());
    }

    /** The stand-in's cart lines. */
    private int cartLines() throws Exception {
        // Counts the entries of the cart array in the JSON that standInData returns.
        return standInData().getAsJsonArray("cart").size();
    }

    @Test
    public void soldOutGoodsShowTheOutOfStockDialogWhichRemovesThem() throws Exception {
        login("13800000001", "123456");
        EveryDaySnapUpActivity snapUp = Robolectric.buildActivity(EveryDaySnapUpActivity.class).setup().get();
        RecyclerView sessions = snapUp.findViewById(R.id.recycler_every_day);
        ListView goods = ((PullToRefreshListView) snapUp.findViewById(R.id.pullToRefresh_every_day_snap)).getRefreshableView();
        // the sessions reply asks twice for the running session's goods: a late reply would replace 14:00's
        waitFor("the sessions and both replies of the running session's goods", () -> sessions.getChildCount() == 3 && allReplied());
        // Clicks the session whose title starts with 14:00 among the three shown.
        for (int i = 0; i < 3; i++) {
            if (text(sessions.getChildAt(i), R.id.tv_item_title).startsWith("14:00")) sessions.getChildAt(i).performClick();
        }
        // A one-slot array lets the waited lambda store the position it finds.
        int[] soldOut = {-1};
        waitFor("the sold-out goods of 14:00", () -> {
            // Only SplikGoodData rows are checked, and the last matching position is kept.
            for (int i = 0; i < goods.getCount(); i++)
                if (goods.getItemAtPosition(i) instanceof SplikGoodData && "洗脸巾一次性3包".equals(((SplikGoodData) goods.getItemAtPosition(i)).getGoodsName())) soldOut[0] = i;
            return soldOut[0] >= 0;
        });
        goods.performItemClick(null, soldOut[0], 0);
        GoodDetailActivity detail = next(snapUp, GoodDetailActivity.class);
        View popup = openSpecs(detail);
        pickSpecs(detail, popup);
        popup.findViewById(R.id.tv_buy).performClick();
        SecondKillMakeSureOrderActivity order = next(detail, SecondKillMakeSureOrderActivity.class);
        // The order screen shows its sold-out dialog as a fragment tagged no_good.
        waitFor("the out-of-stock dialog", () -> order.getSupportFragmentManager().findFragmentByTag("no_good") != null);
        View dialog = ((DialogFragment) order.getSupportFragmentManager().findFragmentByTag("no_good")).getView();
        passTime(100);
        assertEquals("洗脸巾一次性3包", text(dialog, R.id.tv_goodName));
        // The cart holds one line before removal and none once the dialog's remove button has been
        // clicked.
        assertEquals(1, cartLines());
        dialog.findViewById(R.id.tv_remove).performClick();
        waitFor("the order screen to close", order::isFinishing);
        assertEquals(0, cartLines());
    }

    private static List<View> views(View root, int id) {
        // Collects shown views with the given id depth-first, root included, so the result follows
        // the order of the view tree.
        List<View> out = new ArrayList<>();
        if (root.getId() == id && root.isShown()) out.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), id));
        return out;
    }

    /** Waits (letting frames pass) until the order list shows exactly these goods, and returns its rows. */
    private static List<View> showsOrders(RecyclerView rows, String... names) {
        List<View> shown = new ArrayList<>();
        waitFor("the orders " + String.join(",", names), () -> {
            passTime(20);
            shown.clear();
            List<String> now = new ArrayList<>();
            // Each name view is climbed up to the direct child of rows that holds it, so shown
            // keeps whole order rows in the same order as their names.
            for (View name : views(rows, R.id.tv_good_name)) {
                now.add(((TextView) name).getText().toString());
                while (name.getParent() != rows) name = (View) name.getParent();
                shown.add(name);
            }
            // Order matters and extra rows fail; with no names, the wait ends only once no order
            // row shows.
            return now.equals(java.util.Arrays.asList(names));
        });
        return shown;
    }

    @Test
    public void purchaseOrdersListByStateAndAreCancelledReceivedTrackedAndDeleted() {
        login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(R.id.linear_tab)).getChildAt(2).performClick();
        passTime(100);
        main.findViewById(R.id.linear_seconds_kill_order).performClick();
        ShoppingMallGoodsOrderActivity orders = next(main, ShoppingMallGoodsOrderActivity.class);
        TabLayout tabs = orders.findViewById(R.id.tab_goods_order);
        RecyclerView rows = orders.findViewById(R.id.recycler_goods_order);
        // The first tab lists both orders.
        showsOrders(rows, "LED小台灯", "折叠晴雨伞");

        // Tab 3 shows only 折叠晴雨伞; the second button of its row opens the logistics text in an
        // AlertDialog.
        tabs.getTabAt(3).select();
        View toReceive = showsOrders(rows, "折叠晴雨伞").get(0);
        toReceive.findViewById(R.id.tv_operate_two).performClick();
        waitFor("the logistics", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message).contains("快件已由顺丰速运揽收"));
        // Confirming receipt empties tab 3, and the order shows up on tab 4 instead.
        assertEquals("已确认收货", clickForToast(toReceive.findViewById(R.id.tv_operate_one)));
        showsOrders(rows);
        tabs.getTabAt(4).select();
        showsOrders(rows, "折叠晴雨伞");

        // Tab 1 shows only LED小台灯; cancelling it empties the tab.
        tabs.getTabAt(1).select();
        assertEquals("订单已取消", clickForToast(showsOrders(rows, "LED小台灯").get(0).findViewById(R.id.tv_operate_one)));
        showsOrders(rows);

        tabs.getTabAt(0).select();
        // Back on tab 0 both orders remain, with LED小台灯 first and marked as cancelled.
        View cancelled = showsOrders(rows, "LED小台灯", "折叠晴雨伞").get(0);
        assertEquals("已取消", text(cancelled, R.id.tv_order_status));
        // A long click opens the menu fragment tagged operate; its first item opens the fragment
        // tagged delete.
        cancelled.findViewById(R.id.linear_order_item).performLongClick();
        passTime(100);
        ListView menu = ((DialogFragment) orders.getSupportFragmentManager().findFragmentByTag("operate")).getView().findViewById(R.id.listview_operate);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        passTime(100);
        View delete = ((DialogFragment) orders.getSupportFragmentManager().findFragmentByTag("delete")).getView();
        // Confirming the delete removes LED小台灯, leaving only 折叠晴雨伞.
        assertEquals("订单已删除", clickForToast(delete.findViewById(R.id.tv_sure)));
        showsOrders(rows, "折叠晴雨伞");
    }
}
