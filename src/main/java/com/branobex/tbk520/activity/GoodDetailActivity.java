/*
 * Fills the inherited good-detail layout with one good's data and drives buying from it. onCreate
 * fetches the detail, which becomes mGoodDetailData and feeds the name, sales, banner and price
 * views. The buy button and the spec row both open PopupWindowGoodAttributeSelect, which reports
 * the chosen spec, quantity and refreshed price through getAttribute and triggers dealBuyAndAdd.
 * dealBuyAndAdd checks login and spec completeness and then adds the good to the cart through
 * GetCommonRequest; the type 3 reply either opens order confirmation for an immediate buy or shows
 * the server's message. isClickBuy is shared by the popup, dealBuyAndAdd and that reply, and is
 * reset to false once a request is refused or answered.
 */
package com.branobex.tbk520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.adapter.CommonBannerAdapter;
import com.branobex.tbk520.commonclass.GetCommonRequest;
import com.branobex.tbk520.model.good_detail.AddCartData;
import com.branobex.tbk520.model.good_detail.AttributeList;
import com.branobex.tbk520.model.good_detail.DetailData2;
import com.branobex.tbk520.model.good_detail.GoodDetailData;
import com.branobex.tbk520.model.good_detail.SelectPopupData;
import com.branobex.tbk520.model.good_detail.Selected;
import com.branobex.tbk520.popup_window.PopupWindowGoodAttributeSelect;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GlideUtile;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.view_interface.GetCommonDataJsonListenner;
import com.branobex.tbk520.view_interface.VolleyListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城(秒杀)商品详情: the SecondKillGoodDetailActivity screen filled with the good's data, with the
 * spec/quantity popup and buying through SecondKillMakeSureOrderActivity.
 */
public class GoodDetailActivity extends SecondKillGoodDetailActivity implements GetCommonDataJsonListenner,
        PopupWindowGoodAttributeSelect.SelectGoodAttribute {

    /**
     * The key SecondKillGoodDetailActivity reads its good id under.
     */
    private static final String GOOD_ID_KEY = "good_id";
    /**
     * Set by PopupWindowGoodAttributeSelect before dealBuyAndAdd: true buys at once.
     */
    public boolean isClickBuy;
    /**
     * Read from the intent in onCreate and sent with both the detail request and the cart request.
     */
    private String mGoodsId;
    /**
     * Null until the detail reply succeeds, and showAttributePopup returns early while it is null.
     * Later spec choices overwrite its price and purchase-limit fields.
     */
    private GoodDetailData.DataBean mGoodDetailData;
    private GetCommonRequest mCommonRequest;
    /**
     * The most recently shown popup, kept so the buy reply can dismiss it and onDestroy can close
     * it.
     */
    private PopupWindow mPopupWindow;
    private TextView tv_limit_price;
    /**
     * The first banner image, replaced by the spec image once a spec is chosen, and shown in the
     * popup.
     */
    private String mImageUrl;
    /**
     * The chosen spec text and its comma-separated ids, empty until the popup reports a choice.
     * Both are handed back to the popup as defaults, so it reopens with the same selection.
     */
    private String attributeName = "";
    private String attributeId = "";
    /**
     * Quantity starts at 1 and is replaced by each popup report.
     */
    private int buyNumber = 1;

    /**
     * Every caller passes (false, "" or "1", false, ""): the shop and flash-sale flags change
     * nothing on this screen.
     */
    public static void openGoodDetailActivity(Context mContext, String goodsId, boolean isShopGood, String spikeFlag,
                                              boolean isLocalGood, String shopId) {
        Intent intent = new Intent(mContext, GoodDetailActivity.class);
        intent.putExtra(GOOD_ID_KEY, goodsId);
        mContext.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("商品详情页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("商品详情页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This class never calls setContentView, so the views looked up below must already exist
        // once super.onCreate returns.
        super.onCreate(savedInstanceState);
        mGoodsId = getIntent().getStringExtra(GOOD_ID_KEY);
        mCommonRequest = new GetCommonRequest(this, this);
        tv_limit_price = (TextView) findViewById(R.id.tv_limit_price);
        initGoodDetailData();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the popup from staying attached to a window that
        // is going away.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        super.onDestroy();
    }

    private void initGoodDetailData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", SettingUtiles.getUserId(this));
        jsonObject.addProperty("goods_id", mGoodsId);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_get_good_detail_first(this, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String json) {
                GoodDetailData goodDetailData = GsonUtils.parseJSON(json, GoodDetailData.class);
                if (goodDetailData.isResult()) {
                    mGoodDetailData = goodDetailData.getData();
                    // When the reply has no Selected, an empty one with an empty attribute list is
                    // set. That way isAttributeChoiced and the popup never see null, and a good
                    // with no specs counts as fully chosen.
                    if (mGoodDetailData.getSelected() == null) {
                        Selected selected = new Selected();
                        selected.setAttributeList(new ArrayList<AttributeList>());
                        mGoodDetailData.setSelected(selected);
                    }
                    setGoodDetailUI();
                }
            }
        });
    }

    private void setGoodDetailUI() {
        // Copied into a new list for the banner. The first image, or "" when there is none,
        // becomes mImageUrl for the popup.
        ArrayList<String> list_image = new ArrayList<>(mGoodDetailData.getImages());
        mImageUrl = list_image.size() > 0 ? list_image.get(0) : "";
        tv_good_name.setText(mGoodDetailData.getGoodsName());
        tv_salse_num.setText(mGoodDetailData.getSales());
        tv_attr.setText("请选择规格属性");
        setPriceUI();
        // Each banner page loads its image URL through GlideUtile into item_banner_image; tapping
        // a page does nothing.
        new CommonBannerAdapter<String>(this) {
            @Override
            protected View getBannerView(LayoutInflater mLayoutInflater) {
                return mLayoutInflater.inflate(R.layout.item_banner_image, null);
            }

            @Override
            protected void setBannerItemView(Context context, View view, int position, String url) {
                GlideUtile.disImage(context, url, (ImageView) view.findViewById(R.id.image_banner));
            }

            @Override
            protected void onClickBannerItem(int position) {

            }
        }.setBannerPageData(mzBannerImage, list_image);
    }

    private void setPriceUI() {
        tv_limit_price_top.setText("￥" + mGoodDetailData.getPrice());
        tv_limit_price.setText("￥" + mGoodDetailData.getPrice());
        tv_old_price.setText(SettingUtiles.setSpannablePrice("￥" + mGoodDetailData.getMarketPrice()));
        // is_show_delstatus "0" hides the struck-through market price with INVISIBLE, which keeps
        // its space; any other value shows it.
        tv_old_price.setVisibility("0".equals(mGoodDetailData.getIsShowDelstatus()) ? View.INVISIBLE : View.VISIBLE);
    }

    //规格数量选择框
    private void showAttributePopup() {
        if (mGoodDetailData == null) {
            return;
        }
        // The popup receives the current price, stock, purchase-limit data and the previous
        // choice, so reopening it shows what was picked before.
        SelectPopupData selectPopupData = new SelectPopupData();
        selectPopupData.setSelected(mGoodDetailData.getSelected());
        selectPopupData.setAdressId(mGoodDetailData.getAddress_id());
        selectPopupData.setImageUrl(mImageUrl);
        selectPopupData.setCurrentPrice(mGoodDetailData.getPrice());
        selectPopupData.setDelPrice(mGoodDetailData.getMarketPrice());
        selectPopupData.setDefaultAttributeName(attributeName);
        selectPopupData.setDefaultAttributeSpec(attributeId);
        selectPopupData.setGoodNumber(mGoodDetailData.getGoodsNumber());
        selectPopupData.setGoodsId(mGoodsId);
        selectPopupData.setSelectNum(buyNumber);
        selectPopupData.setIs_show_delstatus(mGoodDetailData.getIsShowDelstatus());
        selectPopupData.setIs_xiangou(mGoodDetailData.getIsXiangou());
        selectPopupData.setXiangou_num(mGoodDetailData.getXiangouNum());
        selectPopupData.setXianggou_order_num(mGoodDetailData.getXiangGouOrderNum());
        PopupWindowGoodAttributeSelect attributeSelect = new PopupWindowGoodAttributeSelect(this, true);
        attributeSelect.setSelectAttributeListenner(this);
        mPopupWindow = attributeSelect.initPopupWindow(selectPopupData);
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 立即购买(isClickBuy) or 加入购物车. A buy opens the order confirmation with the cart record.
     */
    public void dealBuyAndAdd() {
        // If the user is not logged in, a toast appears and the login screen opens, with no
        // request. If a spec is missing, only a toast appears. Both refusals fall through and
        // clear isClickBuy, while the request path returns early so isClickBuy stays set until the
        // reply.
        if (!SettingUtiles.getIsAlreadyLogin(this)) {
            ToastUtiles.makeToast(this, Gravity.CENTER, "请先登录", Toast.LENGTH_SHORT);
            LoginInterfaceActivity.openLoginActivity(this, null);
        } else if (!isAttributeChoiced()) {
            ToastUtiles.makeToast(this, Gravity.CENTER, "请选择规格属性", Toast.LENGTH_SHORT);
        } else {
            // isClickBuy is read again when the reply arrives in getCommonRequestData.
            mCommonRequest.addShoppingCart(SettingUtiles.getUserId(this), mGoodsId, attributeId, buyNumber, isClickBuy);
            return;
        }
        isClickBuy = false;
    }

    //every attribute group has one chosen value: attributeId holds one id per group, comma separated
    private boolean isAttributeChoiced() {
        List<AttributeList> list_attribute = mGoodDetailData.getSelected().getAttributeList();
        if (list_attribute.size() == 0) {
            return true;
        }
        // Limit -1 keeps trailing empty parts. With two spec groups, "12,34" passes; "12," gives
        // ["12",""] and fails on the empty id; "12" has one part and fails on length; "" gives
        // [""] and fails.
        String[] list_id = attributeId.split(",", -1);
        if (list_id.length != list_attribute.size()) {
            return false;
        }
        for (String id : list_id) {
            if (TextUtils.isEmpty(id)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void getAttribute(String attributeName, String attributeId, int number, int position, String data) {
        this.attributeName = attributeName;
        this.attributeId = attributeId;
        buyNumber = number;
        tv_attr.setText(TextUtils.isEmpty(attributeName) ? "请选择规格属性" : attributeName);
        // data is the refreshed price of the chosen spec, or "" for a quantity change.
        if (!TextUtils.isEmpty(data)) {
            DetailData2 detailData2 = GsonUtils.parseJSON(data, DetailData2.class);
            mImageUrl = detailData2.getGoodsImage();
            mGoodDetailData.setPrice(detailData2.getPrice());
            mGoodDetailData.setMarketPrice(detailData2.getBeforePrice());
            mGoodDetailData.setIsShowDelstatus(detailData2.getIsShowDelstatus());
            mGoodDetailData.setIsXiangou(detailData2.getIsXiangou());
            mGoodDetailData.setXiangouNum(detailData2.getXiangouNum());
            mGoodDetailData.setXiangGouOrderNum(detailData2.getXiangGouOrderNum());
            setPriceUI();
        }
    }

    @Override
    public void getCommonRequestData(String json, int type) {
        if (type == 3) {//加入购物车/立即购买
            AddCartData addCartData = GsonUtils.parseJSON(json, AddCartData.class);
            // Only a successful reply to a buy goes on to order confirmation with the cart record
            // id. A successful add to cart, or any failure, shows the server's message instead.
            if (addCartData.isResult() && isClickBuy) {
                mPopupWindow.dismiss();
                SecondKillMakeSureOrderActivity.openSecondKillMakeSureOrderActivity(this, addCartData.getRec_id());
            } else {
                ToastUtiles.makeToast(this, Gravity.CENTER, addCartData.getMessage(), Toast.LENGTH_SHORT);
            }
            isClickBuy = false;
        }
    }

    @Override
    public void onClick(View v) {
        // The superclass handles its own ids first. Then back closes this screen, and both the buy
        // button and the spec row open the popup, where buy or add-to-cart is actually chosen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_buy:
            case R.id.relative_choice_attr:
                showAttributePopup();
                break;
        }
    }
}
