/*
 * Tests ApiClient's requests, sent through Volley, against the server that StandInServer.start
 * launches before each test and stop ends after it. call sends a request through a Request lambda
 * and idles the main looper until Volley delivers a reply or an error, then returns it as a
 * string. search fills a goods-list query the way the list screen does and returns the
 * after-coupon prices in reply order. The login test checks a refusal and an acceptance parsed
 * with GsonUtils.
 */
package com.branobex.tbk520.server;

import android.content.Context;

import com.android.volley.VolleyError;
import com.branobex.tbk520.model.LoginData;
import com.branobex.tbk520.model.TaoBaoGoodInfo;
import com.branobex.tbk520.model.TaoBaoGoodListData;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.view_interface.VolleyListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's own requests (ApiClient through Volley) answered by the stand-in backend: the goods search the list
 * screen sends, and the login of the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {
    private StandInServer server;

    @Before
    public void setUp() {
        // Each test gets its own server, which tearDown stops.
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    interface Request {
        /**
         * Lets each test pass a lambda that wraps one ApiClient call with the context and listener
         * call supplies.
         */
        void send(Context context, VolleyListener listener);
    }

    /** Sends a request and idles the main looper until Volley has delivered the reply there. */
    private static String call(Request request) throws InterruptedException {
        // reply is a one-element array so the anonymous listener can write it. A null value means
        // no reply has arrived yet.
        final String[] reply = new String[1];
        request.send(RuntimeEnvironment.getApplication(), new VolleyListener() {
            @Override
            public void onResponse(String response) {
                reply[0] = response;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors come back as text, so a test sees them when parsing or comparing the
                // reply.
                reply[0] = "error: " + error;
            }
        });
        // Volley delivers on the main looper, which Robolectric's paused looper does not run by
        // itself. The loop idles it every 10 ms for up to 15 seconds.
        for (long end = System.currentTimeMillis() + 15000; reply[0] == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
        }
        // A timeout leaves reply null, and this assertion fails.
        assertNotNull("no reply", reply[0]);
        return reply[0];
    }

    private static List<String> search(String order) throws InterruptedException {
        // Filled as TaoBaoGoodListActivity and its filter drawer fill it: keyword, coupon goods only, price range, price sort.
        TaoBaoGoodInfo info = new TaoBaoGoodInfo();
        info.setAction("searchTbkGoodslist");
        info.setQ("连衣裙");
        info.setPage(1);
        info.setPageSize(10);
        info.setIsChoiceBonusGoods(1);
        info.setMinPrice("50");
        info.setMaxPrice("100");
        info.setSortType("3");
        info.setOrder(order);
        final String json = new Gson().toJson(info);
        TaoBaoGoodListData data = GsonUtils.parseJSON(call((context, listener) ->
                ApiClient.request_common_new_interface(context, json, false, listener)), TaoBaoGoodListData.class);
        List<String> prices = new ArrayList<>();
        for (TaoBaoGoodListData.DataBean goods : data.getData()) {
            // Every returned title must contain the keyword; the title is the failure message.
            assertTrue(goods.getTitle(), goods.getTitle().contains("连衣裙"));
            // The couponLeftAmount values are collected in reply order, so the caller checks the
            // sort.
            prices.add(goods.getCouponLeftAmount());
        }
        return prices;
    }

    @Test
    public void searchWithKeywordAndPriceRangeGivesOnlyMatchingGoodsInTheAskedOrder() throws InterruptedException {
        // The dresses after coupon: 49.90, 54.00, 69.00, 79.00 (no coupon), 99.00 and 349.00.
        assertEquals(Arrays.asList("54.00", "69.00", "99.00"), search("1"));
        assertEquals(Arrays.asList("99.00", "69.00", "54.00"), search("2"));
    }

    @Test
    public void loginWithWrongPasswordIsRefusedWithTheServersMessage() throws InterruptedException {
        JsonObject login = new JsonObject();
        login.addProperty("phone", "13800000001");
        login.addProperty("password", "654321");
        final String wrong = login.toString();
        LoginData refused = GsonUtils.parseJSON(call((context, listener) -> ApiClient.request_common_login(context, wrong, listener)), LoginData.class);
        assertFalse(refused.isResult());
        assertEquals("密码错误", refused.getMessage());

        // addProperty replaces the earlier password in the same JsonObject, so only the password
        // changes.
        login.addProperty("password", "123456");
        final String right = login.toString();
        LoginData accepted = GsonUtils.parseJSON(call((context, listener) -> ApiClient.request_common_login(context, right, listener)), LoginData.class);
        assertTrue(accepted.isResult());
        // The accepted login carries user id 1.
        assertEquals(1, accepted.getData().getUserId());
    }
}
