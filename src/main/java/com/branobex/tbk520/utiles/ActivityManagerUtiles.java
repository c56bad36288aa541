/*
 * Keeps one process-wide list of the activities added through put. On request it finishes all of
 * them, then empties the list.
 */
package com.branobex.tbk520.utiles;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 管理：记录打开的页面，退出时全部关闭
 */
public class ActivityManagerUtiles {
    private static ActivityManagerUtiles mInstance;
    private List<Activity> list_activity = new ArrayList<>();

    public static ActivityManagerUtiles getInstance() {
        // The instance is created on the first call, and every later call returns that same
        // instance.
        if (mInstance == null) {
            mInstance = new ActivityManagerUtiles();
        }
        return mInstance;
    }

    public void put(Activity activity) {
        list_activity.add(activity);
    }

    public void finishAllActivity() {
        // Activities that are already finishing are skipped, so finish is not called on them a
        // second time.
        for (Activity activity : list_activity) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        list_activity.clear();
    }
}
