/*
 * Drives the search screen. `openSearch` opens it from a `MainActivity` through its static opener,
 * builds it from the started intent and waits for hot-word chips. Both the hot and history
 * sections hold a `flow_hot_search` container, so `chips` and `chip` serve either one given the
 * section id. A hidden section reads as having no chips. `started` checks what a chip or the
 * search button launched, and `typeAndSearch` saves a word by searching for it and waiting until
 * it heads the history.
 */
package com.branobex.tbk520.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.branobex.tbk520.AppTestSupport;
import com.branobex.tbk520.R;
import com.branobex.tbk520.fragment.CouponJobsTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search screen (TaoBaoSearchActivity): hot words, saved searches and the typed search. */
public class TaoBaoSearchJobsTest extends AppTestSupport {
    /**
     * Assigned by `openSearch`, which every test calls first; all helpers below read through it.
     */
    private TaoBaoSearchActivity search;

    private void openSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TaoBaoSearchActivity.openTaoBaoSearchActivity(main, "");
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Skips started intents that have no component until it reaches the search screen's own
        // intent.
        while (intent.getComponent() == null) {
            intent = shadowOf(main).getNextStartedActivity();
        }
        search = Robolectric.buildActivity(TaoBaoSearchActivity.class, intent).setup().get();
        waitFor("hot words", () -> !chips(R.id.relative_hot_search).isEmpty());
    }

    private ViewGroup section(int id) {
        return search.findViewById(id);
    }

    private List<String> chips(int sectionId) {
        List<String> out = new ArrayList<>();
        ViewGroup flow = section(sectionId).findViewById(R.id.flow_hot_search);
        // Visibility is tested in the loop condition, so a `GONE` section returns an empty list
        // even if stale chips remain in its flow.
        for (int i = 0; section(sectionId).getVisibility() == View.VISIBLE && i < flow.getChildCount(); i++) {
            out.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return out;
    }

    private View chip(int sectionId, String word) {
        ViewGroup flow = section(sectionId).findViewById(R.id.flow_hot_search);
        // Picks the chip by its position among the visible texts. A word that is not shown gives
        // index -1, and `getChildAt` then returns null.
        return flow.getChildAt(chips(sectionId).indexOf(word));
    }

    /** The screen this one started last, passing over permission requests; older starts are dropped. */
    private Intent started() {
        Intent last = null;
        // Drains every queued intent. It keeps the first one the shadow returns that has a
        // component, so intents without one are passed over, and nothing is left queued for the
        // next call.
        for (Intent next = shadowOf(search).getNextStartedActivity(); next != null; next = shadowOf(search).getNextStartedActivity()) {
            last = last == null && next.getComponent() != null ? next : last;
        }
        return last;
    }

    private void typeAndSearch(String word) {
        ((EditText) search.findViewById(R.id.edit_search_content)).setText(word);
        // With text in the box this button searches; its label switches between search and cancel
        // depending on whether the box is empty.
        search.findViewById(R.id.tv_cancel).performClick();
        // The wait checks index 0 because the newest search heads the history.
        waitFor("the saved search", () -> chips(R.id.relative_history_search).indexOf(word) == 0);
    }

    @Test
    public void hotWordsShowAndTheRefreshPagesThroughThem() {
        openSearch();
        List<String> first = chips(R.id.relative_hot_search);
        // The first hot-word page has ten chips. The history section stays hidden until something
        // is searched.
        assertEquals(10, first.size());
        assertEquals("连衣裙", first.get(0));
        assertEquals(View.GONE, section(R.id.relative_history_search).getVisibility());
        View refresh = section(R.id.relative_hot_search).findViewById(R.id.image_refresh);
        // The refresh control pages the hot words. Page 2 holds four chips, and a further tap
        // wraps back to the same first page.
        refresh.performClick();
        waitFor("page 2", () -> chips(R.id.relative_hot_search).size() == 4);
        assertEquals("茶包", chips(R.id.relative_hot_search).get(0));
        refresh.performClick();
        waitFor("page 1 again", () -> chips(R.id.relative_hot_search).equals(first));

        // Tapping a hot word starts the goods list with that word in `key_word` and saves it as
        // the only history entry.
        chip(R.id.relative_hot_search, "面膜").performClick();
        assertEquals("面膜", started().getStringExtra("key_word"));
        waitFor("the saved search", () -> chips(R.id.relative_history_search).equals(Collections.singletonList("面膜")));
    }

    @Test
    public void historyShowsSavedSearchesNewestFirstAndTheTrashClearsThemAfterTheConfirm() {
        openSearch();
        // Repeating the first word does not add a duplicate; it only moves that word back to the
        // front, leaving two entries with it first.
        typeAndSearch("T恤");
        typeAndSearch("零食");
        typeAndSearch("T恤");
        assertEquals(Arrays.asList("T恤", "零食"), chips(R.id.relative_history_search));
        chip(R.id.relative_history_search, "零食").performClick();
        assertEquals("零食", started().getStringExtra("key_word"));

        // In the history section the refresh-id icon acts as the trash, and it asks for
        // confirmation in a dialog.
        View trash = section(R.id.relative_history_search).findViewById(R.id.image_refresh);
        trash.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancelling the dialog leaves both entries in place. Only the confirm button clears the
        // history and hides the section.
        confirm.findViewById(R.id.tv_cancel).performClick();
        passTime(100);
        assertEquals(2, chips(R.id.relative_history_search).size());
        trash.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitFor("the cleared history", () -> section(R.id.relative_history_search).getVisibility() == View.GONE);
    }

    @Test
    public void aTypedWordOpensTheGoodsListAndIsSavedButBlankInputOnlyWarnsOrCancels() {
        openSearch();
        EditText box = search.findViewById(R.id.edit_search_content);
        TextView button = search.findViewById(R.id.tv_cancel);
        // Spaces alone count as blank. The Enter key-up only shows a warning toast, and nothing is
        // started.
        box.setText("   ");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("请输入要搜索的内容", CouponJobsTest.toast());
        assertNull(started());

        // Typing real text turns the button into a search button and shows the clear icon.
        box.setText("蓝牙耳机");
        assertEquals("搜索", button.getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.image_clear_search).getVisibility());
        button.performClick();
        Intent list = started();
        assertEquals("蓝牙耳机", list.getStringExtra("key_word"));
        // The started list loads two goods for the typed word, and the word becomes the single
        // saved search.
        TaoBaoGoodListActivity goods = Robolectric.buildActivity(TaoBaoGoodListActivity.class, list).setup().get();
        waitFor("the goods", () -> TaoBaoGoodListJobsTest.shown(goods, R.id.tv_good_name).size() == 2);
        waitFor("the saved search", () -> chips(R.id.relative_history_search).equals(Collections.singletonList("蓝牙耳机")));

        // Clearing the box restores the cancel label, and tapping it then finishes the search
        // screen instead of searching.
        search.findViewById(R.id.image_clear_search).performClick();
        assertEquals("取消", button.getText().toString());
        button.performClick();
        assertTrue(search.isFinishing());
    }
}
