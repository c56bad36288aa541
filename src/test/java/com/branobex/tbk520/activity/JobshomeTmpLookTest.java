package com.branobex.tbk520.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.branobex.tbk520.AppTestSupport;
import com.branobex.tbk520.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobshomeTmpLookTest extends AppTestSupport {
    static void tall(View v, File f, int h) throws Exception {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, h);
        Bitmap b = Bitmap.createBitmap(480, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xffffffff);
        v.draw(new Canvas(b));
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }

    @Test
    public void look() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) { passTime(50); Thread.sleep(20); }
        screenshot(main.getWindow().getDecorView(), new File("/tmp/jobshome/home.png"));
        View content = ((ViewGroup) main.findViewById(R.id.nestedScrollView)).getChildAt(0);
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int h = Math.min(content.getMeasuredHeight(), 6000);
        System.out.println("content height " + content.getMeasuredHeight());
        tall(content, new File("/tmp/jobshome/home_tall.png"), h);
    }
}
