package com.branobex.tbk520.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.branobex.tbk520.R;

import java.util.WeakHashMap;

/**
 * 全局加载框：每个页面（Context）一个，请求前 show，请求后 dismiss
 */
public class LoadDialog {
    /**
     * Weak keys let a destroyed Activity and its dialog be collected even if dismiss was never
     * called.
     */
    private static WeakHashMap<Context, Dialog> map_dialog = new WeakHashMap<>();

    public static void show(Context context) {
        show(context, "");
    }

    public static void show(Context context, String message) {
        // A dialog needs an Activity window, so other contexts and finishing Activities are
        // ignored.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        // Reuses this Activity's dialog, so repeated show calls only update the text.
        Dialog dialog = map_dialog.get(context);
        if (dialog == null) {
            dialog = new Dialog(context, R.style.LoadDialogStyle);
            dialog.setContentView(R.layout.dialog_load);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            map_dialog.put(context, dialog);
        }
        TextView tv_load_content = (TextView) dialog.findViewById(R.id.tv_load_content);
        // Null or empty message falls back to the string resource load_dialog_default.
        tv_load_content.setText(TextUtils.isEmpty(message) ? context.getString(R.string.load_dialog_default) : message);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismiss(Context context) {
        // Removed from the map, so the next show builds a fresh dialog.
        Dialog dialog = map_dialog.remove(context);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
