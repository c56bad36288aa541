/*
 * Holds one page of affiliate orders: result and the paging fields describe the page, and data
 * holds its rows. Every row value, amounts and times included, is kept as text, so any sorting or
 * summing needs parsing first.
 */
package com.branobex.tbk520.model;

import java.util.List;

/**
 * 淘客订单 (action getOrderlist).
 */
public class TBKOrderSnListModel {

    /**
     * A number here, not a boolean as in SystemMessageData, so a check has to compare it against a
     * value.
     */
    private int result;
    private int pageSize;
    /**
     * Text while pageSize is an int; parse it before comparing it with a page index, because as
     * strings "10" sorts below "9".
     */
    private String pageTotal;
    /**
     * Null when the reply lacks the data key, so guard it before iterating.
     */
    private List<DataBean> data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(String pageTotal) {
        this.pageTotal = pageTotal;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One order row; every field is a String, so a missing key reads as null rather than as a
     * default value.
     */
    public static class DataBean {

        private String pict_url;
        private String order_type_url;
        private String title;
        /**
         * Both times stay raw text; nothing here orders them or checks that balance_time comes
         * after create_time.
         */
        private String create_time;
        private String balance_time;
        private String order_sn;
        /**
         * Money amounts as text; new BigDecimal("12.50") keeps the cents exactly, which a float
         * parse might not.
         */
        private String pay_amount;
        private String user_commission_amount;
        /**
         * "1", "2" or "3"
         */
        private String order_status;

        public String getPict_url() {
            return pict_url;
        }

        public void setPict_url(String pict_url) {
            this.pict_url = pict_url;
        }

        public String getOrder_type_url() {
            return order_type_url;
        }

        public void setOrder_type_url(String order_type_url) {
            this.order_type_url = order_type_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getBalance_time() {
            return balance_time;
        }

        public void setBalance_time(String balance_time) {
            this.balance_time = balance_time;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public void setPay_amount(String pay_amount) {
            this.pay_amount = pay_amount;
        }

        public String getUser_commission_amount() {
            return user_commission_amount;
        }

        public void setUser_commission_amount(String user_commission_amount) {
            this.user_commission_amount = user_commission_amount;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }
    }
}
