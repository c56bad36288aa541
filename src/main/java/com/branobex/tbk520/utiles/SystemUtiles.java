/*
 * Reports whether the app's own process is in the foreground. It scans ActivityManager's running
 * processes for one whose name equals the package name and whose importance is
 * IMPORTANCE_FOREGROUND.
 */
package com.branobex.tbk520.utiles;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 系统工具类
 */
public class SystemUtiles {
    /**
     * 程序是否在前台运行
     */
    public static boolean isAppForeground(Context context) {
        boolean isWindForword = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
        // A null list counts as not foreground. Only the process named exactly like the package
        // can match, so a process named "package:remote" never counts.
        if (runningAppProcessInfoList != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
                if (processInfo.processName.equals(context.getPackageName())
                        && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isWindForword = true;
                    break;
                }
            }
        }
        return isWindForword;
    }

}
