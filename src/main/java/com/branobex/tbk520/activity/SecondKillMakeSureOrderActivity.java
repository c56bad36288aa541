/*
 * Shows the order confirmation screen for a flash-sale item, identified by a record id from the
 * launching intent, and lets the user submit that order. onCreate sends an order-data request, and
 * every server reply comes back through getCommonRequestData, which routes it by type to a parsing
 * method. dealOrderMessageResult fills the address, item and amount views and stores the parsed
 * data. orderRequest can only run after that, since it reads the stored shipping fee. Unavailable
 * items raise a dialog that offers to remove them from the cart or leave. A submitted order then
 * either re-enables payment, closes the screen, or opens the order list.
 */
package com.branobex.tbk520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branobex.tbk520.R;
import com.branobex.tbk520.commonclass.GetCommonRequest;
import com.branobex.tbk520.dialog.DialogForMakeSureOrder;
import com.branobex.tbk520.model.MakeSureOrderData;
import com.branobex.tbk520.model.MakeSureOrderReturn;
import com.branobex.tbk520.model.OrderRequestModel;
import com.branobex.tbk520.utiles.GlideUtile;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.view_interface.GetCommonDataJsonListenner;

import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀确认订单界面
 */
public class SecondKillMakeSureOrderActivity extends BaseActivityPermisionActivity implements View.OnClickListener, GetCommonDataJsonListenner {
    /**
     * Intent extra key used by openSecondKillMakeSureOrderActivity to pass the record id that
     * onCreate reads.
     */
    private static final String GOOD_RECID_KEY = "good_recid_key";
    private ImageView image_back;
    private LinearLayout linear_adress;
    private TextView tv_adress_name;
    private TextView tv_adress_phone;
    private TextView tv_adress;
    private ImageView image_good;
    private TextView tv_good_name;
    private TextView tv_good_attr;
    private TextView tv_good_price;
    private TextView tv_good_num;
    private RecyclerView mRecyclerPayMethod;
    private TextView tv_preferential_deduction;
    private TextView tv_freight;
    private TextView tv_pay_money;
    private TextView tv_go_pay;
    private RelativeLayout relative_have_adress;
    private RelativeLayout relative_no_adress;
    private ArrayList<MakeSureOrderData.ShopBean> list_good_info = new ArrayList<>();
    private Context mContext;
    private int mUserId;
    private String mAdressId;
    /**
     * False until an order-data reply carries a non-empty address id. It gates the pay button, so
     * it also keeps orderRequest from running before makeSureOrderData is set.
     */
    private boolean isHaveAdress;
    private String mGoodRecid;
    private GetCommonRequest mCommonRequest;
    /**
     * Last parsed order-data reply; null until the first type 1 reply, and replaced each time the
     * data is reloaded.
     */
    private MakeSureOrderData makeSureOrderData;

    public static void openSecondKillMakeSureOrderActivity(Context mContext, String goodRecid) {
        Intent intent = new Intent(mContext, SecondKillMakeSureOrderActivity.class);
        intent.putExtra(GOOD_RECID_KEY, goodRecid);
        mContext.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_kill_make_sure_order);
        // The same object serves as context and listener, so every reply from mCommonRequest lands
        // in getCommonRequestData.
        mCommonRequest = new GetCommonRequest(this, this);
        mGoodRecid = getIntent().getStringExtra(GOOD_RECID_KEY);
        mContext = this;
        mUserId = SettingUtiles.getUserId(mContext);
        findView();
        setViewListenner();
        // The first request goes out with mAdressId still null; the reply then supplies the
        // address id to use.
        mCommonRequest.requestMakeSureOrderData(mUserId, mGoodRecid, mAdressId);
    }

    private void findView() {
        image_back = (ImageView) findViewById(R.id.image_back);
        linear_adress = (LinearLayout) findViewById(R.id.linear_adress);
        relative_have_adress = (RelativeLayout) findViewById(R.id.relative_have_adress);
        tv_adress_name = (TextView) findViewById(R.id.tv_adress_name);
        tv_adress_phone = (TextView) findViewById(R.id.tv_adress_phone);
        tv_adress = (TextView) findViewById(R.id.tv_adress);
        relative_no_adress = (RelativeLayout) findViewById(R.id.relative_no_adress);
        image_good = (ImageView) findViewById(R.id.image_good);
        tv_good_name = (TextView) findViewById(R.id.tv_good_name);
        tv_good_attr = (TextView) findViewById(R.id.tv_good_attr);
        tv_good_price = (TextView) findViewById(R.id.tv_good_price);
        tv_good_num = (TextView) findViewById(R.id.tv_good_num);
        mRecyclerPayMethod = (RecyclerView) findViewById(R.id.recyclerPayMethod);
        tv_preferential_deduction = (TextView) findViewById(R.id.tv_preferential_deduction);
        tv_freight = (TextView) findViewById(R.id.tv_freight);
        tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
        tv_go_pay = (TextView) findViewById(R.id.tv_go_pay);


    }


    private void setViewListenner() {
        image_back.setOnClickListener(this);
        linear_adress.setOnClickListener(this);
        tv_go_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_go_pay:
                // Without an address, the tap only shows a toast and no request is sent.
                if (!isHaveAdress) {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, "请添加收货地址", Toast.LENGTH_SHORT);
                    return;
                }

                orderRequest();
                break;
            case R.id.linear_adress:
                // Opens address management. This screen reloads only when onActivityResult
                // receives request code 10 with data.
                AdressManageActivity.openAdressManageActivity(mContext, false);
                break;

        }

    }

    /**
     * 下单请求
     */
    private void orderRequest() {
        OrderRequestModel orderRequestModel = new OrderRequestModel();
        // The user id is sent as text, for example 42 becomes "42".
        orderRequestModel.setUserid(mUserId + "");
        orderRequestModel.setRec_id(mGoodRecid);
        orderRequestModel.setAddr_id(mAdressId);
        // Reads the fee from the last order-data reply, so this depends on dealOrderMessageResult
        // having run.
        orderRequestModel.setShipping(makeSureOrderData.getShipping_fee());
        orderRequestModel.setWebtype("android");
        // Disabling the button blocks repeat submissions until the commit reply arrives. Only the
        // "下单失败101" failure turns it back on; every other outcome finishes the screen.
        tv_go_pay.setEnabled(false);
        mCommonRequest.requestCommitOrder(orderRequestModel);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes or without data are ignored. A matching result replaces
        // mAdressId with its "address_id" extra and reloads the order data for that address.
        if (requestCode == 10 && data != null) {
            mAdressId = data.getStringExtra("address_id");
            mCommonRequest.requestMakeSureOrderData(mUserId, mGoodRecid, mAdressId);
        }
    }

    @Override
    public void getCommonRequestData(String json, int type) {
        // Type 1 is the order-data reply, type 2 the commit reply and type 3 the out-of-stock removal reply.
        switch (type) {
            case 1:
                dealOrderMessageResult(json);
                break;
            case 2:
                delCommitOrderResult(json);
                break;
            case 3://无货商品已移除
                finish();
                break;
        }

    }

    //order请求返回的结果
    private void delCommitOrderResult(String json) {
        MakeSureOrderReturn makeSureOrderReturn = GsonUtils.parseJSON(json, MakeSureOrderReturn.class);
        Boolean result = makeSureOrderReturn.getResult();
        String message = makeSureOrderReturn.getMessage();
        // A successful commit shows the new order among those to pay.
        if (!result) {
            //下单失败101
            if ("下单失败101".equals(message)) {
                // This failure keeps the screen open with no toast, letting the user tap pay
                // again.
                tv_go_pay.setEnabled(true);
            } else {
                // Any other failure shows the server message and closes the screen.
                ToastUtiles.makeToast(mContext, Gravity.CENTER, message, Toast.LENGTH_SHORT);
                finish();
            }
        } else {
            ToastUtiles.makeToast(mContext, Gravity.CENTER, message, Toast.LENGTH_SHORT);
            ShoppingMallGoodsOrderActivity.openGoodsOrderActivity(mContext, 1, null);
            finish();
        }
    }

    //处理返回的数据结果
    private void dealOrderMessageResult(String json) {
        // Each reply overwrites the stored data and the address id, so a reload after picking an
        // address refreshes the whole screen.
        makeSureOrderData = GsonUtils.parseJSON(json, MakeSureOrderData.class);
        List<MakeSureOrderData.ShopBean> sureOrderDataShop = makeSureOrderData.getShop();
        MakeSureOrderData.AddressInfoBean address_info = makeSureOrderData.getAddress_info();
        mAdressId = address_info.getAddress_id();
        // A null or empty address id counts as no address: the empty-address panel shows, and the
        // name, phone and address texts keep their old values.
        isHaveAdress = !TextUtils.isEmpty(mAdressId);
        relative_have_adress.setVisibility(isHaveAdress ? View.VISIBLE : View.GONE);
        relative_no_adress.setVisibility(!isHaveAdress ? View.VISIBLE : View.GONE);
        //设置优惠抵扣，运费和合计付款的金额
        tv_preferential_deduction.setText("- ￥" + makeSureOrderData.getShipInsureFee());
        tv_freight.setText("+ ￥" + makeSureOrderData.getShipping_fee());
        tv_pay_money.setText(makeSureOrderData.getOrder_amount());
        if (isHaveAdress) {
            //收货地址信息
            tv_adress_name.setText(address_info.getConsignee());
            tv_adress_phone.setText(address_info.getTelephone());
            tv_adress.setText(address_info.getShipping_address());
        }
        //设置商品的信息
        if (sureOrderDataShop.size() > 0) {
            //一个商品
            MakeSureOrderData.ShopBean.GoodsListBean goodMessage = sureOrderDataShop.get(0).getGoods_list().get(0);
            GlideUtile.loadRoundImage(mContext, image_good, goodMessage.getGoods_thumb(), R.mipmap.gxw, ((int) (getResources().getDimension(R.dimen.qb_px_6))), 1f);
            tv_good_name.setText(goodMessage.getGoods_name());
            tv_good_attr.setText(goodMessage.getGoods_attr());
            tv_good_price.setText(goodMessage.getPrice());
            tv_good_num.setText("X" + goodMessage.getGoods_number());
        }
        //无货商品: back, or remove them from the cart
        if (makeSureOrderData.getNot_goods_list().size() > 0) {
            // Remove sends the unavailable cart ids for deletion, and the type 3 reply to that
            // request closes the screen; the other choice closes it at once.
            new DialogForMakeSureOrder(new DialogForMakeSureOrder.dialogChoiceListenner() {
                @Override
                public void removeGood() {
                    mCommonRequest.requestDeleteCart(mUserId, makeSureOrderData.getNot_cart_id());
                }

                @Override
                public void goShoppingCart() {
                    finish();
                }
            }, makeSureOrderData.getNot_goods_list()).show(getSupportFragmentManager().beginTransaction(), "no_good");
        }


    }



}
