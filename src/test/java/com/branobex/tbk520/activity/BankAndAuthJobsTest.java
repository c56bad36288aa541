/*
 * Robolectric tests for the bank card screen, real-name verification and the bank card step of the
 * phone change wizard, run against the StandInServer that AppTestSupport starts for each test.
 * They reuse AccountJobsTest's static helpers. They add three of their own, which AccountJobsTest
 * calls in turn. pickPicture and pickFromGallery fake the gallery and crop round trip,
 * uploadsSucceed points a screen's Qiniu uploader at a local HTTP server, and layOut sizes a
 * RecyclerView so its rows are bound.
 */
package com.branobex.tbk520.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.branobex.tbk520.AppTestSupport;
import com.branobex.tbk520.R;
import com.branobex.tbk520.utiles.ChoicePictureUtiles;
import com.branobex.tbk520.utiles.UpLoadImageToQNiuUtiles;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ProxyConfiguration;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;

import static com.branobex.tbk520.activity.AccountJobsTest.account;
import static com.branobex.tbk520.activity.AccountJobsTest.next;
import static com.branobex.tbk520.activity.AccountJobsTest.text;
import static com.branobex.tbk520.activity.AccountJobsTest.toast;
import static com.branobex.tbk520.activity.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bank card (D9), real name (D12) and the bank card picker of the change-phone identity check. */
public class BankAndAuthJobsTest extends AppTestSupport {

    /** Picks a gallery picture through the ChangeHeadPicture dialog the activity just opened, and lets it be cropped. */
    static void pickPicture(Activity activity) throws IOException {
        // Lets the dialog opened by the click show before it is fetched as the latest one.
        passTime(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_local_phoyo).performClick();
        pickFromGallery(activity);
    }

    /** Answers the gallery pick the activity just started with a picture, and lets it be cropped. */
    static void pickFromGallery(Activity activity) throws IOException {
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A blank 120x90 PNG in the cache folder serves as the picked picture; only its being a
        // decodable image matters.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the pick with the file's URI. The activity is expected to start a crop next.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        // Runs the crop screen on the crop intent and hands its result back to the activity that
        // started it.
        Activity cropped = Robolectric.buildActivity(ChoicePictureUtiles.CropActivity.class, crop).setup().get();
        shadowOf(activity).receiveResult(crop, shadowOf(cropped).getResultCode(), shadowOf(cropped).getResultIntent());
    }

    /**
     * Static, so one server is created and kept for the whole run across tests; nothing here stops
     * it.
     */
    private static HttpServer qiniu;

    /** Sends the screen's picture uploads to a local answer like Qiniu's, as its cloud is out of reach here. */
    static void uploadsSucceed(Activity screen) throws Exception {
        if (qiniu == null) {
            // Port 0 lets the system pick a free port, read back below through getAddress.
            qiniu = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // Every path gets a 200 JSON reply with a hash field. The length is sent up front from
            // the byte count.
            qiniu.createContext("/", ex -> {
                byte[] body = "{\"hash\":\"stand-in\"}".getBytes();
                ex.getResponseHeaders().set("Content-Type", "application/json");
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
                ex.close();
            });
            qiniu.start();
        }
        // getDeclaredField looks only at the screen's own class, so the uploader field must be
        // declared there under exactly this name, or this throws.
        Field utiles = screen.getClass().getDeclaredField("upLoadImageToQNiuUtiles");
        Field manager = UpLoadImageToQNiuUtiles.class.getDeclaredField("uploadManager");
        utiles.setAccessible(true);
        manager.setAccessible(true);
        // Replaces the uploader's UploadManager with one that uses plain HTTP, a fixed upload host
        // and the local server as proxy. Every upload request then reaches that server whatever
        // the host.
        manager.set(utiles.get(screen), new UploadManager(new Configuration.Builder().useHttps(false)
                .zone(new FixedZone(new String[]{"upload.example"}))
                .proxy(new ProxyConfiguration("127.0.0.1", qiniu.getAddress().getPort())).build()));
    }

    /** Lays a list out tall enough to bind its rows (and a load-more footer). */
    static void layOut(View view) {
        // A 6000 px height is far more than the rows need, so every row, and any footer, is bound.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 6000);
    }

    @Test
    public void boundCardShowsAndIsChosenForWithdrawal() {
        login("13800000001", "123456");
        // Opens the withdrawal screen in the mode that offers a bank card choice.
        ShoppingPointDetailActivity withdraw = Robolectric.buildActivity(ShoppingPointDetailActivity.class,
                new Intent().putExtra("from_type", 1).putExtra("canWithdrawMoney", "50")).setup().get();
        withdraw.findViewById(R.id.relative_choice_bank).performClick();
        // Peeked before next consumes it, so the card screen's result can be handed back.
        Intent chooser = shadowOf(withdraw).peekNextStartedActivity();
        MobileShopBindBankActivity bank = next(withdraw, MobileShopBindBankActivity.class);
        // The card row is hidden until the bound-card reply arrives.
        waitFor("the bound card", () -> bank.findViewById(R.id.realtive_bank).getVisibility() == View.VISIBLE);
        assertEquals("招商银行", text(bank, R.id.tv_bankName));
        assertEquals("5437", text(bank, R.id.tv_bankCode));
        bank.findViewById(R.id.realtive_bank).performClick();
        // Tapping the card picks it and finishes the screen.
        assertTrue(bank.isFinishing());
        shadowOf(withdraw).receiveResult(chooser, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
        // The chosen card shows as bank name plus its last four digits.
        assertEquals("招商银行(尾号5437)", text(withdraw, R.id.tv_bank_name));
    }

    @Test
    public void cardIsBoundWithNameNumberAndBank() {
        login("13800000001", "123456");
        MyPurseActivity wallet = Robolectric.buildActivity(MyPurseActivity.class).setup().get();
        wallet.findViewById(R.id.relative_bank_card).performClick();
        MobileShopBindBankActivity bank = next(wallet, MobileShopBindBankActivity.class);
        waitFor("the bound card", () -> bank.findViewById(R.id.realtive_bank).getVisibility() == View.VISIBLE);
        // With a card already bound, submit is expected to switch the screen to its bind form.
        bank.findViewById(R.id.btn_submit).performClick();
        passTime(0);
        assertEquals("绑定银行卡", text(bank, R.id.tv_title));
        // The ID number is filled in from the real-name record, which arrives by its own reply.
        waitFor("the ID number from the real name", () -> text(bank, R.id.edit_code).equals("11010519491231002X"));
        bank.findViewById(R.id.btn_submit).performClick();
        // An empty name is refused locally, before any request.
        assertEquals("请输入真实名字", toast());
        type(bank, R.id.edit_name, "张三");
        type(bank, R.id.edit_bank_code, "6222021234567890127");
        type(bank, R.id.edit_bank_adress, "工商银行");
        bank.findViewById(R.id.btn_submit).performClick();
        // The server refuses the first card number; the second, below, differs only in its last
        // digit and is accepted.
        waitFor("the refusal", () -> "银行卡号不正确".equals(toast()));
        type(bank, R.id.edit_bank_code, "6222021234567890128");
        bank.findViewById(R.id.btn_submit).performClick();
        waitFor("the card bound", () -> "银行卡绑定成功".equals(toast()));
        // Lets the posted switch back to the card list run.
        passTime(0);
        assertEquals("我的银行卡", text(bank, R.id.tv_title));
        // The null check covers a card row that is not in the view tree yet.
        waitFor("the card list", () -> bank.findViewById(R.id.realtive_bank) != null
                && bank.findViewById(R.id.realtive_bank).getVisibility() == View.VISIBLE);
    }

    /**
     * No login here, so the request for the ID number is refused. The field must stay empty once
     * that reply has been delivered.
     */
    @Test
    public void bindFormRefusedItsIdNumberKeepsItEmpty() {
        MobileShopBindBankActivity bank = Robolectric.buildActivity(MobileShopBindBankActivity.class).setup().get();
        waitFor("the refusal without login", AppTestSupport::allReplied);
        assertEquals("", text(bank, R.id.edit_code));
    }

    @Test
    public void bindingWithoutRealNameOpensRealName() {
        login("13800000002", "abc123");
        MyPurseActivity wallet = Robolectric.buildActivity(MyPurseActivity.class).setup().get();
        wallet.findViewById(R.id.relative_bank_card).performClick();
        // The controller is kept so this first screen can be torn down on purpose below.
        ActivityController<MobileShopBindBankActivity> left = Robolectric.buildActivity(MobileShopBindBankActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup();
        // This user has no card, so the empty state with its bind button is shown.
        waitFor("the empty state", () -> left.get().findViewById(R.id.btn_bind_bank).getVisibility() == View.VISIBLE);
        left.get().findViewById(R.id.btn_bind_bank).performClick();
        // left before the reply, which then finds no screen
        left.pause().stop().destroy();
        waitFor("the reply", AppTestSupport::allReplied);

        // Second try, with the screen left open this time.
        wallet.findViewById(R.id.relative_bank_card).performClick();
        MobileShopBindBankActivity bank = next(wallet, MobileShopBindBankActivity.class);
        waitFor("the empty state", () -> bank.findViewById(R.id.btn_bind_bank).getVisibility() == View.VISIBLE);
        bank.findViewById(R.id.btn_bind_bank).performClick();
        // The wait ends when the refusal starts the real-name screen; the toast shown alongside is
        // checked next.
        waitFor("the real-name screen", () -> shadowOf(bank).peekNextStartedActivity() != null);
        assertEquals("请先进行实名认证", toast());
        next(bank, RealNameAuthenticationActivity.class);
    }

    @Test
    public void realNameIsSubmittedThenUnderReview() throws Exception {
        MyAccountActivity account = account("13800000002", "abc123");
        account.findViewById(R.id.relative_realename_authentication).performClick();
        RealNameAuthenticationActivity real = next(account, RealNameAuthenticationActivity.class);
        waitFor("the form", () -> real.findViewById(R.id.scrollview_no_auth).getVisibility() == View.VISIBLE);
        type(real, R.id.edit_name, "李四");
        // This ID number is refused locally for its format.
        type(real, R.id.edit_code, "110105194912310021");
        real.findViewById(R.id.btn_commit).performClick();
        assertEquals("身份证号格式出错", toast());
        type(real, R.id.edit_code, "11010519491231002X");
        real.findViewById(R.id.btn_commit).performClick();
        // The front photo is required before anything is sent.
        assertEquals("请选择身份证正面照", toast());
        // Each of the three photos goes through the picture dialog, gallery and crop.
        for (int photo : new int[]{R.id.image_font, R.id.image_behind, R.id.image_handheld}) {
            real.findViewById(photo).performClick();
            pickPicture(real);
        }
        real.findViewById(R.id.btn_commit).performClick();
        // Qiniu's cloud is out of reach here: the failed upload is told, and nothing is submitted
        waitFor("the upload failure", () -> "图片上传失败".equals(toast()));
        // A failed upload leaves the form open for another try.
        assertFalse(real.isFinishing());
        uploadsSucceed(real);
        real.findViewById(R.id.btn_commit).performClick();
        waitFor("the submission", real::isFinishing);
        assertEquals("提交成功，请等待审核", toast());
        // The caller is told of success through the is_success extra, which defaults to false
        // here.
        assertTrue(shadowOf(real).getResultIntent().getBooleanExtra("is_success", false));
        account.findViewById(R.id.relative_realename_authentication).performClick();
        RealNameAuthenticationActivity again = next(account, RealNameAuthenticationActivity.class);
        // Opened again, the screen shows the under-review state instead of the form.
        waitFor("the review state", () -> again.findViewById(R.id.relative_state_authing).getVisibility() == View.VISIBLE);
    }

    @Test
    public void verifiedUserSeesNameCardAndTime() {
        MyAccountActivity account = account("13800000001", "123456");
        account.findViewById(R.id.relative_realename_authentication).performClick();
        RealNameAuthenticationActivity real = next(account, RealNameAuthenticationActivity.class);
        // Waits for both the verified block and the filled name, as the block may show before the
        // record's text.
        waitFor("the verified state", () -> real.findViewById(R.id.relative_success_state).getVisibility() == View.VISIBLE
                && text(real, R.id.tv_realname).length() > 0);
        assertEquals("张三", text(real, R.id.tv_realname));
        assertEquals("11010519491231002X", text(real, R.id.tv_cardid));
        assertEquals("2024-03-01 10:00:00", text(real, R.id.tv_time));
    }

    /** N4 when no SMS can be received: pay password, then a card from the bank card picker and the ID number. */
    @Test
    public void bankCardPickerServesTheIdentityCheck() {
        login("13800000001", "123456");
        // The wizard is opened directly, with the bound phone as its extra.
        ModifyTelephoneActivity wizard = Robolectric.buildActivity(ModifyTelephoneActivity.class,
                new Intent().putExtra("telephone", "13800000001")).setup().get();
        // Two passes through the pay password step. The first backs out before the reply, and only
        // the second goes on.
        for (int tries = 0; tries < 2; tries++) {
            wizard.findViewById(R.id.tv_phone_disable_receive).performClick();
            passTime(0);
            type(wizard, R.id.edit_pay_psw, "666666");
            wizard.findViewById(R.id.btn_psw_next).performClick();
            if (tries == 0) {
                // back before the check's reply, which then finds its step gone
                wizard.onBackPressed();
                // The late reply must be delivered without harm before the second pass starts.
                waitFor("the check's reply", AppTestSupport::allReplied);
            }
        }
        waitFor("the identity step", () -> wizard.findViewById(R.id.btn_body_next) != null && wizard.findViewById(R.id.btn_body_next).isShown());
        wizard.findViewById(R.id.btn_body_next).performClick();
        // Going on without a card is refused locally.
        assertEquals("请选择银行卡", toast());
        wizard.findViewById(R.id.relative_choice_bank).performClick();
        waitFor("the bank card picker", () -> shadowOf(wizard).peekNextStartedActivity() != null);
        // Peeked before next consumes it, so the picker's result can be handed back.
        Intent pickerIntent = shadowOf(wizard).peekNextStartedActivity();
        ChoiceBankCardActivity picker = next(wizard, ChoiceBankCardActivity.class);
        RecyclerView cards = picker.findViewById(R.id.recycler_bank);
        // The user has exactly one bound card.
        waitFor("the cards", () -> cards.getAdapter().getItemCount() == 1);
        layOut(cards);
        assertEquals("招商银行(尾号5437)", ((android.widget.TextView) cards.getChildAt(0).findViewById(R.id.tv_bank_name)).getText().toString());
        // Tapping the card picks it and sets the picker's result.
        cards.getChildAt(0).performClick();
        shadowOf(wizard).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("招商银行(尾号5437)", text(wizard, R.id.tv_bank_message));
        // The full card number and the ID number complete the identity check.
        type(wizard, R.id.edit_bank_id, "6225880137665437");
        type(wizard, R.id.edit_body_id, "11010519491231002X");
        wizard.findViewById(R.id.btn_body_next).performClick();
        waitFor("the new phone form", () -> shadowOf(wizard).peekNextStartedActivity() != null);
        // Passing the check opens the new phone form in mode 5.
        assertEquals(5, next(wizard, ModifyMessageActivity.class).getIntent().getIntExtra("type", -1));
    }
}
