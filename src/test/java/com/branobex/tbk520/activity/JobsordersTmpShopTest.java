package com.branobex.tbk520.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branobex.tbk520.AppTestSupport;
import com.branobex.tbk520.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobsordersTmpShopTest extends AppTestSupport {
    static void settle() throws Exception { for (int k = 0; k < 60; k++) { passTime(20); Thread.sleep(20); } }

    static void chips(View v, ArrayList<TextView> out) {
        if (v.getId() == R.id.textView_item) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) chips(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void look() throws Exception {
        login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView strip = main.findViewById(R.id.recyclerSecondKill);
        waitFor("strip", () -> strip.getChildCount() > 0);
        settle();
        strip.getChildAt(0).findViewById(R.id.linear_item).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        GoodDetailActivity d = Robolectric.buildActivity(GoodDetailActivity.class, next).setup().get();
        settle();
        screenshot(d.getWindow().getDecorView(), new File("/tmp/jo/g1.png"));
        d.findViewById(R.id.tv_buy).performClick();
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        settle();
        View c = p.getContentView();
        screenshot(c, new File("/tmp/jo/p1.png"));
        c.findViewById(R.id.tv_buy).performClick();
        settle();
        System.out.println("TOAST1 " + ShadowToast.getTextOfLatestToast());
        ArrayList<TextView> cs = new ArrayList<>();
        // layout so ListView rows exist
        c.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(854, View.MeasureSpec.EXACTLY));
        c.layout(0, 0, 480, 854);
        chips(c, cs);
        System.out.println("CHIPS " + cs.size());
        for (TextView t : cs) System.out.println("CHIP " + t.getText());
        cs.get(0).performClick();
        settle();
        c.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(854, View.MeasureSpec.EXACTLY));
        c.layout(0, 0, 480, 854);
        cs.clear(); chips(c, cs);
        if (cs.size() > 2) { cs.get(cs.size() - 1).performClick(); settle(); }
        screenshot(c, new File("/tmp/jo/p2.png"));
        System.out.println("ATTR " + ((TextView) d.findViewById(R.id.relative_choice_attr).findViewById(R.id.tv_flag_value)).getText());
        c.findViewById(R.id.tv_buy).performClick();
        settle();
        System.out.println("TOAST2 " + ShadowToast.getTextOfLatestToast());
        next = shadowOf(d).getNextStartedActivity();
        System.out.println("NEXT " + next);
        SecondKillMakeSureOrderActivity o = Robolectric.buildActivity(SecondKillMakeSureOrderActivity.class, next).setup().get();
        settle();
        screenshot(o.getWindow().getDecorView(), new File("/tmp/jo/o1.png"));
        o.findViewById(R.id.linear_adress).performClick();
        next = shadowOf(o).getNextStartedActivityForResult().intent;
        AdressManageActivity a = Robolectric.buildActivity(AdressManageActivity.class, next).setup().get();
        RecyclerView ra = a.findViewById(R.id.recycler_adress);
        waitFor("addr", () -> ra.getChildCount() > 0);
        ra.getChildAt(0).performClick();
        System.out.println("ADDR result " + shadowOf(a).getResultCode() + " " + shadowOf(a).getResultIntent().getStringExtra("address_id"));
        shadowOf(o).receiveResult(next, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        settle();
        o.findViewById(R.id.tv_go_pay).performClick();
        settle();
        System.out.println("TOAST3 " + ShadowToast.getTextOfLatestToast() + " finishing " + o.isFinishing());
        Intent n2 = shadowOf(o).getNextStartedActivity();
        System.out.println("NEXT2 " + n2);
        ShoppingMallGoodsOrderActivity s = Robolectric.buildActivity(ShoppingMallGoodsOrderActivity.class, n2).setup().get();
        settle();
        screenshot(s.getWindow().getDecorView(), new File("/tmp/jo/s1.png"));
    }
}
