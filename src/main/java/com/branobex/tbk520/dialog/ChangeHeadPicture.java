/*
 * Offers two choices, taking a new photo or picking one from the local album, and reports the pick
 * through the listener set with setChangeHeadListenner. Each option calls its listener method and
 * then closes the dialog.
 */
package com.branobex.tbk520.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.branobex.tbk520.R;

public class ChangeHeadPicture extends DialogFragment {

    /**
     * Held only in a field, so a fragment that the framework recreates starts without it.
     */
    ChangeHeadPortraitListenner listenner;

    public void setChangeHeadListenner(ChangeHeadPortraitListenner listenner) {
        this.listenner = listenner;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.dialog_change_headpicture, null);
        TextView tv_take_photo = (TextView) layout.findViewById(R.id.tv_take_photo);//拍摄
        TextView tv_local_phoyo = (TextView) layout.findViewById(R.id.tv_local_phoyo);//本地相册
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);// dialog
        // 去掉标题栏
        tv_take_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing and the dialog stays open; the album
                // option below behaves the same way.
                if (listenner != null) {
                    listenner.takePhotoUpLoadListenner();
                    dismiss();
                }
            }
        });
        tv_local_phoyo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listenner != null) {
                    listenner.localPhotoUpLoadListenner();
                    dismiss();
                }
            }
        });
        return layout;
    }


    public interface ChangeHeadPortraitListenner {
        void takePhotoUpLoadListenner();

        void localPhotoUpLoadListenner();
    }
}
