/*
 * Starts each countdown helper under Robolectric and moves the main looper's clock forward by
 * whole seconds, then checks what the helper wrote to its view or handed to its listener. The
 * flash-sale countdown must also report its end through its finish listener, and the SMS countdown
 * must disable the button while it runs and enable it again when it ends.
 */
package com.branobex.tbk520.utiles;

import android.app.Application;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * The countdowns show the time left: the flash-sale one as prefix + hh:mm:ss and reports its end,
 * the home one hands hours, minutes and seconds on, and the SMS button counts seconds while locked.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondKillUtilesTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private boolean finished;

    /**
     * Runs every main-thread message due within that many seconds of simulated time; advance(0)
     * runs only what is already due, such as the first tick after start().
     */
    private static void advance(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void flashSaleCountdownShowsPrefixedTimeAndReportsEnd() {
        TextView tv_time = new TextView(context);
        // 3723 s is 1 h 2 min 3 s, so the first tick shows 01:02:03.
        SecondKillUtiles secondKillUtiles = new SecondKillUtiles(3723 * 1000, 1000, tv_time, "本场还剩: ");
        secondKillUtiles.setSecondKillListenner(new SecondKillUtiles.SecondKillFinishListenner() {
            @Override
            public void onFinish() {
                finished = true;
            }
        });
        secondKillUtiles.start();
        advance(0);
        assertEquals("本场还剩: 01:02:03", tv_time.getText().toString());
        // 3723 − 61 = 3662 s are left, which is 1 h 1 min 2 s, so the text reads 01:01:02.
        advance(61);
        assertEquals("本场还剩: 01:01:02", tv_time.getText().toString());
        assertFalse(finished);
        // Moving on by the 3662 s still left reaches the end, so the text shows all zeros and
        // onFinish has run.
        advance(3662);
        assertEquals("本场还剩: 00:00:00", tv_time.getText().toString());
        assertTrue(finished);
    }

    @Test
    public void homeCountdownHandsOnHoursMinutesSeconds() {
        final String[][] ticked = new String[1][];
        SecondKillHome secondKillHome = new SecondKillHome(90 * 1000, 1000, null);
        secondKillHome.setSecondKillListenner(new SecondKillHome.SecondKillListenner() {
            @Override
            public void onTicking(String[] time) {
                ticked[0] = time;
            }

            @Override
            public void onFinish() {
            }
        });
        secondKillHome.start();
        advance(1);
        // Of the 90 s, 89 are left after one second, split as 0 h, 1 min and 29 s, each given as
        // two digits.
        assertArrayEquals(new String[]{"00", "01", "29"}, ticked[0]);
    }

    @Test
    public void smsButtonIsLockedWithSecondsLeftThenFreed() {
        Button btn_send_sms = new Button(context);
        // With 60 s at 1 s ticks, the first tick shows 60 seconds left, and 60 s later the button
        // is enabled again and shows the plain retry text.
        new CountdownUtiles(60000, 1000, btn_send_sms).start();
        advance(0);
        assertFalse(btn_send_sms.isEnabled());
        assertEquals("60s后重新获取", btn_send_sms.getText().toString());
        advance(60);
        assertTrue(btn_send_sms.isEnabled());
        assertEquals("重新获取", btn_send_sms.getText().toString());
    }
}
