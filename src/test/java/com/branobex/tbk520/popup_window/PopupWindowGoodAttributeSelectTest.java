/*
 * Tests the quantity counter of PopupWindowGoodAttributeSelect, opened in a bare AppCompatActivity
 * with data built by popupData. openCounter registers a listener that appends every number passed
 * to getGoodAttribute to numbers. It then measures and lays out the popup content, so the
 * CounterView can be read and tapped without being shown in a window.
 */
package com.branobex.tbk520.popup_window;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.branobex.tbk520.R;
import com.branobex.tbk520.model.good_detail.AttributeList;
import com.branobex.tbk520.model.good_detail.SelectPopupData;
import com.branobex.tbk520.model.good_detail.Selected;
import com.branobex.tbk520.widget.CounterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The quantity counter of the spec popup: it starts at the chosen quantity, is capped by the
 * stock (or, from the goods detail, by the purchase limit left) and never goes below 1; every
 * change of the quantity reaches the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupWindowGoodAttributeSelectTest {
    /**
     * JUnit creates a new test instance for each test, so this list starts empty every time.
     */
    private final List<Integer> numbers = new ArrayList<>();

    private CounterView openCounter(boolean isFromGoodDetail, SelectPopupData data) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PopupWindowGoodAttributeSelect popup = new PopupWindowGoodAttributeSelect(activity, isFromGoodDetail);
        popup.setSelectGoodAttrListenner(new PopupWindowGoodAttributeSelect.SelectGoodAttributeListenner() {
            @Override
            public void goToGoodDetail(int position) {
            }

            @Override
            public void getGoodAttribute(String attributeName, String attributeId, int number, int position, String json) {
                numbers.add(number);
            }
        });
        View content = popup.initPopupWindow(data).getContentView();
        // An exact 1080 by 6000 measure and layout gives the content real sizes without attaching
        // it to a window.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 6000);
        return (CounterView) content.findViewById(R.id.operate_num);
    }

    private static SelectPopupData popupData(int selectNum, int goodNumber) {
        SelectPopupData data = new SelectPopupData();
        Selected selected = new Selected();
        // An empty attribute list and an empty default spec give a popup with no spec choices.
        // selectNum is the starting quantity and goodNumber is the stock.
        selected.setAttributeList(new ArrayList<AttributeList>());
        data.setSelected(selected);
        data.setDefaultAttributeSpec("");
        data.setSelectNum(selectNum);
        data.setGoodNumber(goodNumber);
        return data;
    }

    @Test
    public void quantityStaysBetweenOneAndStock() {
        // The starting quantity of 5 shows as 3, because the stock is 3.
        CounterView counter = openCounter(false, popupData(5, 3));
        assertEquals("3", counter.etCount.getText().toString());
        counter.findViewById(R.id.tv_plus).performClick();
        assertEquals("3", counter.etCount.getText().toString());
        for (int i = 0; i < 3; i++) {
            counter.findViewById(R.id.tv_minus).performClick();
        }
        assertEquals("1", counter.etCount.getText().toString());
        // Four taps leave exactly three reported numbers, 3, 2 and 1.
        assertEquals("[3, 2, 1]", numbers.toString());
    }

    @Test
    public void purchaseLimitCapsQuantityFromGoodDetail() {
        SelectPopupData data = popupData(1, 99);
        // Purchase-limit flag, limit and already-ordered count take effect only with
        // isFromGoodDetail true.
        data.setIs_xiangou("1");
        data.setXiangou_num("5");
        data.setXianggou_order_num("2");
        CounterView counter = openCounter(true, data);
        counter.findViewById(R.id.tv_plus).performClick();
        counter.findViewById(R.id.tv_plus).performClick();
        // The second plus leaves the count at 2, and only that one change is reported.
        assertEquals("2", counter.etCount.getText().toString());
        assertEquals("[2]", numbers.toString());
    }

    /** Data without a selected spec part still opens the popup at the chosen quantity. */
    @Test
    public void opensWithoutSelectedSpecs() {
        SelectPopupData data = popupData(2, 5);
        // A null Selected is the case under test here.
        data.setSelected(null);
        assertEquals("2", openCounter(false, data).etCount.getText().toString());
    }
}
