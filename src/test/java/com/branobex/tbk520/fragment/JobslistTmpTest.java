package com.branobex.tbk520.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
    static void run(int n) throws Exception { for (int k = 0; k < n; k++) { passTime(20); Thread.sleep(20); } }
    @Test
    public void look() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabs = main.findViewById(R.id.linear_tab);
        tabs.getChildAt(1).performClick();
        run(100);
        screenshot(main.getWindow().getDecorView(), new File("/tmp/jl/c1.png"));
        ((EditText) main.findViewById(R.id.edit_search_content)).setText("连衣");
        run(60);
        screenshot(main.getWindow().getDecorView(), new File("/tmp/jl/c2.png"));
        Intent i = new Intent(RuntimeEnvironment.application, TaoBaoSearchActivity.class);
        TaoBaoSearchActivity s = Robolectric.buildActivity(TaoBaoSearchActivity.class, i).setup().get();
        run(100);
        screenshot(s.getWindow().getDecorView(), new File("/tmp/jl/e1.png"));
        Intent g = new Intent(RuntimeEnvironment.application, TaoBaoGoodListActivity.class);
        g.putExtra("key_word", "装"); g.putExtra("card_id", ""); g.putExtra("topic_id", ""); g.putExtra("tbk_id", "00000");
        TaoBaoGoodListActivity gl = Robolectric.buildActivity(TaoBaoGoodListActivity.class, g).setup().get();
        run(100);
        screenshot(gl.getWindow().getDecorView(), new File("/tmp/jl/f1.png"));
        gl.findViewById(R.id.image_change_type).performClick();
        run(50);
        screenshot(gl.getWindow().getDecorView(), new File("/tmp/jl/f1g.png"));
        gl.mDrawerLayout.openDrawer(android.view.Gravity.END);
        run(30);
        screenshot(gl.getWindow().getDecorView(), new File("/tmp/jl/f1d.png"));
        g = new Intent(RuntimeEnvironment.application, TaoBaoGoodListActivity.class);
        g.putExtra("key_word", "女装"); g.putExtra("card_id", "1"); g.putExtra("topic_id", ""); g.putExtra("tbk_id", "16");
        gl = Robolectric.buildActivity(TaoBaoGoodListActivity.class, g).setup().get();
        run(100);
        screenshot(gl.getWindow().getDecorView(), new File("/tmp/jl/f1c.png"));
        g = new Intent(RuntimeEnvironment.application, TaoBaoGoodListActivity.class);
        g.putExtra("key_word", "topic"); g.putExtra("card_id", ""); g.putExtra("topic_id", "2"); g.putExtra("tbk_id", "");
        gl = Robolectric.buildActivity(TaoBaoGoodListActivity.class, g).setup().get();
        run(100);
        screenshot(gl.getWindow().getDecorView(), new File("/tmp/jl/f2.png"));
    }
}
