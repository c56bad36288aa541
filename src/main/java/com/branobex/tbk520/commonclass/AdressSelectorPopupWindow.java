/*
 * Bottom popup that walks the user through province, city and district. initPopupWindow must run
 * before showPopupWindow, which uses the window and the activity it stores. showPopupWindow loads
 * the provinces. Each tap goes to choiceRegion, which records the pick and updates the header,
 * then either requests the regions below it by parent id or, on the third pick, closes and reports
 * the result. Every region response goes through mRegionListenner, which refills list_region so
 * the list shows the new level.
 */
package com.branobex.tbk520.commonclass;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.tbk520.R;
import com.branobex.tbk520.model.RegionData;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.view_interface.VolleyListener;

import java.util.ArrayList;

/**
 * 省、市、区三级选择弹框：依次选择省、市、区，选完后把"省市区"名字和"省id,市id,区id"交给ClickSelectorAdress
 */
public class AdressSelectorPopupWindow {
    private Activity mActivity;
    private PopupWindow mPopupWindow;
    private TextView tv_adress_choice;
    private ArrayAdapter<RegionData.DataBean> mAdapter;
    /**
     * The same list object backs mAdapter, so it is refilled in place and never reassigned.
     */
    private ArrayList<RegionData.DataBean> list_region = new ArrayList<>();
    /**
     * Picks are appended in order: province, city, district; the third pick ends the selection.
     */
    private ArrayList<RegionData.DataBean> list_choice = new ArrayList<>();//已选的省、市
    private ClickSelectorAdress mListenner;

    public void setClickSelectorListenner(ClickSelectorAdress listenner) {
        mListenner = listenner;
    }

    public void initPopupWindow(Activity activity) {
        mActivity = activity;
        View layout = LayoutInflater.from(activity).inflate(R.layout.layout_adress_selector_popupwindow, null);
        mPopupWindow = PublicClass.createPopupWindow(layout);
        tv_adress_choice = (TextView) layout.findViewById(R.id.tv_adress_choice);
        ListView listview_adress = (ListView) layout.findViewById(R.id.listview_adress);
        // A plain text row per region; the row text comes from each RegionData.DataBean's
        // toString.
        mAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, list_region);
        listview_adress.setAdapter(mAdapter);
        listview_adress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choiceRegion(list_region.get(position));
            }
        });
        layout.findViewById(R.id.tv_adress_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }

    public void showPopupWindow() {
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        ApiClient.request_get_province(mActivity, mRegionListenner, true, "");
    }

    private void choiceRegion(RegionData.DataBean region) {
        list_choice.add(region);
        // Names are joined with no separator and ids with commas, e.g. picks with ids 11, 1101 and
        // 110101 give "11,1101,110101".
        StringBuilder adressName = new StringBuilder();
        StringBuilder adressId = new StringBuilder();
        for (RegionData.DataBean choice : list_choice) {
            adressName.append(choice.getName());
            adressId.append(adressId.length() == 0 ? "" : ",").append(choice.getId());
        }
        tv_adress_choice.setText(adressName);
        // Only at the third pick are the name and the ids handed to the listener; before that the
        // next level is requested.
        if (list_choice.size() == 3) {//省、市、区都已选
            mPopupWindow.dismiss();
            if (mListenner != null) {
                mListenner.getAdressMessage(adressName.toString(), adressId.toString());
            }
        } else {
            JsonObject jsonObject = new JsonObject();
            // The request body is {"parent": id of the region just picked}, so the response lists
            // its cities or districts.
            jsonObject.addProperty("parent", region.getId());
            String info = new Gson().toJson(jsonObject);
            ApiClient.request_getBelowProvinceData(mActivity, info, mRegionListenner, true, "");
        }
    }

    private VolleyListener mRegionListenner = new VolleyListener() {
        @Override
        public void onResponse(String response) {
            RegionData regionData = GsonUtils.parseJSON(response, RegionData.class);
            // The old level is replaced, not added to, before the adapter is told to redraw.
            list_region.clear();
            list_region.addAll(regionData.getData());
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onErrorResponse(VolleyError error) {
        }
    };

    public interface ClickSelectorAdress {
        /**
         * @param adressName 省市区的名字
         * @param adressId   省id,市id,区id
         */
        void getAdressMessage(String adressName, String adressId);
    }
}
