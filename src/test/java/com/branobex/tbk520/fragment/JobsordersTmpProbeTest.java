package com.branobex.tbk520.fragment;

import android.content.Intent;

import com.branobex.tbk520.AppTestSupport;
import com.branobex.tbk520.activity.ProjectSelectionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobsordersTmpProbeTest extends AppTestSupport {
    @Test
    public void look() throws Exception {
        for (int type = 3; type <= 4; type++) {
            Intent i = new Intent(RuntimeEnvironment.application, ProjectSelectionActivity.class);
            i.putExtra("fromType", type);
            i.putExtra("topic_id", "1");
            i.putExtra("topic_name", "9.9包邮");
            ProjectSelectionActivity a = Robolectric.buildActivity(ProjectSelectionActivity.class, i).setup().get();
            for (int k = 0; k < 100; k++) { passTime(20); Thread.sleep(20); }
            screenshot(a.getWindow().getDecorView(), new File("/tmp/jo/t" + type + ".png"));
            System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        }
    }
}
