package com.branobex.tbk520.utiles;

import android.content.Context;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.branobex.tbk520.constants.IConstants;
import com.branobex.tbk520.view_interface.VolleyListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The request rules every screen rests on: ApiClient.httpGet flattens the caller's parameters,
 * appends the common parameters (client_type, login_imei, version, time, project) and ydSign, the
 * upper-case MD5 of the parameters sorted by key plus "&key=YOUR_SIGN_KEY", with empty values left
 * out. Requests are sent for real through the JVM proxy setting to a socket that records them.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestSignTest {
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";
    private Context context;
    private ServerSocket proxy;
    private final BlockingQueue<String> requestLines = new ArrayBlockingQueue<>(10);

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        proxy = new ServerSocket(0);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!proxy.isClosed()) {
                    try (Socket socket = proxy.accept()) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                        String requestLine = reader.readLine();
                        String line;
                        while ((line = reader.readLine()) != null && !line.isEmpty()) {
                        }
                        requestLines.add(requestLine);
                        byte[] body = "{\"result\":true}".getBytes(StandardCharsets.UTF_8);
                        OutputStream out = socket.getOutputStream();
                        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                                + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                        out.write(body);
                        out.flush();
                    } catch (Exception e) {
                        // closed at the end of the test
                    }
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(proxy.getLocalPort()));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        proxy.close();
    }

    /** JSON parameters: sent flattened in their own order with URL-encoded values, signed sorted. */
    @Test
    public void jsonParametersAreFlattenedAndSignedInKeyOrder() throws Exception {
        String info = "{\"user_id\":\"7\",\"page\":\"1\",\"keyword\":\"连衣裙 红\",\"userId\":7,\"pageSize\":\"10\",\"coupon\":\"\"}";
        String[] response = new String[1];
        ApiClient.request_common_new_interface(context, info, false, listener(response));
        String url = sentUrl();
        waitForMain(response);
        assertEquals("{\"result\":true}", response[0]);

        String prefix = IConstants.URL.url_new_interface_common
                + "&user_id=7&page=1&keyword=%E8%BF%9E%E8%A1%A3%E8%A3%99+%E7%BA%A2&userId=7&pageSize=10";
        assertTrue(url, url.startsWith(prefix + "&client_type=android&login_imei="));
        assertFalse("an empty value is not sent", url.contains("coupon"));
        Map<String, String> common = commonParameters(url.substring(prefix.length() + 1));
        // String order of the keys: "page" < "pageSize", "userId" < "user_id"
        assertSigned(common.get("ydSign"), common.get("time"),
                "client_type=android&keyword=%E8%BF%9E%E8%A1%A3%E8%A3%99+%E7%BA%A2&login_imei=" + common.get("login_imei")
                        + "&page=1&pageSize=10&project=HEYVG&time={time}&userId=7&user_id=7&version=1.0.1");
    }

    /**
     * key=value parameters: pairs without a value are dropped from the URL and the signature; a value
     * holding "=" is sent and signed encoded.
     */
    @Test
    public void keyValueParametersDropEmptyPairs() throws Exception {
        ApiClient.request_common_new_interface(context, "zone=2&area=&code=YQ==&action=getList", false, listener(new String[1]));
        String url = sentUrl();

        String prefix = IConstants.URL.url_new_interface_common + "&zone=2&code=YQ%3D%3D&action=getList";
        assertTrue(url, url.startsWith(prefix + "&client_type=android&"));
        Map<String, String> common = commonParameters(url.substring(prefix.length() + 1));
        assertSigned(common.get("ydSign"), common.get("time"),
                "action=getList&client_type=android&code=YQ%3D%3D&login_imei=" + common.get("login_imei")
                        + "&project=HEYVG&time={time}&version=1.0.1&zone=2");
    }

    /** No parameters: the common ones are appended with "&", even to a URL without "?". */
    @Test
    public void emptyParametersSignOnlyTheCommonOnes() throws Exception {
        ApiClient.request_UpData(context, listener(new String[1]));
        String url = sentUrl();

        String prefix = IConstants.URL.updata_version_url + "&";
        assertTrue(url, url.startsWith(prefix + "client_type=android&login_imei="));
        Map<String, String> common = commonParameters(url.substring(prefix.length()));
        assertEquals(6, common.size());
        assertEquals("1.0.1", common.get("version"));
        assertEquals("HEYVG", common.get("project"));
        assertFalse(common.get("login_imei").isEmpty());
        assertSigned(common.get("ydSign"), common.get("time"),
                "client_type=android&login_imei=" + common.get("login_imei") + "&project=HEYVG&time={time}&version=1.0.1");
    }

    /** The JSON form of the common parameters is an object body without its "{", ydSign only when given. */
    @Test
    public void commonParametersAsJsonCarryTheSignOnlyWhenGiven() throws Exception {
        long before = System.currentTimeMillis() / 1000;
        String withSign = ApiClient.getCommonParmar(context, true, "ABC");
        String withoutSign = ApiClient.getCommonParmar(context, true, "");
        long after = System.currentTimeMillis() / 1000;

        assertFalse(withSign.startsWith("{"));
        JSONObject json = new JSONObject("{" + withSign);
        assertEquals("android", json.getString("client_type"));
        assertEquals("1.0.1", json.getString("version"));
        assertEquals("HEYVG", json.getString("project"));
        assertEquals("ABC", json.getString("ydSign"));
        assertFalse(json.getString("login_imei").isEmpty());
        assertTrue(json.getLong("time") >= before && json.getLong("time") <= after);
        assertFalse(new JSONObject("{" + withoutSign).has("ydSign"));
        assertFalse(ApiClient.getCommonParmar(context, false, null).contains("ydSign"));
    }

    /** The JSON mode of the signer: values as text, empty strings left out, keys sorted. */
    @Test
    public void jsonSignSortsKeysAndSkipsEmptyValues() throws Exception {
        String sign = RequestParmasSignUtile.getParmasSign(
                "{\"time\":1700000000,\"b\":\"x y\",\"a\":\"1\",\"empty\":\"\",\"flag\":true}", SIGN_KEY, true);
        assertEquals(md5Upper("a=1&b=x y&flag=true&time=1700000000&key=" + SIGN_KEY), sign);
    }

    /** The key=value mode keeps only pairs that split into exactly one key and one value. */
    @Test
    public void keyValueSignKeepsOnlyWholePairs() throws Exception {
        String sign = RequestParmasSignUtile.getParmasSign("c=3&a=1&b=&d=4=5&B=2", SIGN_KEY, false);
        assertEquals(md5Upper("B=2&a=1&c=3&key=" + SIGN_KEY), sign);
    }

    private static VolleyListener listener(final String[] response) {
        return new VolleyListener() {
            @Override
            public void onResponse(String s) {
                response[0] = s;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                response[0] = "error: " + error;
            }
        };
    }

    /** The absolute URL of the request the proxy received. */
    private String sentUrl() throws Exception {
        String requestLine = requestLines.poll(10, TimeUnit.SECONDS);
        assertNotNull("no request reached the proxy", requestLine);
        assertTrue(requestLine, requestLine.startsWith("GET "));
        return requestLine.substring(4, requestLine.lastIndexOf(' '));
    }

    private static void waitForMain(String[] response) throws InterruptedException {
        for (int i = 0; i < 200 && response[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The trailing common parameters in the order they are sent; checks that order. */
    private static Map<String, String> commonParameters(String tail) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : tail.split("&")) {
            int index = pair.indexOf('=');
            map.put(pair.substring(0, index), pair.substring(index + 1));
        }
        assertEquals("[client_type, login_imei, version, time, project, ydSign]", map.keySet().toString());
        return map;
    }

    /**
     * The signature and the URL each read the clock, so the signed time is the sent one or, across
     * a second boundary, the one before it.
     */
    private static void assertSigned(String ydSign, String sentTime, String sortedFormat) throws Exception {
        long time = Long.parseLong(sentTime);
        String now = md5Upper(sortedFormat.replace("{time}", "" + time) + "&key=" + SIGN_KEY);
        String before = md5Upper(sortedFormat.replace("{time}", "" + (time - 1)) + "&key=" + SIGN_KEY);
        assertTrue("ydSign " + ydSign + " expected " + now, ydSign.equals(now) || ydSign.equals(before));
    }

    private static String md5Upper(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString().toUpperCase();
    }
}
