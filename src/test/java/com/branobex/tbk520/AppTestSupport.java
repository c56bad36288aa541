package com.branobex.tbk520;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.branobex.tbk520.activity.LoginInterfaceActivity;
import com.branobex.tbk520.activity.MainActivity;
import com.branobex.tbk520.app.BaseApp;

import com.branobex.tbk520.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Set;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the stand-in backend, which each test starts afresh. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected StandInServer server;
    protected MainActivity main;

    /** One external storage folder for the whole run, as on a device: the app and FileProvider keep paths under it in statics. */
    private static File sdcard;

    @Before
    public void startServer() throws IOException {
        if (sdcard == null) {
            sdcard = java.nio.file.Files.createTempDirectory("sdcard").toFile();
        }
        ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper (Volley replies, image loads, posted work) until the condition holds; fails after 15 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Takes the backend away: the stand-in stops and its port stays the proxy, so the app's requests fail to connect. */
    protected void serverDown() {
        String port = String.valueOf(server.port());
        server.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
    }

    /** Brings the stand-in back after serverDown(), afresh from its data file. */
    protected void serverUp() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server = StandInServer.start();
    }

    /** The stand-in's data, as it now stands. */
    protected JsonObject standInData() throws ReflectiveOperationException {
        Field db = StandInServer.class.getDeclaredField("db");
        db.setAccessible(true);
        return (JsonObject) db.get(server);
    }

    /** True once every request the app has sent (its Volley queue's current requests) has had its reply delivered. */
    public static boolean allReplied() {
        try {
            Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
            current.setAccessible(true);
            return ((Set<?>) current.get(((BaseApp) RuntimeEnvironment.getApplication()).getRequestQueue())).isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the given time pass on the main looper: delayed posts and countdowns run. */
    public static void passTime(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Logs a stand-in user in through the app's own login screen; returns once the screen has finished. */
    protected static void login(String phone, String password) {
        LoginInterfaceActivity activity = Robolectric.buildActivity(LoginInterfaceActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.edit_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        waitFor("login of " + phone, activity::isFinishing);
    }

    /** Logs in, starts the app on the me tab and taps the given entry; returns the screen it opens (kept in main). */
    protected Intent fromMeTab(String phone, String password, int entry) {
        login(phone, password);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(R.id.linear_tab)).getChildAt(2).performClick();
        passTime(100);
        main.findViewById(entry).performClick();
        return nextScreen(main);
    }

    /** Waits for the next screen the activity starts, passing over intents that name none. */
    protected static Intent nextScreen(Activity from) {
        Intent intent;
        do {
            waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent.getComponent() == null);
        return intent;
    }

    /** Lays the view out at 480x854 px and writes what it draws to a PNG file. */
    public static void screenshot(View root, File file) throws IOException {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(854, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 854);
        Bitmap bitmap = Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
