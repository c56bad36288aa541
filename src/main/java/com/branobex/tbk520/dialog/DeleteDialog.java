/*
 * Asks the user to confirm a deletion and shows a title given by the caller. Cancel only closes
 * the dialog; sure calls the listener if one is set and then closes it either way.
 */
package com.branobex.tbk520.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.branobex.tbk520.R;

public class DeleteDialog extends DialogFragment {

    dialogClickOnListenner listenner;
    String title;

    public DeleteDialog() {

    }

    /**
     * Call this before the view is created, since onCreateView reads title at that point. Both
     * values live only in fields, so an instance the framework recreates has neither.
     */
    public void setContent(dialogClickOnListenner listenner, String title) {
        this.listenner = listenner;
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.delete_goods_dialog, null);
        TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
        TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) layout.findViewById(R.id.tv_sure);
        tv_title.setText(title);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);// dialog
        // 去掉标题栏
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listenner != null) {
                    listenner.sure();
                }
                dismiss();
            }
        });
        return layout;
    }

    /**
     * Adds the dialog through the caller's transaction and puts it on the back stack, so a back
     * press removes it. commitAllowingStateLoss lets this run after the host has saved its state,
     * at the cost that the entry may be lost on restore. Returns the commit's id.
     */
    public int show(FragmentTransaction transaction, String tag) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(this, tag).addToBackStack(null);
        return transaction.commitAllowingStateLoss();
    }

    public interface dialogClickOnListenner {
        void sure();
    }
}
