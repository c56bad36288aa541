/*
 * Shows a toast built from the R.layout.item_toast layout, with its tv_show text set to the given
 * title, gravity and duration. The work is posted to a Handler, so it runs on a later pass of the
 * calling thread's looper.
 */
package com.branobex.tbk520.utiles;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.branobex.tbk520.R;

/**
 * 自定义的ToastUtiles
 * 使用方法：直接调用makeToast就可以了
 */
public class ToastUtiles {
    static View layout_toast;
    private static Toast toast = null;
    private static String oldMsg;
    private static long oneTime = 0;
    private static long twoTime = 0;

    public static void makeToast(final Context context, final int gravity, final String title, final int duration) {
        if (context != null) {
            // new Handler() binds to the calling thread's Looper, so callers need a thread that
            // has one, such as the main thread. A null context shows nothing.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // Uses the application context so the posted work does not keep the passed
                    // Activity alive.
                    Context mContext = context.getApplicationContext();
                    layout_toast = LayoutInflater.from(mContext).inflate(R.layout.item_toast, null);
                    TextView tv_show = (TextView) layout_toast.findViewById(R.id.tv_show);
                    // This local Toast hides the static field, so each call creates and shows its
                    // own toast. Rapid calls therefore queue up instead of replacing each other.
                    Toast toast = new Toast(mContext);
                    toast.setView(layout_toast);
                    toast.setDuration(duration);
                    toast.setGravity(gravity, 0, 0);
                    tv_show.setText(title);
                    toast.show();
                }
            });
        }
    }
}
