/*
 * Sends shop-app requests to the backend and passes their raw responses back to callers. Each
 * public method builds a request body and hands it to ApiClient or HTTPUtils. The body is usually
 * a Gson JsonObject turned into a string; a few methods send a form map carrying a timestamp and
 * token instead. On success, most methods pass the response string to the single
 * GetCommonDataJsonListenner, along with an integer code naming the call. requestAddMobileGood
 * parses its own response, shows a toast and reports to a separate AddGoodListenner. Error
 * callbacks do nothing except close the LoadDialog in the two methods that open one here, so
 * listeners only hear of responses that arrive.
 */
package com.branobex.tbk520.commonclass;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.tbk520.constants.IConstants;
import com.branobex.tbk520.dialog.LoadDialog;
import com.branobex.tbk520.model.CommonData;
import com.branobex.tbk520.model.OrderRequestModel;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.HTTPUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.view_interface.GetCommonDataJsonListenner;
import com.branobex.tbk520.view_interface.VolleyListener;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance can serve several calls, because the listener tells responses apart by the integer
 * code. Some codes are shared. Code 0 comes from requestTwoRefreshData, initOrderDetailData,
 * requestShopShareArgument, requestLogiticData and requestMyCoupons. Code 302 comes from
 * requestAllCouponse and requestQiNiuToken. A caller that fires two calls with the same code on
 * one instance cannot tell their responses apart by code alone.
 */
public class GetCommonRequest {
    /**
     * Used only by requestAddMobileGood; it stays null until setAddGoodListenner is called, and
     * then that method shows its toast but reports no result.
     */
    private AddGoodListenner mAddGoodListenner;

    /**
     * Must be called before requestAddMobileGood's response arrives for the add or delete result
     * to reach the caller; a later call replaces the previous listener.
     */
    public void setAddGoodListenner(AddGoodListenner addGoodListenner) {
        mAddGoodListenner = addGoodListenner;
    }

    /**
     * Receives the boolean result parsed from the add or delete response, plus the list position
     * the caller passed in, so the caller can update that one item.
     */
    public interface AddGoodListenner {
        void getAddResult(boolean isAddSuccess, int position);
    }

    /**
     * Target of every forwarded response except requestDataCollect and requestAddMobileGood; each
     * callback checks it for null first, so a null listener silently drops the response.
     */
    private GetCommonDataJsonListenner mListenner;
    /**
     * Context captured at construction and used for every request, toast and dialog, except in the
     * three methods that take their own Context argument.
     */
    private Context mContext;

    /**
     * Both arguments are stored as given; the listener may be null, because each callback checks
     * it before use.
     */
    public GetCommonRequest(Context context, GetCommonDataJsonListenner listenner) {
        mListenner = listenner;
        mContext = context;
    }

    /**
     * Sends mmtID and extID, tagged with fromType "android", and both callbacks are empty. The
     * response never reaches mListenner or any other caller-visible place.
     */
    public void requestDataCollect(String mmtID, String id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mmtID", mmtID);
        jsonObject.addProperty("extID", id);
        jsonObject.addProperty("fromType", "android");
        // Gson serializes the JsonObject tree into a compact JSON string, for example
        // {"mmtID":"a","extID":"b","fromType":"android"}, which ApiClient receives as the request
        // body.
        String info = new Gson().toJson(jsonObject);
        // The anonymous VolleyListener holds a reference to this instance through mListenner
        // access in the other methods; here it uses nothing, so the call is fire-and-forget.
        ApiClient.request_data_collect(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * 请求商品详情的刷新数据
     *
     * @param userid
     * @param good_id
     * @param district
     */
    public void requestTwoRefreshData(int userid, String good_id, String district, String attr_id) {
        // userid is added as a JSON number, while good_id, district and attr_id go in as strings.
        // A null string argument is added as a JSON null by JsonObject.addProperty, which Gson
        // drops by default when serializing.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", userid);
        jsonObject.addProperty("good_id", good_id);
        jsonObject.addProperty("district", district);
        jsonObject.addProperty("attr_id", attr_id);
        String info = new Gson().toJson(jsonObject);
        // The response reaches the listener with code 0, the same code used by order detail, shop
        // share, logistics and coupons.
        ApiClient.request_detail_two_refreshData(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                // The null check happens on each response, not once at call time, so the listener
                // in place when the response arrives is the one notified.
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 0);
            }
        });
    }

    /**
     * 取消收藏
     *
     * @param useId
     * @param goodsId
     */
    public void cancelFavorites(int useId, String goodsId) {
        // Builds the same userid and goods_id pair as addFavorites; only the ApiClient endpoint
        // and the callback code (1 here, 2 there) differ.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", useId);
        jsonObject.addProperty("goods_id", goodsId);
        String info = new Gson().toJson(jsonObject);
        // Code 1 lets a detail screen that also calls addFavorites on this instance tell a cancel
        // response from an add response.
        ApiClient.request_cancel_focus_good(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 1);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * 增加收藏
     *
     * @param useId
     * @param goodsId
     */
    public void addFavorites(int useId, String goodsId) {
        // Mirrors cancelFavorites with code 2. Adding and cancelling use different endpoints
        // rather than one toggle, so the caller decides which to send from its own favourite
        // state.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", useId);
        jsonObject.addProperty("goods_id", goodsId);
        String info = new Gson().toJson(jsonObject);
        ApiClient.addFavorites(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 2);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * 添加到购物车
     *
     * @param userId
     * @param goodId
     * @param number
     * @param isClickBuy
     */
    public void addShoppingCart(int userId, String goodId, String attributeId, int number, boolean isClickBuy) {
        // The attribute id travels under the key "spec", not "attr_id" as in
        // requestTwoRefreshData; number is sent as given, and this method does not check its
        // range.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", userId);
        jsonObject.addProperty("goods_id", goodId);
        jsonObject.addProperty("number", number);
        jsonObject.addProperty("spec", attributeId);
        // The boolean becomes an integer flag. Buying now sends isBuyNow 1, and adding to the cart
        // sends 0. The response arrives with code 3 in both cases, so the caller must remember
        // which button it handled.
        jsonObject.addProperty("isBuyNow", (isClickBuy ? 1 : 0));
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_addShoppingCart(mContext, info, new VolleyListener() {

            @Override
            public void onResponse(String response) {
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 3);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * 请求添加或删除店铺商品
     *
     * @param position  要增加的item position
     * @param goodId
     * @param isAddGood true为添加 false为删除
     */
    public void requestAddMobileGood(final int position, String shopId, String goodId, boolean isAddGood) {
        // Picks the endpoint from isAddGood. With true the request goes to url_add_good, and with
        // false to url_del_good. The parameters are the same either way.
        String URL = isAddGood ? IConstants.URL.url_add_good : IConstants.URL.url_del_good;
        // One timestamp is read and used for both access_token and timestamp, so the token and the
        // timestamp sent beside it always come from the same value; reading the time twice could
        // make them disagree.
        long timeTamp = SettingUtiles.getTimeTamp();
        Map<String, String> params = new HashMap<>();
        params.put("shop_id", shopId);
        params.put("goods_id", goodId);
        // The token is whatever SettingUtiles.getMD5 returns for this timestamp; the timestamp
        // itself is sent as its decimal string, because the map holds only strings.
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", timeTamp + "");
        params.put("client_type", "android");
        // The dialog is shown before posting, and both callbacks dismiss it, so it closes on
        // success and on error alike.
        LoadDialog.show(mContext);
        HTTPUtils.post(mContext, URL, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error only the dialog is closed; neither listener is told, so the caller
                // keeps its current item state.
                LoadDialog.dismiss(mContext);
            }

            @Override
            public void onResponse(String response) {
                LoadDialog.dismiss(mContext);
                // The response is parsed into CommonData before the toast, because the toast text
                // is the server's message field.
                CommonData commonData = GsonUtils.parseJSON(response, CommonData.class);
                ToastUtiles.makeToast(mContext, Gravity.CENTER, commonData.getMessage(), Toast.LENGTH_SHORT);
                // The position passed in is handed back unchanged. It was declared final so the
                // anonymous callback can capture it.
                if (mAddGoodListenner != null)
                    mAddGoodListenner.getAddResult(commonData.getResult(), position);
            }
        });
    }

    /**
     * 初始化订单详情数据
     *
     * @param orderId
     */
    public void initOrderDetailData(int userId, String orderId) {
        // The order detail response goes out with code 0, while cancel and confirm on the same
        // order use codes 1 and 2. One listener on an order screen can therefore route all three.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", userId);
        jsonObject.addProperty("order_id", orderId);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_get_detail_order(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 0);
            }
        });
    }

    /**
     * 取消订单
     *
     * @param userId
     * @param orderId
     */
    public void requestCancelOrder(int userId, String orderId) {
        // Sends the same userid and order_id body as initOrderDetailData; only the endpoint and
        // the code 1 differ.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", userId);
        jsonObject.addProperty("order_id", orderId);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_cancel_order(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 1);
            }
        });
    }

    /**
     * 请求确认收货
     *
     * @param userId
     * @param orderId
     */
    public void requestComfirmGood(int userId, String orderId) {
        // Code 2 marks the confirm-receipt response; the body matches the other two order calls.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", userId);
        jsonObject.addProperty("order_id", orderId);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_sure_receive(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 2);
            }
        });
    }

    /**
     * 请求商家分享参数
     *
     * @param shopId
     */
    public void requestShopShareArgument(String shopId) {
        // Builds a form map with shop_id plus the timestamp and token pair, as
        // requestAddMobileGood does, but posts without a dialog. The response is forwarded with
        // code 0.
        long timeTamp = SettingUtiles.getTimeTamp();
        Map<String, String> params = new HashMap<>();
        params.put("shop_id", shopId);
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", timeTamp + "");
        params.put("client_type", "android");
        HTTPUtils.post(mContext, IConstants.URL.url_mobile_shop_share_argument, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 0);
            }
        });
    }

    /**
     * 请求确认订单
     *
     * @param userid      用户Id
     * @param goodRecid   商品RecId
     * @param adressId    地址Id
     */
    public void requestMakeSureOrderData(int userid, String goodRecid, String adressId) {
        // rec_id and addr_id are strings chosen by the caller. The response comes back with code
        // 1, and requestCommitOrder and requestDeleteCart use codes 2 and 3, so one order-confirm
        // screen can route all three.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", userid);
        jsonObject.addProperty("rec_id", goodRecid);
        jsonObject.addProperty("addr_id", adressId);
        // isShipInsure is always sent as 1; no argument controls it.
        jsonObject.addProperty("isShipInsure", 1);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_getsure_order(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 1);
            }
        });
    }

    /*
     * 提交订单
     * @param orderRequestModel
     */
    public void requestCommitOrder(OrderRequestModel orderRequestModel) {
        // The whole model is serialized by Gson. Under Gson's default settings, fields left null
        // on orderRequestModel are left out of the body.
        String info = new Gson().toJson(orderRequestModel);
        ApiClient.request_commit_order(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 2);
            }
        });
    }

    /**
     * 请求删除购物车
     *
     * @param userId
     * @param not_cart_id
     */
    public void requestDeleteCart(int userId, String not_cart_id) {
        // Reuses OrderRequestModel as the body and sets only userid and rec_id. Any other field
        // the model leaves null is omitted by Gson's default serialization.
        OrderRequestModel orderRequestModel = new OrderRequestModel();
        // The model takes userid as a String, so the int is concatenated with an empty string; for
        // example 42 becomes "42".
        orderRequestModel.setUserid("" + userId);
        orderRequestModel.setRec_id(not_cart_id);
        String info = new Gson().toJson(orderRequestModel);
        ApiClient.request_delete_shopping(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 3);
            }
        });
    }

    /**
     * 请求物流数据
     *
     * @param logiticId
     */
    public void requestLogiticData(String logiticId, String logiticCompany) {
        // The tracking number goes under "nu" and the company under "com"; the response is
        // forwarded raw with code 0.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("nu", logiticId);
        jsonObject.addProperty("com", logiticCompany);
        // JsonObject.toString() yields the same JSON text as Gson.toJson here, so this differs
        // from the other methods in style only.
        String parmasString = jsonObject.toString();
        ApiClient.request_get_logistics_info(mContext, parmasString, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 0);
            }
        });
    }

    /**
     * 获取我的优惠券
     *
     * @param userId   用户Id
     * @param type     优惠券类型
     * @param pageSize 未使用，分页数量固定为150
     */
    public void requestMyCoupons(int userId, int type, int currentPage, int pageSize) {
        // Sends user_id, type and page from the arguments. For example, requestMyCoupons(7, 1, 2,
        // 20) sends user_id 7, type 1, page 2 and pageSize 150, and the response arrives with code
        // 0.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", userId);
        jsonObject.addProperty("type", type);
        // The pageSize argument is never read; the body always asks for 150 per page.
        jsonObject.addProperty("pageSize", 150);
        jsonObject.addProperty("page", currentPage);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_my_coupons(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 0);
            }
        });
    }

    /**
     * 请求全部分类数据
     */
    public void requestAllSort() {
        // Takes no body at all; ApiClient builds the request, and the result arrives with code
        // 100.
        ApiClient.request_all_specific(mContext, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                // Code 100 pairs with requestChildSort's 101, so a category screen can tell the
                // full tree from one branch.
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 100);
            }
        });
    }

    /**
     * 请求子分类数据
     */
    public void requestChildSort(String cartId) {
        // The parameter named cartId is sent under "cat_id"; its value passes through unchanged.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cat_id", cartId);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_child_specific(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 101);
            }
        });
    }

    /**
     * 请求店铺列表
     */
    public void requestStoreList(String sortId, String type, int currentPage) {
        // The sortId argument is sent as "keyword", and the page size is fixed at 10. Page 3, for
        // example, asks for the fourth block of ten stores if pages start at 0, or the third if
        // they start at 1; the server decides.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pageSize", 10);
        jsonObject.addProperty("page", currentPage);
        jsonObject.addProperty("type", type);
        // The key is "keyword" even though the argument is a sort id, so the server treats it as
        // search text.
        jsonObject.addProperty("keyword", sortId);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_search_store(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 300);
            }
        });
    }

    /**
     * 请求推荐数据
     *
     * @param currentPage  当前页码
     * @param isShowDialog 是否显示等待框
     */
    public void requestRecommend(int currentPage, String intro, String sort, boolean isShowDialog) {
        // Page size is fixed at 10 here too; sort and intro are passed through as strings, and
        // JSON null is used if either is null.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pageSize", 10);
        jsonObject.addProperty("page", currentPage);
        jsonObject.addProperty("sort", sort);
        jsonObject.addProperty("intro", intro);
        String info = new Gson().toJson(jsonObject);
        // isShowDialog is passed to ApiClient, which decides whether to show a wait dialog; this
        // class shows none itself for this call.
        ApiClient.request_recomment(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 301);
            }
        }, isShowDialog);
    }

    /**
     * 特殊分类数据
     */
    public void requestSpeciaSortData(String info) {
        // Uses the same endpoint as requestRecommend, but the caller supplies the complete body
        // string, and the response is tagged 304 instead of 301 so the two stay apart.
        ApiClient.request_recomment(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 304);
            }
        }, true);
    }

    /**
     * 请求全部优惠券
     */
    public void requestAllCouponse(int userId, int currentPage) {
        // Asks for five coupons per page, and passes true as the last argument, which the other
        // overloads here use for showing the dialog.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pageSize", 5);
        jsonObject.addProperty("user_id", userId);
        jsonObject.addProperty("page", currentPage);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_all_couponse(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 302);
            }
        }, true);
    }

    /**
     * 请求七牛的token
     *
     * @param type
     */
    public void requestQiNiuToken(int type) {
        // The timestamp is read once so that the token and the value sent in the body match.
        long timeTamp = SettingUtiles.getTimeTamp();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("access_token", SettingUtiles.getMD5(timeTamp));
        // Unlike the form-map methods, the timestamp goes in as a JSON number, not a string,
        // because JsonObject.addProperty keeps the long's type.
        jsonObject.addProperty("timestamp", timeTamp);
        jsonObject.addProperty("type", type);
        String parmas = jsonObject.toString();
        ApiClient.request_qi_niu_parmas(mContext, parmas, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                // Uses code 302, the same as requestAllCouponse, so a screen calling both on one
                // instance must not rely on the code to tell them apart.
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 302);
            }
        });
    }

    /**
     * 请求兑换优惠券
     *
     * @param couponseId 优惠券ID
     */
    public void exchangeCouponse(String couponseId) {
        // The caller passes only the coupon id; the user id is read from SettingUtiles at call
        // time rather than passed in.
        JsonObject jsonObject = new JsonObject();
        // The key is camel-case "userId" here and in getBuyMemberData, while most other calls send
        // "userid" or "user_id"; each endpoint expects its own spelling.
        jsonObject.addProperty("userId", SettingUtiles.getUserId(mContext));
        jsonObject.addProperty("bonusPd", couponseId);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_exchange_couponse(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 305);
            }
        });
    }

    /**
     * 获取助力金和购买会员的数据
     */
    public void getBuyMemberData(int userId) {
        // Sends only userId; the response is forwarded with code 306.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_get_buy_member_data(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 306);
            }
        });
    }

    /**
     * 获取助力金和购买会员的商品数据
     */
    public void getIntroGoodListData(String goodsType, int currentPage, boolean isShowDialog) {
        // Sends page and goodsType with no pageSize, so the server's default applies; isShowDialog
        // is forwarded to ApiClient, and the response comes back with code 307.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", currentPage);
        jsonObject.addProperty("goodsType", goodsType);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_get_intro_good_data(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 307);
            }
        }, isShowDialog);
    }

    /**
     * 获取分类banner数据
     */
    public void getCatBannerData(String catId) {
        // One cat_id key, response code 308; shares its body shape with requestChildSort but calls
        // a different endpoint.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cat_id", catId);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_get_cat_banner_data(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 308);
            }
        });
    }

    /**
     * 获取热门搜索数据
     */
    public void getHotSearchData(String type) {
        // The type string goes through unchanged, and results arrive with code 309.
        // getSearchResult then uses code 310, so one search screen can handle both.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", type);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_get_hot_search_data(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 309);
            }
        });
    }

    /**
     * 获取搜索结果数据
     */
    public void getSearchResult(String keyWord) {
        // Only the keyword is sent, with no paging fields; the response is forwarded with code
        // 310.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("keyword", keyWord);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_get_search_result_data(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 310);
            }
        });
    }

    /**
     * 获取秒杀的多个数据list
     */
    public void getSplikListData() {
        // No body is built; the response arrives with code 311, and getSplikGoodData uses 312 for
        // a single item.
        ApiClient.request_get_splik_list_data(mContext, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 311);
            }
        });
    }

    /**
     * 获取秒杀的单个数据
     */
    public void getSplikGoodData(String splikId) {
        // The argument is sent under "spike_id" and the response returns with code 312.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("spike_id", splikId);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_get_splik_good_data(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 312);
            }
        });
    }

    /**
     * 获取项目数据
     */
    public void getProjectData(int userId, int currentPage, boolean isShowDialog) {
        // Sends user_id and page; the caller chooses whether ApiClient shows a dialog, and the
        // response arrives with code 313.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", userId);
        // A page size of 1000 makes one page hold a large list, so callers paging by currentPage
        // rarely get past page one.
        jsonObject.addProperty("pageSize", 1000);
        jsonObject.addProperty("page", currentPage);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_get_project_list_data(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 313);
            }
        }, isShowDialog);
    }

    /**
     * 请求点赞
     *
     * @param userId   用户Id
     * @param marketId 项目Id
     */
    public void requestLikesAndDisLikes(int userId, String marketId) {
        // The same call is used to like and to unlike; the body has no flag, so the server decides
        // the direction, and the response arrives with code 314.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", userId);
        jsonObject.addProperty("market_id", marketId);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_project_zan(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 314);
            }
        });
    }

    /**
     * 获取项目关注数据
     */
    public void getFocusProjectData(int userId, int currentPage) {
        // Sends user_id and page with no page size; the response comes back with code 315.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", userId);
        jsonObject.addProperty("page", currentPage);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_project_focus(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 315);
            }
        });
    }

    /**
     * 获取用户余额明细数据
     */
    public void getUserMoneyDetailData(int userId, int currentPage, boolean isShowLoad) {
        // Same userid and page body as getVouseMoneyDetailData; only the endpoint and the code
        // differ, 316 here and 317 there.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", userId);
        jsonObject.addProperty("page", currentPage);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_user_money_detail(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 316);
            }
        }, isShowLoad);
    }

    /**
     * 获取奖励金明细数据
     */
    public void getVouseMoneyDetailData(int userId, int currentPage, boolean isShowLoad) {
        // Mirrors getUserMoneyDetailData with a different endpoint, tagging its response 317 so
        // one listener can serve both tabs.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", userId);
        jsonObject.addProperty("page", currentPage);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_vonuse_money_detail(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 317);
            }
        }, isShowLoad);
    }

    /**
     * 请求排行榜数据
     */
    public void initRankingData(Context context) {
        // Uses the Context argument instead of mContext for the request, but still reports through
        // mListenner with code 318.
        ApiClient.request_ranking_data(context, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 318);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * 请求是否绑定银行卡
     */
    public void initHaveBank(final Context context) {
        // Builds a form map of user_id, session_id, the timestamp and token pair, client_type, and
        // fixed project and version values, posting it with the Context argument.
        long timeTamp = SettingUtiles.getTimeTamp();
        Map<String, String> params = new HashMap<>();
        // The user and session ids are concatenated with an empty string so they fit the
        // Map<String, String>, whatever type SettingUtiles returns.
        params.put("user_id", "" + SettingUtiles.getUserId(context));
        params.put("session_id", "" + SettingUtiles.getSessionId(context));
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", timeTamp + "");
        params.put("client_type", "android");
        params.put("project", "HEYVG");
        params.put("version", "1.0.1");
        // The response is forwarded with code 321; initMyBankData posts the same parameters to
        // another URL and uses code 322.
        HTTPUtils.post(context, IConstants.URL.url_mobile_shop_my_income, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                // The full response body is written to the error log under tag "my_log" before the
                // listener is notified.
                Log.e("my_log", "银行卡状态:" + response);
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 321);
            }
        });
    }

    /**
     * 请求我的银行卡数据
     */
    public void initMyBankData(final Context context) {
        // Same parameter set as initHaveBank, but this call wraps the post in a LoadDialog on the
        // given Context.
        long timeTamp = SettingUtiles.getTimeTamp();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", "" + SettingUtiles.getUserId(context));
        params.put("session_id", "" + SettingUtiles.getSessionId(context));
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", timeTamp + "");
        params.put("client_type", "android");
        params.put("project", "HEYVG");
        params.put("version", "1.0.1");
        // The dialog is shown on the Context argument, not on mContext, and both callbacks dismiss
        // it on that same Context, so show and dismiss stay paired.
        LoadDialog.show(context);
        HTTPUtils.post(context, IConstants.URL.url_mobile_shop_my_bank, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the dialog closes, but mListenner hears nothing, so the bank screen
                // keeps whatever it showed before.
                LoadDialog.dismiss(context);
            }

            @Override
            public void onResponse(String response) {
                LoadDialog.dismiss(context);
                if (mListenner != null)
                    mListenner.getCommonRequestData(response, 322);
            }
        });
    }
}
