/*
 * One response shape for both coupon lists: result flag, message and a list of DataBean coupons.
 */
package com.branobex.tbk520.model;

import java.util.List;

/**
 * 我的现金券 (myBonusList) 与我的爱心券 (myBonusListxin) 列表.
 */
public class CouponsListData {

    private boolean result;
    private String message;
    /**
     * Stays null until set, so check it before iterating.
     */
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One coupon: name, amount, minimum goods amount and end date.
     */
    public static class DataBean {
        private String type_name;
        /**
         * Amount fields are Strings, so they must be parsed before comparing or adding; "50" and
         * "50.00" differ as text.
         */
        private String type_money;
        private String min_goods_amount;
        /**
         * The end date is kept as given, with no date parsing.
         */
        private String use_end_date;

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getType_money() {
            return type_money;
        }

        public void setType_money(String type_money) {
            this.type_money = type_money;
        }

        public String getMin_goods_amount() {
            return min_goods_amount;
        }

        public void setMin_goods_amount(String min_goods_amount) {
            this.min_goods_amount = min_goods_amount;
        }

        public String getUse_end_date() {
            return use_end_date;
        }

        public void setUse_end_date(String use_end_date) {
            this.use_end_date = use_end_date;
        }
    }
}
