/*
 * Covers app-wide behaviour of the splash screen and MainActivity: push service start, timed
 * hand-off to the main screen, tab switching, double-back exit, update dialog and download,
 * push-opened chat, clipboard search prompt, screenshot poster and picture cropping. Native
 * graphics mode makes bitmaps hold real pixels, which hasColor and the crop size checks depend on.
 * Tests share the Robolectric application and grant storage where the code writes files. Helpers
 * read the next started activity, the showing UpdataDialog, the latest popup and the clipboard
 * dialog fragment. Some tests reset static state that earlier tests in the same JVM may have set.
 */
package com.branobex.tbk520.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branobex.tbk520.AppTestSupport;
import com.branobex.tbk520.R;
import com.branobex.tbk520.commonclass.OperateMobileSQLite;
import com.branobex.tbk520.dialog.PrimaryClipDialog;
import com.branobex.tbk520.dialog.UpdataDialog;
import com.branobex.tbk520.fragment.FragmentSearchVouchersArtifact;
import com.branobex.tbk520.fragment.FragmentTBKHome;
import com.branobex.tbk520.fragment.FragmentUserInfo;
import com.branobex.tbk520.model.DataSynEvent;
import com.branobex.tbk520.utiles.ChoicePictureUtiles;
import com.branobex.tbk520.utiles.ChoicePictureUtilesO2OHome;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.qiyukf.unicorn.api.Unicorn;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowClipboardManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeNoException;
import static org.robolectric.Shadows.shadowOf;

/** The app-wide jobs: splash, tab bar and exit, update, push chat, clipboard search, screenshot poster, H5 pictures. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityJobsTest extends AppTestSupport {
    private final Application app = RuntimeEnvironment.getApplication();

    private static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void grantStorage() {
        // Grants both read and write storage so the file work under test is not stopped by
        // permission checks.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started; otherwise it consumes the intent and returns its
        // class name.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void splashRegistersPushAndShowsMainAfterThreeSeconds() {
        // Push is switched off first so the test can see that setting carried into the service
        // intent.
        SettingUtiles.setOpenPushOrStopPush(app, false);
        // Uses the launcher intent so WelcomeActivity starts the way a home-screen tap would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // The first started service must be the push service, and every later one the intent
        // service.
        assertEquals(DemoPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent online = null;
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            assertEquals(DemoIntentService.class.getName(), service.getComponent().getClassName());
            // Keeps the last service intent that carries the online extra.
            online = service.hasExtra("com.igexin.sdk.ONLINE") ? service : online;
        }
        // The online extra must be false, matching the setting above. If no intent carried it,
        // online is still null here and this line throws.
        assertFalse("the user's push setting is kept", online.getBooleanExtra("com.igexin.sdk.ONLINE", true));

        // At 2900 ms nothing has started; the next 100 ms reach 3000 ms, and only then is the main
        // screen started.
        passTime(2900);
        assertNull(started(splash));
        passTime(100);
        assertEquals(MainActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());

        // Back during the splash: no main screen follows
        ActivityController<WelcomeActivity> left = Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        // Back pressed, then full teardown: 3000 ms later nothing is started, so the pending
        // hand-off is dropped.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        passTime(3000);
        assertNull(started(left.get()));
    }

    @Test
    public void tabsKeepEachFragmentAndMarkTheSelectedTab() {
        MainActivity main = startMain();
        ViewGroup bar = main.findViewById(R.id.linear_tab);
        int[] selectedIcons = {R.mipmap.tab_home_selected, R.mipmap.tab_search_selected, R.mipmap.tab_my_selected};
        int[] defaultIcons = {R.mipmap.tab_home_default, R.mipmap.tab_search_default, R.mipmap.tab_my_default};
        Fragment[] first = new Fragment[3];
        // The order 1, 2, 0, 2, 1 visits every tab and returns to two of them, so fragment reuse
        // is checked.
        for (int tab : new int[]{1, 2, 0, 2, 1}) {
            bar.getChildAt(tab).performClick();
            // Idling commits the fragment transactions before getFragments is read.
            shadowOf(main.getMainLooper()).idle();
            List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
            for (int i = 0; i < 3; i++) {
                View item = bar.getChildAt(i);
                assertEquals(i == tab, item.findViewById(R.id.tv_tab).isSelected());
                ImageView icon = item.findViewById(R.id.image_tab);
                // Icons are compared by the resource id their drawable was created from.
                assertEquals((i == tab ? selectedIcons : defaultIcons)[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
            for (Fragment f : fragments) {
                // Maps each fragment class to its tab index; any other fragment gets -1 and is
                // skipped.
                int i = f instanceof FragmentTBKHome ? 0 : f instanceof FragmentSearchVouchersArtifact ? 1 : f instanceof FragmentUserInfo ? 2 : -1;
                if (i < 0) continue;
                if (first[i] == null) first[i] = f;
                // The instance first seen for a tab must be the same one on every later round.
                assertSame("each tab's fragment is made once", first[i], f);
                // Only the selected tab's fragment is visible; the others are hidden.
                assertEquals(i != tab, f.isHidden());
            }
        }
        assertNotNull(first[0]);
        assertNotNull(first[1]);
        assertNotNull(first[2]);

        DataSynEvent hide = new DataSynEvent();
        // Count 3 hides the tab bar and count 4 shows it. The check right after post shows
        // delivery happens on this thread.
        hide.setCount(3);
        EventBus.getDefault().post(hide);
        assertEquals(View.GONE, bar.getVisibility());
        DataSynEvent show = new DataSynEvent();
        show.setCount(4);
        EventBus.getDefault().post(show);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        MainActivity main = startMain();
        pressBack(main);
        // The first back press only shows the confirm-exit toast.
        assertTrue(ShadowToast.showedCustomToast("确定退出?", R.id.tv_show));
        // 2100 ms is past the two-second window, so the next press counts as a new first press.
        passTime(2100);
        pressBack(main);
        assertFalse("a second press after two seconds only asks again", main.isFinishing());
        // This press comes 500 ms after the last one, inside the window, so it exits.
        passTime(500);
        SecurityManager before = System.getSecurityManager();
        try {
            // Turns System.exit into a SecurityException so the test JVM survives. The empty
            // checkPermission allows every other action, including restoring the old manager.
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    throw new SecurityException("exit " + status);
                }
            });
        } catch (UnsupportedOperationException newerJdk) {
            // Newer JDKs reject setSecurityManager with UnsupportedOperationException, and the
            // test is then skipped rather than failed.
            assumeNoException("this JDK cannot stop System.exit", newerJdk);
        }
        try {
            pressBack(main);
            fail("the second press ends the process");
        } catch (SecurityException expected) {
            // The activity is already finishing when exit is called.
            assertTrue(main.isFinishing());
        } finally {
            // Restores the earlier manager so later tests in this JVM are unaffected.
            System.setSecurityManager(before);
        }
    }

    private static void pressBack(Activity activity) {
        // Sends only the key-down event; idling runs any work it posted.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(activity.getMainLooper()).idle();
    }

    @Test
    public void newerVersionShowsUpdateAndInstallsTheDownload() throws Exception {
        grantStorage();
        MainActivity main = startMain();
        // The update check replies after start, so the dialog is polled for.
        waitFor("update dialog", () -> updateDialog() != null);
        UpdataDialog dialog = updateDialog();
        assertEquals("发现新版本 V1.0.1", ((TextView) dialog.findViewById(R.id.tv_update_title)).getText().toString());
        String message = ((TextView) dialog.findViewById(R.id.tv_update_message)).getText().toString();
        assertTrue(message, message.startsWith("新版本大小：") && message.contains("修复已知问题"));

        // FileProvider keeps its roots in a static cache, made by an earlier test with that test's app folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        dialog.findViewById(R.id.tv_update_sure).performClick();
        ShadowActivity shadow = shadowOf(main);
        // Peeks without consuming until the next started activity is a VIEW intent, so
        // getNextStartedActivity below still returns it.
        waitFor("installer", () -> shadow.peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadow.peekNextStartedActivity().getAction()));
        Intent install = shadow.getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.branobex.tbk520.fileprovider", install.getData().getAuthority());
        byte[] apk = Files.readAllBytes(new File(main.getFilesDir(), "updata.apk").toPath());
        // APK files are zip archives, so a real download begins with the bytes P and K.
        assertArrayEquals(new byte[]{'P', 'K'}, new byte[]{apk[0], apk[1]});
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sameVersionShowsNoUpdate() {
        grantStorage();
        // Setting the installed version code to 2 means the reply offers nothing newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        MainActivity main = startMain();
        // The stored APK link shows the update reply was handled; the extra 100 ms gives any
        // dialog time to appear.
        waitFor("update reply", () -> !SettingUtiles.getApkUrl(main).isEmpty());
        passTime(100);
        assertNull(updateDialog());
    }

    private static UpdataDialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in getShownDialogs, so only a showing one counts.
            if (dialog instanceof UpdataDialog && dialog.isShowing()) return (UpdataDialog) dialog;
        }
        return null;
    }

    @Test
    public void pushMessageOpensTheChatOnce() {
        Unicorn.logout();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertNull("no chat without a push message", Unicorn.getOpenedSource());
        // A new intent carrying the message extra opens the chat, whose source uri is checked
        // next.
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("com.qiyukf.EXTRA.MSG_CONTENT", "您有一条新消息"));
        assertEquals("在线客服", Unicorn.getOpenedSource().uri);
        // The extra is removed from the activity's intent once handled.
        assertFalse("the message is taken so it opens the chat once", controller.get().getIntent().hasExtra("com.qiyukf.EXTRA.MSG_CONTENT"));
    }

    @Test
    public void clipboardTextOffersSearchAndCancelClearsIt() throws Exception {
        // The "copied inside the app" flag is a static: other tests in this JVM may have left it set.
        Field active = BaseActivityPermisionActivity.class.getDeclaredField("isActive");
        active.setAccessible(true);
        // Setting the flag to false makes the clipboard text count as copied outside the app.
        active.set(null, false);
        grantStorage();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text has surrounding spaces; the dialog and the search both get it trimmed.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "  蓝牙耳机 "));
        // Robolectric's static listener list is used to count the clipboard listeners the app
        // registers.
        Collection<?> clipListeners = ReflectionHelpers.getStaticField(ShadowClipboardManager.class, "listeners");
        int listenersBefore = clipListeners.size();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        clipDialog(main, "蓝牙耳机").findViewById(R.id.tv_search).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(TaoBaoGoodListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("蓝牙耳机", list.getStringExtra("key_word"));
        // Searching empties the clipboard so the same text is not offered again.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Search history is saved asynchronously; its first row holds the keyword.
        waitFor("history", () -> !new OperateMobileSQLite(main).queryDb().isEmpty());
        assertEquals("蓝牙耳机", new OperateMobileSQLite(main).queryDb().get(0).getKeyWord());

        // Text copied in another app while this one is in the background is offered on return.
        controller.pause().stop();
        // Marking the process as cached makes the app look backgrounded while the clip changes.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(background));
        clipboard.setPrimaryClip(ClipData.newPlainText("", "连衣裙"));
        // Returning to the foreground offers the new clipboard text.
        controller.restart().resume();
        clipDialog(main, "连衣裙").findViewById(R.id.tv_cancel).performClick();
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Cancel clears the clipboard and starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        // the dialog was shown twice: one listener was added, and it goes with the screen
        assertEquals(listenersBefore + 1, clipListeners.size());
        controller.pause().stop().destroy();
        // Destroying the screen removes its listener, bringing the count back.
        assertEquals(listenersBefore, clipListeners.size());
    }

    private static View clipDialog(MainActivity main, String text) {
        // Idling lets the dialog fragment show before the search below.
        shadowOf(main.getMainLooper()).idle();
        PrimaryClipDialog dialog = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // If several are showing, the last one found wins.
            if (f instanceof PrimaryClipDialog && f.isAdded() && ((PrimaryClipDialog) f).getDialog().isShowing()) {
                dialog = (PrimaryClipDialog) f;
            }
        }
        assertNotNull("clipboard dialog", dialog);
        View content = dialog.getDialog().getWindow().getDecorView();
        assertEquals(text, ((TextView) content.findViewById(R.id.tv_clip_content)).getText().toString());
        return content;
    }

    @Test
    public void screenshotMakesAPosterToShareOrCopy() throws Exception {
        grantStorage();
        MainActivity main = startMain();
        // The stored APK link is also the link the poster shares. updateDialog() must be showing
        // here or dismiss throws.
        waitFor("app link", () -> !SettingUtiles.getApkUrl(main).isEmpty());
        String link = SettingUtiles.getApkUrl(main);
        updateDialog().dismiss();

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "Screenshot_20240101.png");
        values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, "Pictures/Screenshots");
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
        // Inserts a MediaStore row shaped like a screenshot, reads back its DATA path and writes a
        // real PNG there.
        Uri row = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Cursor c = main.getContentResolver().query(row, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        c.moveToFirst();
        File shot = new File(c.getString(0));
        c.close();
        shot.getParentFile().mkdirs();
        // A full-screen bitmap in one colour lets the poster be checked for that colour.
        Bitmap screen = Bitmap.createBitmap(main.getResources().getDisplayMetrics().widthPixels,
                main.getResources().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888);
        screen.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // notifyChange wakes the media observer; idling and 1500 ms let its delayed work run.
        main.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        shadowOf(main.getMainLooper()).idle();
        passTime(1500);
        waitFor("poster popup", () -> popupWith(R.id.btn_share) != null);

        File[] posters = new File(Environment.getExternalStorageDirectory(), "down/share").listFiles();
        // Sorting by name in descending order puts the poster with the greatest name first.
        Arrays.sort(posters, Comparator.comparing(File::getName).reversed());
        Bitmap poster = BitmapFactory.decodeFile(posters[0].getAbsolutePath());
        assertTrue("the screenshot is on the poster", hasColor(poster, 0x3366CC));
        // Black pixels stand for the QR code.
        assertTrue("the QR code is on the poster", hasColor(poster, 0x000000));

        View share = popupWith(R.id.btn_share).getContentView().findViewById(R.id.btn_share);
        share.performClick();
        platform("Wechat").performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The chosen platform starts a chooser that wraps the SEND intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
        // The shared stream points at the poster file.
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith(posters[0].getName()));

        share.performClick();
        // Reopening share and choosing the copy tag puts the link on the clipboard.
        platform("copy").performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private static boolean hasColor(Bitmap bitmap, int rgb) {
        // Samples every second pixel in each direction. A pixel matches when its channel
        // differences sum below 30; 0x3A66CC against 0x3366CC gives 7, a match. Alpha is ignored.
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                int p = bitmap.getPixel(x, y);
                if (Math.abs(((p >> 16) & 255) - ((rgb >> 16) & 255)) + Math.abs(((p >> 8) & 255) - ((rgb >> 8) & 255))
                        + Math.abs((p & 255) - (rgb & 255)) < 30) {
                    return true;
                }
            }
        }
        return false;
    }

    private PopupWindow popupWith(int id) {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // Only the most recent popup is checked; it is returned only if it contains the view id.
        return popup != null && popup.getContentView().findViewById(id) != null ? popup : null;
    }

    private View platform(String tag) {
        LinearLayout platforms = popupWith(R.id.linear_share_platform).getContentView().findViewById(R.id.linear_share_platform);
        // Platform views are found by tag, such as Wechat or copy.
        return platforms.findViewWithTag(tag);
    }

    @Test
    public void pickedPictureComesBackAsBase64DataUri() throws Exception {
        grantStorage();
        MainActivity main = startMain();
        String[] got = new String[1];
        // The instance is made for a 900 by 600 output, and its listener stores the returned
        // string.
        ChoicePictureUtilesO2OHome.getInstance(900, 600).listenner = uri -> got[0] = uri;
        // Request 10000 is the pick; a cancelled pick starts no crop.
        shadowOf(main).callOnActivityResult(10000, Activity.RESULT_CANCELED, null);
        assertNull("a cancelled pick starts no crop", shadowOf(main).getNextStartedActivityForResult());

        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.png");
        picture.getParentFile().mkdirs();
        // A 1200 by 1200 picture, larger than the crop target.
        Bitmap photo = Bitmap.createBitmap(1200, 1200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF00AA00);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).callOnActivityResult(10000, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        // The crop is started with request code 10002.
        assertEquals(10002, crop.requestCode);
        Activity cropper = Robolectric.buildActivity(ChoicePictureUtiles.CropActivity.class, crop.intent).setup().get();
        // The cropper's result is fed back into main, as the system would do.
        shadowOf(main).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        assertTrue(got[0].startsWith("data:image/jpeg;base64,"));
        // The MIME decoder accepts line breaks inside the Base64 text.
        byte[] jpeg = java.util.Base64.getMimeDecoder().decode(got[0].substring("data:image/jpeg;base64,".length()));
        Bitmap cropped = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The output is exactly the 900 by 600 size passed to getInstance.
        assertEquals(900, cropped.getWidth());
        assertEquals(600, cropped.getHeight());
    }
}
