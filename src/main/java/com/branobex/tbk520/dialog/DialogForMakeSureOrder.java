/*
 * Lists goods during order confirmation, each row showing the goods' thumb image, name and
 * quantity, and offers two ways out: back to the shopping cart or remove the goods. The listener
 * and the goods list come through the two-argument constructor. Both buttons notify the listener
 * and then close the dialog.
 */
package com.branobex.tbk520.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.adapter.CommonAdapter;
import com.branobex.tbk520.adapter.ViewHolder;
import com.branobex.tbk520.model.NoNumberGoodData;
import com.branobex.tbk520.utiles.GlideUtile;

import java.util.ArrayList;

public class DialogForMakeSureOrder extends DialogFragment {

    @SuppressLint({"NewApi", "ValidFragment"})
    public DialogForMakeSureOrder(dialogChoiceListenner mListenner, ArrayList<NoNumberGoodData> list_no_good) {
        this.mListenner = mListenner;
        this.list_no_good.clear();
        this.list_no_good.addAll(list_no_good);
    }

    /**
     * Used when the framework recreates the fragment. That instance has no listener and an empty
     * list, so no rows appear and neither button closes the dialog.
     */
    public DialogForMakeSureOrder() {
    }

    private dialogChoiceListenner mListenner;
    private ArrayList<NoNumberGoodData> list_no_good = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.layout_dialog_makesureorder_choice, null);
        ListView listview_no_good = (ListView) layout.findViewById(R.id.listview_no_good);
        TextView tv_back = (TextView) layout.findViewById(R.id.tv_back);
        TextView tv_remove = (TextView) layout.findViewById(R.id.tv_remove);
        // 去掉标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);// dialog

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing depends on the listener: with none set, the tap is ignored and the
                // dialog stays open.
                if (mListenner != null) {
                    mListenner.goShoppingCart();
                    dismiss();
                }
            }
        });
        tv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListenner != null) {
                    mListenner.removeGood();
                    dismiss();
                }
            }
        });
        ListViewAdapter listViewAdapter = new ListViewAdapter(getActivity(), R.layout.item_listview_no_good);
        listViewAdapter.setArrayListData(list_no_good);
        listview_no_good.setAdapter(listViewAdapter);
        return layout;
    }

    /**
     * Same as DeleteDialog.show: adds a back-stack entry, commits allowing state loss and returns
     * the commit id.
     */
    public int show(FragmentTransaction transaction, String tag) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(this, tag).addToBackStack(null);
        return transaction.commitAllowingStateLoss();
    }

    public interface dialogChoiceListenner {
        void removeGood();

        void goShoppingCart();
    }

    class ListViewAdapter extends CommonAdapter<NoNumberGoodData> {

        public ListViewAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, NoNumberGoodData object, int position) {
            ImageView image_good = holder.getView(R.id.image_good);
            TextView tv_goodName = holder.getView(R.id.tv_goodName);
            TextView tv_num = holder.getView(R.id.tv_num);
            GlideUtile.disImage(mContext, object.getGoods_thumb(), image_good);
            tv_goodName.setText(object.getGoods_name());
            // The quantity is prefixed with an x, so a goods number of 3 shows as x3.
            tv_num.setText("x" + object.getGoods_number());
        }
    }
}
