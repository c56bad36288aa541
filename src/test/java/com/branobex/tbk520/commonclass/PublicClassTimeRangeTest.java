/*
 * Tests PublicClass.getTimeRang against the start of the current day. Closing a CommonDialog
 * stores a popup time for the current user, and that time must count as in range. Local midnight
 * itself is in range, while one millisecond earlier, or zero, is not.
 */
package com.branobex.tbk520.commonclass;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.branobex.tbk520.R;
import com.branobex.tbk520.dialog.CommonDialog;
import com.branobex.tbk520.utiles.SettingUtiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A popup whose stored time lies in today's range stays hidden; a time from before today, or none
 * stored, lets it show again.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicClassTimeRangeTest {

    @Test
    public void closedWalletPopupStaysHiddenForToday() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The test relies on the tap on the close image storing the time that getCurrentUserPopup
        // reads back.
        CommonDialog dialog = new CommonDialog(activity, null, "content", "#FF666666", "#FFB4282D", "提现", "充值");
        dialog.show();
        dialog.findViewById(R.id.image_close).performClick();
        assertTrue(new PublicClass(activity).getTimeRang(SettingUtiles.getCurrentUserPopup(activity)));
    }

    @Test
    public void timeBeforeTodayOrNoneShowsAgain() {
        PublicClass publicClass = new PublicClass(Robolectric.buildActivity(AppCompatActivity.class).get());
        // Zeroing the hour, minute, second and millisecond gives local midnight, the lower bound.
        // Midnight passes, while midnight minus 1 ms falls on the previous day and fails. 0, the
        // epoch, which stands for no stored time, fails as well.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        assertTrue(publicClass.getTimeRang(today.getTimeInMillis()));
        assertFalse(publicClass.getTimeRang(today.getTimeInMillis() - 1));
        assertFalse(publicClass.getTimeRang(0));
    }
}
