/*
 * Exercises login, registration and password reset, starting from the me tab of MainActivity. The
 * main field keeps that activity so tests can read the intents it started and check the me tab
 * after login finishes. openLogin asserts that the login row started LoginInterfaceActivity, then
 * builds that activity from the captured intent. Outcomes are read from toasts: clickForToast
 * waits for a new toast after its click and returns the tv_show text. smsCode reuses clickForToast
 * to pull the six-digit code out of the send-code toast.
 */
package com.branobex.tbk520.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branobex.tbk520.AppTestSupport;
import com.branobex.tbk520.R;
import com.branobex.tbk520.utiles.SettingUtiles;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, registration and password reset on LoginInterfaceActivity, reached from the me tab. */
public class LoginJobsTest extends AppTestSupport {
    /**
     * Set by meTab, and read by openLogin and by the tests, so meTab must run before anything
     * reads it.
     */
    private MainActivity main;

    /** Starts the app and opens the me tab. */
    private View meTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(R.id.linear_tab)).getChildAt(2).performClick();
        passTime(100);
        // Returns the root view so later lookups cover the whole me tab, not just the name view.
        return main.findViewById(R.id.tv_user_names).getRootView();
    }

    /** Opens the login screen the way a logged-out user reaches it: tapping the login row. */
    private LoginInterfaceActivity openLogin() {
        meTab().findViewById(R.id.relative_go_login).performClick();
        // getNextStartedActivity consumes the intent, so each click must be checked once.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginInterfaceActivity.class.getName(), next.getComponent().getClassName());
        // Building from the captured intent gives the login screen the same extras the app sent.
        return Robolectric.buildActivity(LoginInterfaceActivity.class, next).setup().get();
    }

    private static void type(LoginInterfaceActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /** Clicks and waits for the toast the click ends in. */
    private static String clickForToast(View view) {
        // The count is taken before the click so a toast shown earlier cannot end the wait.
        int before = ShadowToast.shownToastCount();
        view.performClick();
        waitFor("a toast", () -> ShadowToast.shownToastCount() > before);
        // Toasts use a custom layout whose message sits in tv_show.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_show)).getText().toString();
    }

    /** Sends the SMS code for the typed phone and reads it back from the toast (the stand-in tells it there). */
    private static String smsCode(LoginInterfaceActivity login) {
        // Takes the first run of six digits in the toast. The assertion fails the test if the
        // toast holds no code.
        Matcher code = Pattern.compile("(\\d{6})").matcher(clickForToast(login.findViewById(R.id.btn_send_sms)));
        assertTrue(code.find());
        return code.group(1);
    }

    @Test
    public void everyMeTabEntryButSettingsOpensLoginWhenLoggedOut() {
        View tab = meTab();
        // While logged out, the name view shows the login/register prompt.
        assertEquals("请登录/注册", ((TextView) tab.findViewById(R.id.tv_user_names)).getText().toString());
        int[] entries = {R.id.relative_go_login, R.id.image_user_head, R.id.tv_pause_more, R.id.linear_gxw_income,
                R.id.linear_current_month_income, R.id.linear_can_widthdraw, R.id.linear_order_input,
                R.id.linear_look_input_order, R.id.linear_invite_friend, R.id.linear_already_invite_person,
                R.id.linear_custom_server, R.id.linear_seconds_kill_order};
        // Each entry must show the login-first toast and start the login screen. Because each
        // intent is consumed, every loop pass checks only its own click.
        for (int entry : entries) {
            assertEquals("请先登录", clickForToast(tab.findViewById(entry)));
            assertEquals(LoginInterfaceActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Settings is the one entry that opens directly, without asking for a login.
        tab.findViewById(R.id.image_settings).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registeredUserLogsInAndTheMeTabShowsThem() {
        LoginInterfaceActivity login = openLogin();
        type(login, R.id.edit_phone, "13800000001");
        // With a phone number but no password, the click ends in the empty-password toast.
        assertEquals("密码不能为空", clickForToast(login.findViewById(R.id.btn_login)));
        type(login, R.id.edit_password, "654321");
        assertEquals("密码错误", clickForToast(login.findViewById(R.id.btn_login)));
        // A wrong password leaves the login screen open.
        assertFalse(login.isFinishing());

        type(login, R.id.edit_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("login", login::isFinishing);
        // -1 is Activity.RESULT_OK.
        assertEquals(-1, shadowOf(login).getResultCode());
        TextView name = main.findViewById(R.id.tv_user_names);
        // The me tab refreshes after the login result, so the name is polled rather than read at
        // once.
        waitFor("the me tab to show the user", () -> "小宝".contentEquals(name.getText()));
        assertEquals("邀请码:TBK001", ((TextView) main.findViewById(R.id.tv_invite_codes)).getText().toString());
    }

    @Test
    public void newUserRegistersWithSmsCodeAndIsLoggedIn() {
        LoginInterfaceActivity login = openLogin();
        login.findViewById(R.id.tv_register).performClick();
        // The register link reveals the SMS code row.
        assertEquals(View.VISIBLE, login.findViewById(R.id.linear_sms).getVisibility());
        type(login, R.id.edit_phone, "13800000002");
        // An already registered number is refused when the code is requested.
        assertEquals("该手机号已注册", clickForToast(login.findViewById(R.id.btn_send_sms)));

        type(login, R.id.edit_phone, "13912345678");
        String code = smsCode(login);
        type(login, R.id.edit_password, "pass99");
        // A password without an SMS code is refused.
        assertEquals("验证码不能为空", clickForToast(login.findViewById(R.id.btn_login)));
        type(login, R.id.edit_sms, code);
        type(login, R.id.edit_password, "pass99");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("register and login", login::isFinishing);
        // The login state is saved in settings.
        assertTrue(SettingUtiles.getIsAlreadyLogin(RuntimeEnvironment.getApplication()));
        TextView name = main.findViewById(R.id.tv_user_names);
        // A new user's default name ends with the last four digits of the phone: 13912345678 gives
        // 5678.
        waitFor("the me tab to show the new user", () -> "用户5678".contentEquals(name.getText()));
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneWorks() {
        LoginInterfaceActivity login = openLogin();
        login.findViewById(R.id.tv_forget_psw).performClick();
        type(login, R.id.edit_phone, "13800000002");
        String code = smsCode(login);
        // Always types a wrong code: 111111 if the real code is 000000, otherwise 000000.
        type(login, R.id.edit_sms, "000000".equals(code) ? "111111" : "000000");
        type(login, R.id.edit_password, "newpw1");
        assertEquals("验证码错误", clickForToast(login.findViewById(R.id.btn_login)));
        type(login, R.id.edit_sms, code);
        type(login, R.id.edit_password, "newpw1");
        assertTrue(clickForToast(login.findViewById(R.id.btn_login)).contains("已重置"));
        // After a successful reset the SMS row is hidden again, returning the form to plain login.
        assertEquals(View.GONE, login.findViewById(R.id.linear_sms).getVisibility());

        type(login, R.id.edit_password, "abc123");
        // A password other than the new one is refused.
        assertEquals("密码错误", clickForToast(login.findViewById(R.id.btn_login)));
        type(login, R.id.edit_password, "newpw1");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("login with the new password", login::isFinishing);
        // The account reset above logs in as user id 2.
        assertEquals(2, SettingUtiles.getUserId(login));
    }
}
