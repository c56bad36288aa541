/*
 * Robolectric tests that drive the account screen and the screens its rows open, against the
 * StandInServer that AppTestSupport starts for each test. Each test logs in through the login
 * screen, builds a screen, clicks its views and polls with waitFor until replies land in views or
 * toasts. The static helpers here (toast, text, type, next, smsCode, account, pickRegion) are also
 * used by BankAndAuthJobsTest. When a started screen returns a result, the test hands it back
 * itself with receiveResult or onActivityResult. It first peeks the starting intent, because next
 * consumes it.
 */
package com.branobex.tbk520.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.branobex.tbk520.AppTestSupport;
import com.branobex.tbk520.R;
import com.branobex.tbk520.constants.Constants;
import com.branobex.tbk520.server.StandInServer;
import com.branobex.tbk520.utiles.SettingUtiles;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screen (D8) and what its rows open: QR (D10), region (D11), settings, personal info, modify modes, N4. */
public class AccountJobsTest extends AppTestSupport {

    /** The toast ToastUtiles showed last (a custom view, so ShadowToast has no text of its own). */
    static String toast() {
        // A zero-length idle still runs every task already due on the main looper. A toast that is
        // posted rather than shown directly is therefore counted before the latest one is read.
        passTime(0);
        Toast t = ShadowToast.getLatestToast();
        // Returns "" when no toast has been shown, so callers can use equals or contains without a
        // null check. The text comes from the custom view's tv_show child.
        return t == null ? "" : ((TextView) t.getView().findViewById(R.id.tv_show)).getText().toString();
    }

    /**
     * Throws if the id is not in the screen's layout or its view is not a TextView. EditTexts work
     * too.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the whole value in one call, with no key events.
     */
    static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** Builds the activity the given one started last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the shadow's queue. Callers that must
        // later hand a result back have to peek it before calling this.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() creates, starts and resumes the screen and makes it visible, so its start-up
        // requests are already sent when it is returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The SMS code the stand-in put in its toast. */
    static String smsCode() {
        // Takes the first run of six digits in the latest toast. A toast ending in 482915 gives
        // "482915". The toast text is the assertion message, so a failure shows what was shown
        // instead.
        Matcher m = Pattern.compile("(\\d{6})").matcher(toast());
        assertTrue(toast(), m.find());
        return m.group(1);
    }

    /**
     * Builds the account screen directly rather than through MainActivity. It returns only once
     * the nickname is filled, which marks the profile reply as delivered.
     */
    static MyAccountActivity account(String phone, String password) {
        login(phone, password);
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        waitFor("the account screen", () -> text(account, R.id.tv_nick_name).length() > 0);
        return account;
    }

    /**
     * Reaches the account screen the way a user does, checks the profile fields, then checks where
     * each row leads.
     */
    @Test
    public void accountShowsProfileAndEveryRowOpensItsScreen() {
        login("13800000002", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(R.id.linear_tab)).getChildAt(2).performClick();
        // Child 2 of the tab bar is the me tab, as in fromMeTab. The 100 ms lets the work posted
        // by the tab switch run before its views are clicked.
        passTime(100);
        main.findViewById(R.id.relative_go_login).performClick();
        MyAccountActivity account = next(main, MyAccountActivity.class);
        waitFor("the account screen", () -> text(account, R.id.tv_nick_name).length() > 0);
        assertEquals("阿花", text(account, R.id.tv_nick_name));
        assertEquals("小宝", text(account, R.id.tv_invite_persion));
        assertEquals("未认证", text(account, R.id.tv_realename_authentication_state));
        assertEquals("", text(account, R.id.tv_operations_center));
        // rows and screens are parallel arrays: rows[k] must open screens[k]. The login and pay
        // password rows both open ModifyMessageActivity and are told apart only by its type extra,
        // which is checked below.
        int[] rows = {R.id.relative_persion_message, R.id.relative_my_qr, R.id.relative_realename_authentication,
                R.id.relative_login_psw, R.id.relative_pay_psw, R.id.relative_setting, R.id.relative_adress_manage};
        Class<?>[] screens = {PersionMessageActivity.class, MyQRCodeActivity.class, RealNameAuthenticationActivity.class,
                ModifyMessageActivity.class, ModifyMessageActivity.class, SettingActivity.class, AdressManageActivity.class};
        for (int k = 0; k < rows.length; k++) {
            account.findViewById(rows[k]).performClick();
            // Each click's intent is consumed here, so the next pass reads its own start.
            assertEquals(screens[k].getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        }
        // no pay password yet: the pay password row sets one (mode 3); the inviter is set already
        account.findViewById(R.id.relative_pay_psw).performClick();
        // -1 is the fallback for a missing extra, so a start without type fails instead of
        // matching.
        assertEquals(3, shadowOf(account).getNextStartedActivity().getIntExtra("type", -1));
        account.findViewById(R.id.relative_invite_persion).performClick();
        // This user already has an inviter, so the test expects a refusal toast and no screen.
        assertEquals("您的邀请人已经存在", toast());
    }

    /**
     * Creates the QR screen only, then finishes and destroys it while its invite-link request is
     * still in flight. The test passes if the late reply is delivered to the dead screen without
     * an exception escaping the looper.
     */
    @Test
    public void qrCodeLeftBeforeItsLinkArrives() {
        MyAccountActivity account = account("13800000001", "123456");
        account.findViewById(R.id.relative_my_qr).performClick();
        ActivityController<MyQRCodeActivity> qr = Robolectric.buildActivity(MyQRCodeActivity.class,
                shadowOf(account).getNextStartedActivity()).create();
        qr.get().finish();
        qr.destroy();
        waitFor("the invite link reply", AppTestSupport::allReplied);
    }

    @Test
    public void qrCodeShowsInviteLinkSavesCopiesAndShares() {
        MyAccountActivity account = account("13800000001", "123456");
        account.findViewById(R.id.relative_my_qr).performClick();
        MyQRCodeActivity qr = next(account, MyQRCodeActivity.class);
        // The test treats a click listener on the save button as the sign that the link has
        // arrived and the code has been drawn.
        waitFor("the QR code", () -> shadowOf((View) qr.findViewById(R.id.tv_save)).getOnClickListener() != null);
        // The expected link is built from StandInServer.API, so it follows whatever base the
        // server uses.
        String link = StandInServer.API + "web/invite?code=TBK001";
        assertEquals(link, text(qr, R.id.tv_invite_url));
        // the 400 pixel code is decoded at half size for its view
        assertEquals(200, ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.image_code)).getDrawable()).getBitmap().getWidth());
        qr.findViewById(R.id.tv_save).performClick();
        // The path is taken from the success toast. File.length() is 0 for a missing file, so this
        // also proves the file exists.
        String saved = toast().replace("成功保存在：", "");
        assertTrue(saved, new File(saved).length() > 0);
        qr.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) qr.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        qr.findViewById(R.id.image_share).performClick();
        // getLatestPopupWindow returns the last popup shown anywhere in the app, so the share
        // popup must be the most recent one.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
    }

    /**
     * No account screen is involved: the QR screen gets a head picture link that cannot be loaded.
     * The test passes only if the code is still drawn without the picture.
     */
    @Test
    public void qrCodeIsMadeWhenTheHeadPictureCannotBeHad() {
        login("13800000001", "123456");
        MyQRCodeActivity qr = Robolectric.buildActivity(MyQRCodeActivity.class,
                new Intent().putExtra("headurl", "http://missing.example/head.png")).setup().get();
        waitFor("the QR code", () -> shadowOf((View) qr.findViewById(R.id.tv_save)).getOnClickListener() != null);
    }

    @Test
    public void regionIsPickedOnceAndShownAfter() {
        MyAccountActivity account = account("13800000001", "123456");
        account.findViewById(R.id.relative_operations_center).performClick();
        // Row 0 at each of the three levels. The confirm text below must name the server's first
        // province, city and district.
        pickRegion(0, 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定将运营中心修改为:广东省广州市天河区?", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.tv_sure).performClick();
        // The field stays empty until the save reply arrives, so the test waits for text before
        // comparing it.
        waitFor("the region", () -> text(account, R.id.tv_operations_center).length() > 0);
        assertEquals("广东省 广州市 天河区", text(account, R.id.tv_operations_center));
        assertEquals("运营中心设置成功", toast());
        // Once a region is set, the row refuses a second change with a toast instead of opening
        // the popup.
        account.findViewById(R.id.relative_operations_center).performClick();
        assertEquals("运营中心地址已经存在", toast());
    }

    /** Picks province, city and district (by their rows) in the region popup just shown. */
    static void pickRegion(int... rows) {
        // One ListView serves every level: after a click, its items are replaced with the next
        // level's once that reply arrives.
        ListView regions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.listview_adress);
        Object shown = null;
        for (int row : rows) {
            // shown changes inside the loop, so the lambda needs this copy, which is effectively
            // final.
            Object before = shown;
            // Waits until the list is long enough for row and its first item differs from the last
            // level's first item, so a click never lands on the old level. For rows 1, 0, 1 it
            // clicks row 1 of the provinces. It then waits for a list whose item 0 is not the
            // first province and clicks row 0, and so on.
            waitFor("the regions", () -> regions.getCount() > row && regions.getItemAtPosition(0) != before);
            shown = regions.getItemAtPosition(0);
            // The view argument is null and the id equals the position; only position and id reach
            // the item listener.
            regions.performItemClick(null, row, row);
        }
    }

    @Test
    public void addressesAreListedAddedMadeDefaultAndDeleted() {
        MyAccountActivity account = account("13800000001", "123456");
        account.findViewById(R.id.relative_adress_manage).performClick();
        AdressManageActivity addresses = next(account, AdressManageActivity.class);
        RecyclerView list = addresses.findViewById(R.id.recycler_adress);
        // The account under test starts with exactly one address.
        waitFor("the address list", () -> list.getAdapter().getItemCount() == 1);
        addresses.findViewById(R.id.tv_add_adress).performClick();
        type(addresses, R.id.edit_consignee, "李四");
        type(addresses, R.id.edit_telephone, "13900000001");
        addresses.findViewById(R.id.btn_save).performClick();
        // Saving without a region is refused before any request, so no wait is needed.
        assertEquals("请选择所在地区", toast());
        addresses.findViewById(R.id.tv_region).performClick();
        pickRegion(1, 0, 1);
        assertEquals("浙江省杭州市滨江区", text(addresses, R.id.tv_region));
        type(addresses, R.id.edit_adress, "文三路2号");
        addresses.findViewById(R.id.btn_save).performClick();
        waitFor("the new address", () -> list.getAdapter().getItemCount() == 2);
        // Without a layout pass the RecyclerView has no child views and getChildAt(1) would be
        // null.
        BankAndAuthJobsTest.layOut(list);
        assertEquals("浙江省杭州市滨江区文三路2号", rowText(list, 1, R.id.tv_adress));
        assertEquals("设为默认", rowText(list, 1, R.id.tv_default));
        // Makes the new address, row 1, the default.
        list.getChildAt(1).findViewById(R.id.tv_default).performClick();
        waitFor("the new default", () -> "已设为默认地址".equals(toast()));
        // The list reloads after the toast, so each poll lays it out again until row 1 shows the
        // default label. Row 0, the old default, must then offer to become default.
        waitFor("the list again", () -> { BankAndAuthJobsTest.layOut(list); return "默认地址".equals(rowText(list, 1, R.id.tv_default)); });
        assertEquals("设为默认", rowText(list, 0, R.id.tv_default));
        // Deletes the old address and confirms in the dialog that follows.
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitFor("the address deleted", () -> list.getAdapter().getItemCount() == 1);
        BankAndAuthJobsTest.layOut(list);
        assertEquals("李四", rowText(list, 0, R.id.tv_consignee));
    }

    /**
     * Child index equals adapter position here only because layOut binds every row from the top.
     */
    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void settingsKeepPushSwitchCheckVersionAndOpenFeedback() {
        MyAccountActivity account = account("13800000002", "abc123");
        account.findViewById(R.id.relative_setting).performClick();
        SettingActivity settings = next(account, SettingActivity.class);
        CheckBox push = settings.findViewById(R.id.check_push);
        // Push starts switched on for a user who has never changed it.
        assertTrue(push.isChecked());
        push.performClick();
        // The toggle is expected to be stored at once, with no save step.
        assertFalse(SettingUtiles.isPush(settings));
        // A freshly built SettingActivity reads the stored value, so an unchecked box there shows
        // the choice persists past the first screen.
        assertFalse(Robolectric.buildActivity(SettingActivity.class).setup().get().<CheckBox>findViewById(R.id.check_push).isChecked());
        settings.findViewById(R.id.relative_check_update).performClick();
        // The latest dialog may still be another one. The title view being present identifies the
        // update dialog.
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_title) != null);
        assertEquals("发现新版本 V1.0.1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_title)).getText().toString());
        settings.findViewById(R.id.relative_feed_back).performClick();
        // next fails unless the feedback row started FeedBackActivity.
        next(settings, FeedBackActivity.class);
    }

    @Test
    public void personalInfoChangesNicknameAndHeadPicture() throws Exception {
        MyAccountActivity account = account("13800000002", "abc123");
        account.findViewById(R.id.relative_persion_message).performClick();
        PersionMessageActivity info = next(account, PersionMessageActivity.class);
        waitFor("the nickname", () -> text(info, R.id.edit_nick_name).equals("阿花"));
        // The test expects a lone space to be refused like an empty nickname.
        type(info, R.id.edit_nick_name, " ");
        info.findViewById(R.id.tv_save_nick).performClick();
        assertEquals("昵称不能为空", toast());
        type(info, R.id.edit_nick_name, "花花");
        info.findViewById(R.id.tv_save_nick).performClick();
        waitFor("the nickname saved", () -> "修改成功".equals(toast()));
        // Must come before the picture is picked, so the upload goes to the local server.
        BankAndAuthJobsTest.uploadsSucceed(info);
        info.findViewById(R.id.relative_head).performClick();
        // The earlier nickname save already left the same success text as the latest toast, so the
        // wait also needs a new toast to have been shown.
        int shown = ShadowToast.shownToastCount();
        BankAndAuthJobsTest.pickPicture(info);
        waitFor("the head picture saved", () -> ShadowToast.shownToastCount() > shown && "修改成功".equals(toast()));
        // Hands the account screen the result the info screen would send it, so it reloads the
        // profile.
        account.onActivityResult(100, Activity.RESULT_OK, new Intent());
        waitFor("the account to show the new nickname", () -> text(account, R.id.tv_nick_name).equals("花花"));
        String head = headUrl(account);
        assertTrue(head.startsWith(Constants.qiniu_link_common + "android/"));
        // a second picture is saved under its own link, not the first one's again
        info.findViewById(R.id.relative_head).performClick();
        // As above, only a toast shown after this count can end the wait.
        int saved = ShadowToast.shownToastCount();
        BankAndAuthJobsTest.pickPicture(info);
        waitFor("the second head picture saved", () -> ShadowToast.shownToastCount() > saved);
        account.onActivityResult(100, Activity.RESULT_OK, new Intent());
        // The account must now show a head link that differs from the first one.
        waitFor("the account to show the second head picture", () -> !head.equals(headUrl(account)));
    }

    /**
     * Reads the head link from the headurl extra of the QR row's intent. Each call starts and
     * consumes one such intent.
     */
    private static String headUrl(MyAccountActivity account) {
        account.findViewById(R.id.relative_my_qr).performClick();
        return shadowOf(account).getNextStartedActivity().getStringExtra("headurl");
    }

    @Test
    public void inviterIsSetOnceByInviteCode() {
        MyAccountActivity account = account("13800000004", "444444");
        account.findViewById(R.id.relative_invite_persion).performClick();
        ModifyMessageActivity modify = next(account, ModifyMessageActivity.class);
        // An empty code is refused locally, before any request.
        modify.findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入邀请码", toast());
        type(modify, R.id.edit_invite_code, "TBK999");
        modify.findViewById(R.id.btn_sure).performClick();
        // An unknown code reaches the server and is refused there.
        waitFor("the refusal", () -> "邀请码不存在".equals(toast()));
        type(modify, R.id.edit_invite_code, "TBK001");
        modify.findViewById(R.id.btn_sure).performClick();
        // The screen finishes only when the inviter is accepted.
        waitFor("the inviter set", modify::isFinishing);
        // Request code 101 makes the account screen reload and show the new inviter.
        account.onActivityResult(101, Activity.RESULT_OK, new Intent());
        waitFor("the inviter shown", () -> text(account, R.id.tv_invite_persion).equals("小宝"));
    }

    @Test
    public void loginPasswordIsChangedWithTheOldOne() {
        MyAccountActivity account = account("13800000002", "abc123");
        account.findViewById(R.id.relative_login_psw).performClick();
        ModifyMessageActivity modify = next(account, ModifyMessageActivity.class);
        type(modify, R.id.edit_old_password, "wrong1");
        type(modify, R.id.edit_password, "newpw1");
        type(modify, R.id.edit_sure_password, "newpw2");
        modify.findViewById(R.id.btn_sure).performClick();
        // The mismatch is caught locally, so the toast is checked without waiting.
        assertEquals("两次输入的密码不一致", toast());
        type(modify, R.id.edit_sure_password, "newpw1");
        modify.findViewById(R.id.btn_sure).performClick();
        // With matching new passwords, the wrong old one goes to the server, which refuses it.
        waitFor("the refusal", () -> "原密码错误".equals(toast()));
        type(modify, R.id.edit_old_password, "abc123");
        modify.findViewById(R.id.btn_sure).performClick();
        waitFor("the change", modify::isFinishing);
        // login waits for the login screen to finish, so this passes only if the server accepted
        // the new password.
        login("13800000002", "newpw1");
    }

    /** Pay password: first set (mode 3), changed with the old one (mode 4), reset by SMS when forgotten (mode 8). */
    @Test
    public void payPasswordIsSetChangedAndReset() {
        MyAccountActivity account = account("13800000002", "abc123");
        account.findViewById(R.id.relative_pay_psw).performClick();
        ModifyMessageActivity first = next(account, ModifyMessageActivity.class);
        // The title shows that a user without a pay password gets the set form.
        assertEquals("设置支付密码", text(first, R.id.tv_title));
        setPayPassword(first, null, "112233");
        // Setting a pay password is expected to record the flag locally, which makes the next
        // click open the change form.
        assertTrue(SettingUtiles.getIsSetPayPw(account));
        account.findViewById(R.id.relative_pay_psw).performClick();
        ModifyMessageActivity change = next(account, ModifyMessageActivity.class);
        assertEquals("修改支付密码", text(change, R.id.tv_title));
        setPayPassword(change, "112233", "445566");
        // Mode 8 is started through the static starter directly.
        ModifyMessageActivity.openModifyMessageActivity(account, 8);
        ModifyMessageActivity forgot = next(account, ModifyMessageActivity.class);
        type(forgot, R.id.edit_phone, "13800000002");
        forgot.findViewById(R.id.btn_send_sms).performClick();
        // The server's SMS code arrives in a toast; smsCode then takes its six digits.
        waitFor("the SMS code", () -> toast().contains("验证码"));
        type(forgot, R.id.edit_sms, smsCode());
        // No old password is typed in reset mode.
        setPayPassword(forgot, null, "778899");
    }

    /** N4: the bound phone is changed after the SMS check and the pay password. */
    @Test
    public void changePhoneWizardChecksSmsAndPayPasswordThenChangesPhone() {
        MyAccountActivity account = account("13800000001", "123456");
        account.findViewById(R.id.relative_persion_message).performClick();
        PersionMessageActivity info = next(account, PersionMessageActivity.class);
        info.findViewById(R.id.relative_telephone).performClick();
        ModifyTelephoneActivity wizard = next(info, ModifyTelephoneActivity.class);
        wizard.findViewById(R.id.tv_phone_can_receive).performClick();
        // Lets the posted step change run before the phone field is read.
        passTime(0);
        // The "can receive" option is expected to fill in the bound number.
        assertEquals("13800000001", text(wizard, R.id.edit_phone));
        wizard.findViewById(R.id.btn_send_sms).performClick();
        waitFor("the SMS code", () -> toast().contains("验证码"));
        String code = smsCode();
        // An empty SMS code is refused locally.
        wizard.findViewById(R.id.btn_sure).performClick();
        assertEquals("验证码不能为空", toast());
        type(wizard, R.id.edit_sms, code);
        wizard.findViewById(R.id.btn_sure).performClick();
        // The step-two view may not be inflated yet, hence the null check before isShown.
        waitFor("step 2", () -> wizard.findViewById(R.id.tv_pay_psw) != null && wizard.findViewById(R.id.tv_pay_psw).isShown());
        wizard.findViewById(R.id.tv_pay_psw).performClick();
        passTime(0);
        type(wizard, R.id.edit_pay_psw, "000000");
        wizard.findViewById(R.id.btn_psw_next).performClick();
        waitFor("the refusal", () -> "支付密码错误".equals(toast()));
        type(wizard, R.id.edit_pay_psw, "666666");
        wizard.findViewById(R.id.btn_psw_next).performClick();
        waitFor("the new phone form", () -> shadowOf(wizard).peekNextStartedActivity() != null);
        // Peeked before next consumes it, because receiveResult below needs the intent the wizard
        // started.
        Intent modifyIntent = shadowOf(wizard).peekNextStartedActivity();
        ModifyMessageActivity modify = next(wizard, ModifyMessageActivity.class);
        assertEquals(5, modify.getIntent().getIntExtra("type", -1));
        type(modify, R.id.edit_phone, "13900000009");
        modify.findViewById(R.id.btn_send_sms).performClick();
        waitFor("the SMS code", () -> toast().contains("验证码"));
        type(modify, R.id.edit_sms, smsCode());
        modify.findViewById(R.id.btn_sure).performClick();
        waitFor("the phone changed", modify::isFinishing);
        // Passes the form's result back to the wizard. The wizard is expected to finish on
        // success.
        shadowOf(wizard).receiveResult(modifyIntent, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        assertTrue(wizard.isFinishing());
        // The bound phone stored locally must already be the new one.
        assertEquals("13900000009", SettingUtiles.getTelephone(account));
        // Logging in with the new phone and the unchanged password proves the server changed the
        // account.
        login("13900000009", "123456");
    }

    /**
     * old is null for modes that ask for no old password. The new password is typed twice so the
     * match check passes, and the form finishing is taken as success. The mode appears in the
     * timeout message.
     */
    private static void setPayPassword(ModifyMessageActivity modify, String old, String password) {
        if (old != null) {
            type(modify, R.id.edit_old_password, old);
        }
        type(modify, R.id.edit_password, password);
        type(modify, R.id.edit_sure_password, password);
        modify.findViewById(R.id.btn_sure).performClick();
        waitFor("the pay password of mode " + modify.getIntent().getIntExtra("type", -1), modify::isFinishing);
    }
}
