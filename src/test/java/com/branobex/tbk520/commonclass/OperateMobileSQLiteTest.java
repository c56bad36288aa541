package com.branobex.tbk520.commonclass;

import android.content.Context;

import com.branobex.tbk520.model.TaoBaoHistoryData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Search history as TaoBaoSearchActivity keeps it: each search is saved with insertDb, the screen
 * shows queryDb reversed, and the clear button calls deleteAllDb.
 */
@RunWith(RobolectricTestRunner.class)
public class OperateMobileSQLiteTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    /** The keywords in the order the search screen lists them (newest first). */
    private static List<String> shownKeywords(OperateMobileSQLite operateSQLite) {
        ArrayList<TaoBaoHistoryData> list = operateSQLite.queryDb();
        Collections.reverse(list);
        List<String> keywords = new ArrayList<>();
        for (TaoBaoHistoryData data : list) {
            keywords.add(data.getKeyWord());
        }
        return keywords;
    }

    @Test
    public void savedKeywordsAreShownNewestFirstAndASearchedAgainKeywordMovesToTheFront() {
        OperateMobileSQLite screen = new OperateMobileSQLite(context);
        assertTrue(screen.insertDb(0, "连衣裙", ""));
        assertTrue(screen.insertDb(0, "手机壳", ""));
        // The clipboard prompt of BaseActivityPermisionActivity saves through its own instance.
        new OperateMobileSQLite(context).insertDb(1, "运动鞋", "16");
        assertTrue(screen.insertDb(0, "连衣裙", ""));

        // A new screen opens the same database.
        OperateMobileSQLite reopened = new OperateMobileSQLite(context);
        assertEquals(Arrays.asList("连衣裙", "运动鞋", "手机壳"), shownKeywords(reopened));
        TaoBaoHistoryData fromClipboard = reopened.queryDb().get(1);
        assertEquals(1, fromClipboard.getSearchType());
        assertEquals("16", fromClipboard.getCatId());
    }

    @Test
    public void clearingEmptiesTheHistory() {
        OperateMobileSQLite screen = new OperateMobileSQLite(context);
        screen.insertDb(0, "连衣裙", "");
        screen.insertDb(0, "手机壳", "");

        screen.deleteAllDb();

        assertEquals(0, new OperateMobileSQLite(context).queryDb().size());
    }
}
