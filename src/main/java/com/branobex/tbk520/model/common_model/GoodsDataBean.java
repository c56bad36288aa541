/*
 * Carries one goods entry's title, image, price, sales, coupon, id and two commission values, all
 * as Strings with plain accessors. The class is Serializable, so instances can be written out
 * whole. TaoKeGoodDetailGuessLikeDataBen.DataBean extends it, so any field added here also appears
 * on that type. Every field is a String, so any field added of a type that is not Serializable
 * would make serializing an instance throw NotSerializableException.
 */
package com.branobex.tbk520.model.common_model;

import java.io.Serializable;

/**
 * 淘客商品 (the goods object of index, getGoodslist and searchTbkGoodslist).
 * Serializable, since TaoBaoHomeAllSortBean.DataBean and GuessYourLikeData.DataBean go into a Bundle.
 */
public class GoodsDataBean implements Serializable {

    private String title;
    private String pict_url;
    /**
     * Prices and amounts are kept as text, so arithmetic needs parsing first. For example,
     * Double.parseDouble("30.00") gives 30.0, while a null (never set) field throws
     * NullPointerException there.
     */
    private String zk_final_price;
    private String volume;
    private String coupon_left_amount;
    private String coupon_amount;
    /**
     * The id is a String, so two ids must be compared with equals rather than ==.
     */
    private String num_iid;
    private String coupon_click_url;
    private String vip_commission_amount;
    private String commission_amount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPict_url() {
        return pict_url;
    }

    public void setPict_url(String pict_url) {
        this.pict_url = pict_url;
    }

    public String getZk_final_price() {
        return zk_final_price;
    }

    public void setZk_final_price(String zk_final_price) {
        this.zk_final_price = zk_final_price;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getCoupon_left_amount() {
        return coupon_left_amount;
    }

    public void setCoupon_left_amount(String coupon_left_amount) {
        this.coupon_left_amount = coupon_left_amount;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public String getNum_iid() {
        return num_iid;
    }

    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
    }

    public String getCoupon_click_url() {
        return coupon_click_url;
    }

    public void setCoupon_click_url(String coupon_click_url) {
        this.coupon_click_url = coupon_click_url;
    }

    public String getVip_commission_amount() {
        return vip_commission_amount;
    }

    public void setVip_commission_amount(String vip_commission_amount) {
        this.vip_commission_amount = vip_commission_amount;
    }

    public String getCommission_amount() {
        return commission_amount;
    }

    public void setCommission_amount(String commission_amount) {
        this.commission_amount = commission_amount;
    }
}
