/*
 * Shows a list of operations for a long-pressed item and reports the tapped row's position to a
 * listener before closing. The list is rebuilt each time the view is created and holds a single
 * entry. The adapter object is kept and reused across view recreations.
 */
package com.branobex.tbk520.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.adapter.CommonAdapter;
import com.branobex.tbk520.adapter.ViewHolder;

import java.util.ArrayList;

public class OperateDialog extends DialogFragment {

    dialogItemClickOnListenner listenner;
    private ListView listview_operate;
    private ListViewAdapter listViewAdapter;
    private ArrayList<String> list_operate = new ArrayList<>();

    public OperateDialog() {

    }

    /**
     * Stored only in a field, so an instance the framework recreates has no listener, and a tap on
     * an item just closes the dialog.
     */
    public void setOperateListenner(dialogItemClickOnListenner listenner) {
        this.listenner = listenner;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the list before adding, so rebuilding the view does not duplicate the entry.
        initData();
        View layout = inflater.inflate(R.layout.layout_longclick_listview, null);
        listview_operate = (ListView) layout.findViewById(R.id.listview_operate);
        // Created once per fragment instance; later view creations bind the same adapter to the
        // new ListView.
        if (listViewAdapter == null) {
            listViewAdapter = new ListViewAdapter(getActivity(), R.layout.item_listview_operate);
        }
        listViewAdapter.setArrayListData(list_operate);
        listview_operate.setAdapter(null);
        listview_operate.setAdapter(listViewAdapter);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);// dialog
        // 去掉标题栏
        listview_operate.setOnItemClickListener(new ClickItemListViewListenner());
        return layout;
    }

    private void initData() {
        list_operate.clear();
        list_operate.add("删除");
    }

    public interface dialogItemClickOnListenner {
        void clickItem(int position);
    }

    class ListViewAdapter extends CommonAdapter<String> {

        public ListViewAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, String object, int position) {
            TextView tv_operate = holder.getView(R.id.tv_operate);
            tv_operate.setText(object);
        }
    }

    class ClickItemListViewListenner implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position indexes list_operate, so the single 删除 entry reports 0. The dialog closes
            // whether or not a listener is set.
            if (listenner != null) {
                listenner.clickItem(position);
            }
            dismiss();
        }
    }
}
