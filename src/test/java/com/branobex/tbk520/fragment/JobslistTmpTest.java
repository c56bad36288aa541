package com.branobex.tbk520.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.branobex.tbk520.AppTestSupport;
import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.MainActivity;
import com.branobex.tbk520.activity.TaoBaoGoodListActivity;
import com.branobex.tbk520.activity.TaoBaoSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobslistTmpTest extends AppTestSupport {
    @Test
    public void look() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabs = main.findViewById(R.id.linear_tab);
        tabs.getChildAt(1).performClick();
        passTime(1000);
        for (int i = 0; i < 100; i++) { passTime(20); Thread.sleep(20); }
        screenshot(main.getWindow().getDecorView(), new File("/tmp/jl/c1.png"));
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("NEXT " + next);
        Intent i = new Intent(RuntimeEnvironment.application, TaoBaoSearchActivity.class);
        TaoBaoSearchActivity s = Robolectric.buildActivity(TaoBaoSearchActivity.class, i).setup().get();
        for (int k = 0; k < 100; k++) { passTime(20); Thread.sleep(20); }
        screenshot(s.getWindow().getDecorView(), new File("/tmp/jl/e1.png"));
        Intent g = new Intent(RuntimeEnvironment.application, TaoBaoGoodListActivity.class);
        g.putExtra("key_word", "手机"); g.putExtra("card_id", ""); g.putExtra("topic_id", ""); g.putExtra("tbk_id", "00000");
        TaoBaoGoodListActivity gl = Robolectric.buildActivity(TaoBaoGoodListActivity.class, g).setup().get();
        for (int k = 0; k < 100; k++) { passTime(20); Thread.sleep(20); }
        screenshot(gl.getWindow().getDecorView(), new File("/tmp/jl/f1.png"));
        gl.mDrawerLayout.openDrawer(android.view.Gravity.END);
        for (int k = 0; k < 30; k++) { passTime(20); Thread.sleep(20); }
        screenshot(gl.getWindow().getDecorView(), new File("/tmp/jl/f1d.png"));
    }
}
