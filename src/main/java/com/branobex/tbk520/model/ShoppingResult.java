package com.branobex.tbk520.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 购物成功后的返回数据
 */

public class ShoppingResult implements Serializable {
    /**
     * Fixed at 1 so Java-serialized instances still read back after compatible field changes.
     * Without it, the computed value shifts with every edit to the class.
     */
    private static final long serialVersionUID = 1L;
    @Expose
    private String show;
    @Expose
    private String donation_value;
    @Expose
    private String save_value;
    @Expose
    private String score_value;
    @Expose
    private String message;
    @Expose
    private String ordersn;
    /**
     * Gson binds by field name, not by accessor, so the key is order_amoount exactly as written
     * here. getDonationValue and the other camelCase accessors do not affect mapping.
     */
    @Expose
    private String order_amoount;
    @Expose
    private String score;
    @Expose
    private String save;
    @Expose
    private String donation;
    @Expose
    private String vip;
    @Expose
    private String vipsocore;

    /**
     * @return The donation_value
     */
    public String getDonationValue() {
        return donation_value;
    }

    /**
     * @param donation_value The donation_value
     */
    public void setDonationValue(String donation_value) {
        this.donation_value = donation_value;
    }

    /**
     * @return The save_value
     */
    public String getSaveValue() {
        return save_value;
    }

    /**
     * @param save_value The save_value
     */
    public void setSaveValue(String save_value) {
        this.save_value = save_value;
    }

    /**
     * @return The score_value
     */
    public String getScoreValue() {
        return score_value;
    }

    /**
     * @param score_value The score_value
     */
    public void setScoreValue(String score_value) {
        this.score_value = score_value;
    }

    /**
     * @return The show
     */
    public String getShow() {
        return show;
    }

    /**
     * @param show The show
     */
    public void setShow(String show) {
        this.show = show;
    }

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @return The ordersn
     */
    public String getOrdersn() {
        return ordersn;
    }

    /**
     * @param ordersn The ordersn
     */
    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    /**
     * @return The order_amoount
     */
    public String getOrder_amoount() {
        return order_amoount;
    }

    /**
     * @param order_amoount The order_amoount
     */
    public void setOrder_amoount(String order_amoount) {
        this.order_amoount = order_amoount;
    }

    /**
     * @return The score
     */
    public String getScore() {
        return score;
    }

    /**
     * @param score The score
     */
    public void setScore(String score) {
        this.score = score;
    }

    /**
     * @return The save
     */
    public String getSave() {
        return save;
    }

    /**
     * @param save The save
     */
    public void setSave(String save) {
        this.save = save;
    }

    /**
     * @return The donation
     */
    public String getDonation() {
        return donation;
    }

    /**
     * @param donation The donation
     */
    public void setDonation(String donation) {
        this.donation = donation;
    }

    /**
     * @return The vip
     */
    public String getVip() {
        return vip;
    }

    /**
     * @param vip The vip
     */
    public void setVip(String vip) {
        this.vip = vip;
    }

    /**
     * @return The vipsocore
     */
    public String getVipsocore() {
        return vipsocore;
    }

    /**
     * @param vipsocore The vipsocore
     */
    public void setVipsocore(String vipsocore) {
        this.vipsocore = vipsocore;
    }
}
