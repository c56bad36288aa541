/*
 * Drives the message centre, article pages, customer service and feedback screens under
 * Robolectric, logging in through AppTestSupport and clicking real views while waitFor holds each
 * step until its reply has arrived. Helpers come from AccountJobsTest (next, text, toast, type)
 * and BankAndAuthJobsTest (layOut, pickFromGallery, uploadsSucceed). A RecyclerView has no child
 * rows until it is laid out, so layOut must run before rowText reads a row. Each test builds its
 * own MainActivity or SettingActivity and follows the screens it starts, one after another.
 */
package com.branobex.tbk520.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branobex.tbk520.AppTestSupport;
import com.branobex.tbk520.R;
import com.qiyukf.unicorn.api.Unicorn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.branobex.tbk520.activity.AccountJobsTest.next;
import static com.branobex.tbk520.activity.AccountJobsTest.text;
import static com.branobex.tbk520.activity.AccountJobsTest.toast;
import static com.branobex.tbk520.activity.AccountJobsTest.type;
import static com.branobex.tbk520.activity.BankAndAuthJobsTest.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages and articles (N2), customer service, feedback (N1). */
public class MessagesJobsTest extends AppTestSupport {

    /**
     * Reads view id in the row-th child the list has laid out, so row counts laid-out children,
     * not adapter positions; a missing child or view throws.
     */
    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void messagesAreListedAndDeletedAndArticlesPageIntoDetail() {
        login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.relative_message).performClick();
        NewsActivity news = next(main, NewsActivity.class);
        RecyclerView messages = news.findViewById(R.id.recycler_message);
        // Three messages are expected, and the header below shows all three as unread before
        // anything is deleted.
        waitFor("the messages", () -> messages.getAdapter().getItemCount() == 3);
        assertEquals("系统消息(3条未读)", text(news, R.id.tv_system_num));
        // The list gets child views only after a layout pass, so rowText below needs this call
        // first.
        layOut(messages);
        assertEquals("整点抢购开始啦", rowText(messages, 0, R.id.tv_message_title));
        // Deleting the first row should drop the count from 3 to 2, raise a toast and leave the
        // header at 0 unread.
        messages.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        waitFor("the message deleted", () -> messages.getAdapter().getItemCount() == 2);
        assertEquals("消息已删除", toast());
        assertEquals("系统消息(0条未读)", text(news, R.id.tv_system_num));

        news.findViewById(R.id.relative_letters).performClick();
        GXWLettersActivity letters = next(news, GXWLettersActivity.class);
        RecyclerView articles = letters.findViewById(R.id.recycler_letters);
        // The first page alone fills the adapter with 11 items.
        waitFor("the first page", () -> articles.getAdapter().getItemCount() == 11);
        // The second page fails first and is asked for again when the footer is drawn again.
        serverDown();
        // Laying out reaches the footer, which asks for the second page while the server is down.
        layOut(articles);
        // The failing request must have replied before the server comes back, so only the request
        // made after serverUp can succeed.
        waitFor("the failed second page", AppTestSupport::allReplied);
        serverUp();
        articles.getAdapter().notifyDataSetChanged();
        layOut(articles);
        // The second page adds two items, taking the count from 11 to 13; the next layOut creates
        // the row views that rowText reads.
        waitFor("the second page", () -> articles.getAdapter().getItemCount() == 13);
        layOut(articles);
        // Index 11 holds a row only once the count has grown past the first page's 11 items.
        assertEquals("客服服务时间", rowText(articles, 11, R.id.tv_letter_title));
        // Opening the first article must show the same title on its detail screen once that
        // screen's reply has filled it in.
        articles.getChildAt(0).performClick();
        LettersDetailActivity detail = next(letters, LettersDetailActivity.class);
        waitFor("the article", () -> text(detail, R.id.tv_letter_title).length() > 0);
        assertEquals(rowText(articles, 0, R.id.tv_letter_title), text(detail, R.id.tv_letter_title));
    }

    @Test
    public void customerServiceOpensTheChat() {
        login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(R.id.linear_tab)).getChildAt(2).performClick();
        passTime(100);
        main.findViewById(R.id.linear_custom_server).performClick();
        CustomServiceActivity service = next(main, CustomServiceActivity.class);
        // The chat screen is expected to finish as soon as it has opened the chat, and the source
        // it opened must carry the uri 在线客服.
        assertTrue(service.isFinishing());
        assertEquals("在线客服", Unicorn.getOpenedSource().uri);
    }

    @Test
    public void feedbackIsSentWithTypePhoneTextAndPicture() throws Exception {
        login("13800000002", "abc123");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.relative_feed_back).performClick();
        FeedBackActivity feedback = next(settings, FeedBackActivity.class);
        feedback.findViewById(R.id.relative_choice_type).performClick();
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.listview_feed_type);
        // Position 4 of the popup's type list is the entry the next line expects to see in the
        // type field.
        types.performItemClick(null, 4, 4);
        assertEquals("功能异常", text(feedback, R.id.tv_feed_type));
        // With a seven-digit phone and no content yet, commit stops at the phone-format toast.
        type(feedback, R.id.edit_phone, "1380000");
        feedback.findViewById(R.id.tv_commit).performClick();
        assertEquals("手机号码格式有误", toast());
        type(feedback, R.id.edit_phone, "13800000002");
        type(feedback, R.id.edit_content, "打开订单页时闪退");
        // the soft keyboard's action key passes no key event
        ((EditText) feedback.findViewById(R.id.edit_phone)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        ((EditText) feedback.findViewById(R.id.edit_content)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The counter shows the content length over a 500 limit: 打开订单页时闪退 is 8 characters, hence
        // 8/500.
        assertEquals("8/500", text(feedback, R.id.tv_size));
        ViewGroup pictures = feedback.findViewById(R.id.flow_image);
        // The first child of the picture flow is the tile that starts picking; after one picture
        // has been picked, the flow holds two children.
        pictures.getChildAt(0).findViewById(R.id.image_goods).performClick();
        BankAndAuthJobsTest.pickFromGallery(feedback);
        assertEquals(2, pictures.getChildCount());
        // Uploads are set to succeed before commit, which then sends the feedback, closes the
        // screen and shows the thanks toast.
        BankAndAuthJobsTest.uploadsSucceed(feedback);
        feedback.findViewById(R.id.tv_commit).performClick();
        waitFor("the feedback sent", feedback::isFinishing);
        assertEquals("感谢您的反馈", toast());
    }
}
