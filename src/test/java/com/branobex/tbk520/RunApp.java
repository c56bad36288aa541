package com.branobex.tbk520;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches the manifest's launcher activity as Android would, lets the splash's three
 * seconds pass into MainActivity and writes a PNG of each tab to target/screens/. Not a test: it runs only when named.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp extends AppTestSupport {
    @Test
    public void run() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        passTime(3000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ViewGroup tabs = main.findViewById(R.id.linear_tab);
        String[] names = {"home", "coupon", "me"};
        for (int i = 0; i < names.length; i++) {
            tabs.getChildAt(i).performClick();
            long end = System.currentTimeMillis() + 4000;
            while (System.currentTimeMillis() < end) {
                passTime(50);
                Thread.sleep(20);
            }
            File file = new File("target/screens/" + names[i] + ".png");
            screenshot(main.getWindow().getDecorView(), file);
            System.out.println("screen " + names[i] + ": " + file.getAbsolutePath());
        }
    }
}
