/*
 * Lists the user's shipping addresses and lets them add, delete or mark one as default, or, in
 * selection mode, pick one and hand its address_id back to the caller. onCreate binds the views
 * and builds the adapter over list_adress, then getAllAdress fills that list from the server. Each
 * successful add, delete or set-default reply calls getAllAdress again, so the list is only ever
 * rebuilt from the server and never edited locally. The add form collects consignee, phone, detail
 * text and a region id string that arrives through getAdressMessage from the region popup.
 * addAdress sends them only after every field passes validation.
 */
package com.branobex.tbk520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.commonclass.AdressSelectorPopupWindow;
import com.branobex.tbk520.dialog.CommonDialog;
import com.branobex.tbk520.model.AdressData;
import com.branobex.tbk520.model.CommonData;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.view_interface.VolleyListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址管理：列表、新增、删除、设为默认；选择模式下点击地址返回 address_id
 */
public class AdressManageActivity extends BaseActivityPermisionActivity implements View.OnClickListener,
        AdressSelectorPopupWindow.ClickSelectorAdress {
    //true管理地址，false选择地址
    private boolean isManage;
    /**
     * Read once in onCreate and sent as "userid" in every request this screen makes.
     */
    private int userId;
    private TextView tv_back;
    private TextView tv_title;
    private RecyclerView recycler_adress;
    private TextView tv_empty;
    private TextView tv_add_adress;
    private LinearLayout linear_add_adress;
    private EditText edit_consignee;
    private EditText edit_telephone;
    private TextView tv_region;
    private EditText edit_adress;
    private Button btn_save;
    private AdressAdapter adressAdapter;
    //选择的省市区id，格式为 "省,市,区"
    private String regionId;
    /**
     * Backing list shared with adressAdapter; it is cleared and refilled in place and the adapter
     * notified, so the adapter never needs a new list.
     */
    private ArrayList<AdressData.DataBean> list_adress = new ArrayList<>();

    /**
     * Started for result with request code 10, so mContext must be an Activity. The result carries
     * address_id only when the screen was opened with isManage false and a row was tapped.
     */
    public static void openAdressManageActivity(Context mContext, boolean isManage) {
        Intent intent = new Intent(mContext, AdressManageActivity.class);
        intent.putExtra("isManage", isManage);
        ((Activity) mContext).startActivityForResult(intent, 10);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name given to onPageStart must match the one given to onPageEnd in onPause, so
        // the analytics library can pair the visit.
        MobclickAgent.onPageStart("收货地址页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("收货地址页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adress_manage);
        // A missing extra defaults to management mode, where tapping a row does nothing.
        isManage = getIntent().getBooleanExtra("isManage", true);
        userId = SettingUtiles.getUserId(this);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        recycler_adress = (RecyclerView) findViewById(R.id.recycler_adress);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        tv_add_adress = (TextView) findViewById(R.id.tv_add_adress);
        linear_add_adress = (LinearLayout) findViewById(R.id.linear_add_adress);
        edit_consignee = (EditText) findViewById(R.id.edit_consignee);
        edit_telephone = (EditText) findViewById(R.id.edit_telephone);
        tv_region = (TextView) findViewById(R.id.tv_region);
        edit_adress = (EditText) findViewById(R.id.edit_adress);
        btn_save = (Button) findViewById(R.id.btn_save);
        tv_title.setText(isManage ? "地址管理" : "选择收货地址");
        tv_back.setOnClickListener(this);
        tv_add_adress.setOnClickListener(this);
        tv_region.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        recycler_adress.setLayoutManager(new LinearLayoutManager(this));
        // The adapter exists before the first fetch, so the reply in getAllAdress only has to
        // refill list_adress and notify.
        adressAdapter = new AdressAdapter(this, R.layout.item_recycler_adress, list_adress);
        adressAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //选择地址模式，点击返回地址id
                if (!isManage) {
                    Intent data = new Intent();
                    // position indexes list_adress directly, which holds because the adapter has
                    // no header rows.
                    data.putExtra("address_id", list_adress.get(position).getAddress_id());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed; there is no long-press action.
                return false;
            }
        });
        recycler_adress.setAdapter(adressAdapter);
        getAllAdress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_add_adress:
                // The same button opens and closes the add form; the fields keep their text while
                // it is hidden.
                linear_add_adress.setVisibility(linear_add_adress.getVisibility() == View.VISIBLE
                        ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_region:
                // A new popup is built on each tap; the chosen region comes back through
                // getAdressMessage on this activity.
                AdressSelectorPopupWindow adressSelectorPopupWindow = new AdressSelectorPopupWindow();
                adressSelectorPopupWindow.setClickSelectorListenner(this);
                adressSelectorPopupWindow.initPopupWindow(this);
                adressSelectorPopupWindow.showPopupWindow();
                break;
            case R.id.btn_save:
                addAdress();
                break;
        }
    }

    //选择省市区后回调
    @Override
    public void getAdressMessage(String adressName, String adressId) {
        tv_region.setText(adressName);
        // Stored as the id string from the popup and split on commas in addAdress. It is null at
        // the start and after a successful save, and while null, saving stops with the 请选择所在地区
        // toast.
        regionId = adressId;
    }

    private void getAllAdress() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", userId);
        ApiClient.request_get_all_adress(this, jsonObject.toString(), new VolleyListener() {
            @Override
            public void onResponse(String json) {
                AdressData adressData = GsonUtils.parseJSON(json, AdressData.class);
                // The list is cleared before the null check, so a reply without data empties it
                // and shows tv_empty instead of leaving stale rows.
                list_adress.clear();
                if (adressData.getData() != null) {
                    list_adress.addAll(adressData.getData());
                }
                tv_empty.setVisibility(list_adress.isEmpty() ? View.VISIBLE : View.GONE);
                adressAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, true);
    }

    /**
     * Checks the fields in the order consignee, phone, region, detail address and shows the toast
     * for the first empty one only; nothing is sent until all four are filled. Text first goes
     * through SettingUtiles.getFilterContent, so input that filters down to empty counts as
     * missing.
     */
    private void addAdress() {
        String consignee = SettingUtiles.getFilterContent(edit_consignee.getText().toString());
        String telephone = SettingUtiles.getFilterContent(edit_telephone.getText().toString());
        String adress = SettingUtiles.getFilterContent(edit_adress.getText().toString());
        if (TextUtils.isEmpty(consignee)) {
            ToastUtiles.makeToast(this, Gravity.CENTER, "请输入收货人", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(telephone)) {
            ToastUtiles.makeToast(this, Gravity.CENTER, "手机号码不能为空", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(regionId)) {
            ToastUtiles.makeToast(this, Gravity.CENTER, "请选择所在地区", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(adress)) {
            ToastUtiles.makeToast(this, Gravity.CENTER, "请输入详细地址", Toast.LENGTH_SHORT);
        } else {
            // For example, regionId "1,2,3" splits into province "1", city "2" and district "3";
            // the three fixed indexes rely on that three-part format.
            String[] regionIds = regionId.split(",");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("userid", userId);
            jsonObject.addProperty("consignee", consignee);
            jsonObject.addProperty("telephone", telephone);
            jsonObject.addProperty("province", regionIds[0]);
            jsonObject.addProperty("city", regionIds[1]);
            jsonObject.addProperty("district", regionIds[2]);
            jsonObject.addProperty("address", adress);
            ApiClient.request_add_adress(this, jsonObject.toString(), new VolleyListener() {
                @Override
                public void onResponse(String json) {
                    CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
                    ToastUtiles.makeToast(AdressManageActivity.this, Gravity.CENTER, commonData.getMessage(), Toast.LENGTH_SHORT);
                    // On success the form is reset, including regionId, so the next address must
                    // pick its region again, and the list is reloaded. On failure the inputs stay
                    // for correction, with the server's message already shown.
                    if (commonData.getResult()) {
                        edit_consignee.setText("");
                        edit_telephone.setText("");
                        edit_adress.setText("");
                        tv_region.setText("");
                        regionId = null;
                        linear_add_adress.setVisibility(View.GONE);
                        getAllAdress();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            }, true);
        }
    }

    /**
     * Runs only from the confirmation dialog's sure(); the reply goes to RefreshListenner, the
     * same as set-default.
     */
    private void deleteAdress(String addressId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", userId);
        jsonObject.addProperty("address_id", addressId);
        ApiClient.request_delete_adress(this, jsonObject.toString(), new RefreshListenner(), true);
    }

    /**
     * Only reached for rows whose is_default is not 1. After a success, the reload redraws every
     * row's label from the server's data.
     */
    private void setNormalAdress(String addressId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", userId);
        jsonObject.addProperty("address_id", addressId);
        ApiClient.request_set_normal_adress(this, jsonObject.toString(), new RefreshListenner());
    }

    /**
     * 删除或设置默认后提示结果，成功则刷新列表
     */
    class RefreshListenner implements VolleyListener {
        @Override
        public void onResponse(String json) {
            CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
            ToastUtiles.makeToast(AdressManageActivity.this, Gravity.CENTER, commonData.getMessage(), Toast.LENGTH_SHORT);
            if (commonData.getResult()) {
                getAllAdress();
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
        }
    }

    class AdressAdapter extends CommonAdapter<AdressData.DataBean> {

        public AdressAdapter(Context context, int layoutId, List<AdressData.DataBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final AdressData.DataBean adress, int position) {
            TextView tv_consignee = holder.getView(R.id.tv_consignee);
            TextView tv_telephone = holder.getView(R.id.tv_telephone);
            TextView tv_adress = holder.getView(R.id.tv_adress);
            TextView tv_default = holder.getView(R.id.tv_default);
            TextView tv_delete = holder.getView(R.id.tv_delete);
            tv_consignee.setText(adress.getConsignee());
            tv_telephone.setText(adress.getTelephone());
            tv_adress.setText(adress.getShipping_address());
            // is_default 1 shows 默认地址 and makes the label do nothing when tapped; any other value
            // shows 设为默认, and a tap sends set-default.
            tv_default.setText(adress.getIs_default() == 1 ? "默认地址" : "设为默认");
            tv_default.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adress.getIs_default() != 1) {
                        setNormalAdress(adress.getAddress_id());
                    }
                }
            });
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion waits for the dialog's sure(); cancel() does nothing, so the list
                    // stays untouched.
                    CommonDialog commonDialog = new CommonDialog(AdressManageActivity.this, new CommonDialog.ClickButtonListenner() {
                        @Override
                        public void sure() {
                            deleteAdress(adress.getAddress_id());
                        }

                        @Override
                        public void cancel() {
                        }
                    }, "确定删除该地址？", "#FF666666", "#FFB4282D", "取消", "确定");
                    commonDialog.show();
                }
            });
        }
    }
}
