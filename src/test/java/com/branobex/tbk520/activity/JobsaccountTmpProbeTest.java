package com.branobex.tbk520.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branobex.tbk520.AppTestSupport;
import com.branobex.tbk520.R;
import com.branobex.tbk520.utiles.ChoicePictureUtiles;
import com.branobex.tbk520.utiles.SettingUtiles;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

public class JobsaccountTmpProbeTest extends AppTestSupport {
    static void shot(Activity a, String name) throws Exception {
        passTime(300);
        if (true) return;
        screenshot(a.getWindow().getDecorView(), new File("/tmp/jobsaccount/" + name + ".png"));
    }

    static void tmpLogin(String phone, String pw) {
        LoginInterfaceActivity l = Robolectric.buildActivity(LoginInterfaceActivity.class).setup().get();
        ((EditText) l.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) l.findViewById(R.id.edit_password)).setText(pw);
        l.findViewById(R.id.btn_login).performClick();
        waitFor("login", () -> SettingUtiles.getIsAlreadyLogin(l));
    }

    static String toast() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_show)).getText().toString();
    }

    static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent n = shadowOf(from).getNextStartedActivity();
        System.out.println("OPEN " + n + " " + (n == null ? "" : n.getExtras()));
        return Robolectric.buildActivity(cls, n).setup().get();
    }

    static void pickPicture(Activity a) throws Exception {
        passTime(100);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_local_phoyo).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(200, 150, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        Intent crop = shadowOf(a).getNextStartedActivity();
        ActivityController<ChoicePictureUtiles.CropActivity> c = Robolectric.buildActivity(ChoicePictureUtiles.CropActivity.class, crop).setup();
        shadowOf(a).receiveResult(crop, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
    }

    @Test
    public void qr() throws Exception {
        tmpLogin("13800000001", "123456");
        MyAccountActivity a = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        TextView nick = a.findViewById(R.id.tv_nick_name);
        waitFor("nick", () -> nick.getText().length() > 0);
        shot(a, "account");
        a.findViewById(R.id.relative_my_qr).performClick();
        MyQRCodeActivity q = open(a, MyQRCodeActivity.class);
        waitFor("qr", () -> ((android.widget.ImageView) q.findViewById(R.id.image_code)).getDrawable() != null);
        shot(q, "qr");
        q.findViewById(R.id.tv_save).performClick();
        System.out.println("TOAST " + toast());
        q.findViewById(R.id.tv_copy).performClick();
        System.out.println("TOAST " + toast());
        q.findViewById(R.id.image_share).performClick();
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        System.out.println("SHARE listener " + shadowOf((View) q.findViewById(R.id.image_share)).getOnClickListener());
        System.out.println("POPUP " + p + " " + (p == null ? "" : p.isShowing()));
    }

    @Test
    public void region() throws Exception {
        tmpLogin("13800000001", "123456");
        MyAccountActivity a = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        TextView nick = a.findViewById(R.id.tv_nick_name);
        waitFor("nick", () -> nick.getText().length() > 0);
        a.findViewById(R.id.relative_operations_center).performClick();
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lv = p.getContentView().findViewById(R.id.listview_adress);
        for (int k = 0; k < 3; k++) {
            waitFor("regions", () -> lv.getAdapter().getCount() > 0);
            System.out.println("REGION " + lv.getAdapter().getItem(0));
            lv.performItemClick(null, 0, 0);
            if (k < 2) waitFor("next", () -> lv.getAdapter().getCount() == 0 || true);
            passTime(200);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(500);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + d);
        d.findViewById(R.id.tv_sure).performClick();
        TextView ops = a.findViewById(R.id.tv_operations_center);
        waitFor("region", () -> ops.getText().length() > 0);
        System.out.println("OPS " + ops.getText() + " toast " + toast());
    }

    @Test
    public void settingsAndPersonal() throws Exception {
        tmpLogin("13800000002", "abc123");
        MyAccountActivity a = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        TextView nick = a.findViewById(R.id.tv_nick_name);
        waitFor("nick", () -> nick.getText().length() > 0);
        a.findViewById(R.id.relative_setting).performClick();
        SettingActivity s = open(a, SettingActivity.class);
        shot(s, "setting");
        s.findViewById(R.id.relative_check_update).performClick();
        waitFor("update", () -> ShadowDialog.getLatestDialog() != null);
        shot(s, "setting2");
        s.findViewById(R.id.relative_feed_back).performClick();
        FeedBackActivity fb = open(s, FeedBackActivity.class);
        shot(fb, "feedback");
        a.findViewById(R.id.relative_persion_message).performClick();
        PersionMessageActivity pm = open(a, PersionMessageActivity.class);
        EditText en = pm.findViewById(R.id.edit_nick_name);
        waitFor("nick", () -> en.getText().length() > 0);
        shot(pm, "persion");
        en.setText("新名字");
        pm.findViewById(R.id.tv_save_nick).performClick();
        passTime(100); Thread.sleep(2000); passTime(100);
        System.out.println("TOAST nick " + toast());
        pm.findViewById(R.id.relative_head).performClick();
        pickPicture(pm);
        long t0 = System.currentTimeMillis();
        while (ShadowToast.shownToastCount() < 2 && System.currentTimeMillis() - t0 < 120000) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(50); }
        System.out.println("AVATAR took " + (System.currentTimeMillis() - t0));
        System.out.println("TOASTS " + ShadowToast.shownToastCount() + " " + toast());
    }

    @Test
    public void realName() throws Exception {
        tmpLogin("13800000002", "abc123");
        MyAccountActivity a = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        TextView nick = a.findViewById(R.id.tv_nick_name);
        waitFor("nick", () -> nick.getText().length() > 0);
        a.findViewById(R.id.relative_realename_authentication).performClick();
        RealNameAuthenticationActivity r = open(a, RealNameAuthenticationActivity.class);
        waitFor("form", () -> r.findViewById(R.id.scrollview_no_auth).getVisibility() == View.VISIBLE);
        ((EditText) r.findViewById(R.id.edit_name)).setText("李四");
        ((EditText) r.findViewById(R.id.edit_code)).setText("110105194912310021");
        r.findViewById(R.id.btn_commit).performClick();
        System.out.println("TOAST bad " + toast());
        ((EditText) r.findViewById(R.id.edit_code)).setText("11010519491231002X");
        int[] ids = {R.id.image_font, R.id.image_behind, R.id.image_handheld};
        for (int id : ids) {
            r.findViewById(id).performClick();
            pickPicture(r);
        }
        shot(r, "realname");
        r.findViewById(R.id.btn_commit).performClick();
        long t0 = System.currentTimeMillis();
        while (!r.isFinishing() && System.currentTimeMillis() - t0 < 120000) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(50); }
        System.out.println("REALNAME took " + (System.currentTimeMillis() - t0) + " finishing " + r.isFinishing());
        System.out.println("TOAST " + toast());
        RealNameAuthenticationActivity r2 = Robolectric.buildActivity(RealNameAuthenticationActivity.class).setup().get();
        waitFor("review", () -> r2.findViewById(R.id.relative_state_authing).getVisibility() == View.VISIBLE);
        shot(r2, "realname-review");
    }
}
