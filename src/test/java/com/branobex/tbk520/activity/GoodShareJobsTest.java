/*
 * A Robolectric test of the goods share poster, run with native graphics so that the QR code image
 * has real pixels for ZXing to decode. Each test logs in, opens the detail screen through the
 * GoodDetailJobsTest helpers, taps share and builds TaoBaoGoodShareActivity from the started
 * intent. The first test checks the poster fields, the decoded short link, the title limit and
 * preview, the copied password text, the image choices, and the multi-image send intent behind the
 * share panel. The second stops the server before the share screen is built and expects the screen
 * to close.
 */
package com.branobex.tbk520.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.branobex.tbk520.AppTestSupport;
import com.branobex.tbk520.R;
import com.branobex.tbk520.server.StandInServer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static com.branobex.tbk520.activity.GoodDetailJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** TaoBaoGoodShareActivity (H1): the goods poster with its QR code, editable title, password copy and image share. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodShareJobsTest extends AppTestSupport {

    private static String qrText(ImageView image) throws Exception {
        // Assumes that the QR view holds a BitmapDrawable; any other drawable throws
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Reads all pixels as ARGB ints, row by row, with the bitmap width as the row stride,
        // which is the layout that RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns the luminance into black and white for MultiFormatReader, which
        // throws NotFoundException when it finds no code.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    private static PopupWindow panel() {
        PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Returns the latest popup only if it holds the share platform row, so that any other
        // popup the app shows counts as no panel (null).
        return latest != null && latest.getContentView().findViewById(R.id.linear_share_platform) != null ? latest : null;
    }

    @Test
    public void posterShowsTheGoodsAndSharesTheChosenImagesWithIt() throws Exception {
        login("13800000001", "123456");
        TaoKeGoodDetailActivity detail = GoodDetailJobsTest.detail(GoodDetailJobsTest.home(), 1).get();
        detail.findViewById(R.id.image_share).performClick();
        TaoBaoGoodShareActivity share = Robolectric.buildActivity(TaoBaoGoodShareActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        waitFor("the share data", () -> text(share, R.id.tv_good_name).length() > 0);

        assertEquals("补水保湿面膜20片装", text(share, R.id.edit_share_content));
        assertEquals("【在售价】49.90元", text(share, R.id.tv_old_price));
        assertEquals("29.90元", text(share, R.id.tv_current_price));
        String shortLink = qrText(share.findViewById(R.id.image_qr_code));
        // Pattern.quote makes the API base match literally, and the link must end in s/ plus 8
        // word characters; the link itself is the failure message.
        assertTrue(shortLink, shortLink.matches(java.util.regex.Pattern.quote(StandInServer.API + "s/") + "\\w{8}"));
        RecyclerView images = share.findViewById(R.id.recycler_posters);
        assertEquals(3, images.getAdapter().getItemCount());

        // The title follows the edit and is cut at 200 characters.
        EditText title = share.findViewById(R.id.edit_share_content);
        char[] longTitle = new char[205];
        Arrays.fill(longTitle, '好');
        // The field keeps only 200 of the 205 characters set here.
        title.setText(new String(longTitle));
        assertEquals(200, title.length());
        // The poster's goods name mirrors every edit of the title field.
        assertEquals(title.getText().toString(), text(share, R.id.tv_good_name));
        title.setText("面膜特价");
        assertEquals("面膜特价", text(share, R.id.tv_good_name));

        share.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.matches("复制这条信息,￥\\w{11}￥,打开【手机淘宝】即可查看"));
        // The copied text also appears as the hint shown on the screen.
        assertEquals(text(share, R.id.tv_copy_tishi), copied);

        // A second tap takes a choice back; images 1 and 3 stay chosen.
        images.getChildAt(1).performClick();
        // The second tap on position 1 takes that choice back, which leaves positions 0 and 2
        // chosen.
        images.getChildAt(1).performClick();
        images.getChildAt(0).performClick();
        images.getChildAt(2).performClick();
        // Advancing 100 ms lets the selection updates that were posted to the looper run before
        // the selection flags are read.
        passTime(100);
        assertTrue(images.getChildAt(0).findViewById(R.id.image_select).isSelected());
        assertFalse(images.getChildAt(1).findViewById(R.id.image_select).isSelected());

        share.findViewById(R.id.tv_choice_share).performClick();
        waitFor("the share panel", () -> panel() != null && panel().isShowing());
        ((ViewGroup) panel().getContentView().findViewById(R.id.linear_share_platform)).getChildAt(0).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // The text sent with the images is the same short link that the QR code holds.
        assertEquals(shortLink, send.getStringExtra(Intent.EXTRA_TEXT));
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(3, streams.size());
        String poster = streams.get(2).getLastPathSegment();
        // The third stream names a file under down/share on external storage, and that file must
        // have been written with content.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "down/share/" + poster).length() > 0);
    }

    @Test
    public void aFailedShareRequestClosesTheScreen() {
        login("13800000001", "123456");
        TaoKeGoodDetailActivity detail = GoodDetailJobsTest.detail(GoodDetailJobsTest.home(), 1).get();
        detail.findViewById(R.id.image_share).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The server goes down after the share intent has been taken but before the share screen
        // is built, so the share screen's own request is the one that fails.
        serverDown();
        TaoBaoGoodShareActivity share = Robolectric.buildActivity(TaoBaoGoodShareActivity.class, intent).setup().get();
        waitFor("the failed share request", AppTestSupport::allReplied);
        assertTrue(share.isFinishing());
    }
}
