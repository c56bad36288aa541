package com.branobex.tbk520.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branobex.tbk520.AppTestSupport;
import com.branobex.tbk520.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


import static com.branobex.tbk520.activity.GoodDetailJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** EveryDaySnapUpActivity (K1): flash-sale sessions, their goods and states, the countdown and buying. */
public class EveryDaySnapUpJobsTest extends AppTestSupport {

    /** Sets the stock of the stand-in's flash-sale goods: the first goods of each session sold out, the rest in stock. */
    private void firstOfEachSessionSoldOut() throws Exception {
        String lastSession = "";
        for (JsonElement element : standInData().getAsJsonArray("spikeGoods")) {
            JsonObject goods = element.getAsJsonObject();
            boolean first = !goods.get("spike").getAsString().equals(lastSession);
            goods.addProperty("stock", first ? 0 : 5);
            lastSession = goods.get("spike").getAsString();
        }
    }

    /** A goods row of the list, drawn as the list draws it. */
    private static View row(ListView list, int index) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    private static String rowText(ListView list, int index, int id) {
        return ((TextView) row(list, index).findViewById(id)).getText().toString();
    }

    /** The countdown's time left, and a second more. */
    private static long millisLeft(EveryDaySnapUpActivity sale) {
        String[] left = text(sale, R.id.tv_time).replace("本场还剩: ", "").split(":");
        return (Long.parseLong(left[0]) * 3600 + Long.parseLong(left[1]) * 60 + Long.parseLong(left[2]) + 1) * 1000;
    }

    @Test
    public void sessionsShowTheirGoodsStatesCountdownAndBuy() throws Exception {
        firstOfEachSessionSoldOut();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        waitFor("the home flash sale", () -> main.findViewById(R.id.tv_see_more_second_kill).isShown());
        main.findViewById(R.id.tv_see_more_second_kill).performClick();
        ActivityController<EveryDaySnapUpActivity> page = Robolectric.buildActivity(EveryDaySnapUpActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        EveryDaySnapUpActivity sale = page.get();
        home.pause().stop();
        ListView list = ((PullToRefreshListView) sale.findViewById(R.id.pullToRefresh_every_day_snap)).getRefreshableView();
        RecyclerView sessions = sale.findViewById(R.id.recycler_every_day);
        // the sessions reply asks twice for the running session's goods: both replies are in before a session is tapped
        waitFor("the running session's goods", () -> sessions.getAdapter() != null && list.getAdapter().getCount() == 5 && allReplied());
        assertEquals(3, sessions.getAdapter().getItemCount());
        assertTrue(((TextView) sessions.getChildAt(0).findViewById(R.id.tv_item_title)).getText().toString().endsWith("抢购中"));
        assertTrue(text(sale, R.id.tv_time).matches("本场还剩: \\d\\d:\\d\\d:\\d\\d"));

        assertEquals("已售完", rowText(list, 0, R.id.tv_snap_up));
        assertFalse(row(list, 0).findViewById(R.id.tv_snap_up).isEnabled());
        assertEquals("立即抢购", rowText(list, 1, R.id.tv_snap_up));
        assertEquals("仅剩5件", rowText(list, 1, R.id.tv_message));
        assertTrue(rowText(list, 1, R.id.tv_limit_price).startsWith("￥"));
        row(list, 1).findViewById(R.id.tv_snap_up).performClick();
        Intent buy = shadowOf(sale).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), buy.getComponent().getClassName());
        list.performItemClick(row(list, 1), list.getHeaderViewsCount() + 1, 0);
        assertEquals(buy.getStringExtra("good_id"), shadowOf(sale).getNextStartedActivity().getStringExtra("good_id"));

        sessions.getChildAt(1).performClick();
        waitFor("the coming session's goods", () -> allReplied() && "即将开始".equals(rowText(list, 0, R.id.tv_snap_up)));
        assertEquals(View.VISIBLE, sale.findViewById(R.id.tv_dis_splik).getVisibility());
        assertEquals(View.GONE, sale.findViewById(R.id.relative_splik_time).getVisibility());

        // When the running session's countdown reaches zero the sessions load again, the running one first.
        passTime(millisLeft(sale));
        // the sessions reply alone shows the countdown and redraws the old goods: wait for the running session's goods too
        waitFor("the reloaded sessions and their goods", () -> allReplied() && sale.findViewById(R.id.relative_splik_time).getVisibility() == View.VISIBLE
                && "已售完".equals(rowText(list, 0, R.id.tv_snap_up)));
        assertTrue(text(sale, R.id.tv_time).matches("本场还剩: \\d\\d:\\d\\d:\\d\\d"));

        // A closed page's countdown ends without reloading the sessions (the home, closed too, reloads nothing).
        long left = millisLeft(sale);
        page.pause().stop().destroy();
        home.destroy();
        passTime(left);
        assertTrue(allReplied());
    }
}
