/*
 * Purchase-record page: totalPage and a list of DataBean orders. Unlike the other responses here,
 * it has no result or message field. Each order carries two identifiers, a status code with its
 * display name, goods details, the amount and two shipping fields. All of these are Strings.
 */
package com.branobex.tbk520.model;

import java.util.List;

/**
 * 秒杀购买记录 (shop/order/orderlist). status: 0 待付款, 1 待发货, 2 已取消, 3 待收货, 4 已完成.
 */
public class GoodsOrderData {

    /**
     * Read as an int and 0 when absent, so check it before paging.
     */
    private int totalPage;
    /**
     * Stays null until set, so check it before iterating.
     */
    private List<DataBean> data;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * order_id and order_sn are separate fields; each must be read from its own getter.
         */
        private String order_id;
        private String order_sn;
        /**
         * The codes listed above arrive as text, so compare them with strings, e.g.
         * "3".equals(status), not with ints.
         */
        private String status;
        /**
         * Display text kept alongside the code, so showing it needs no mapping from the code.
         */
        private String status_name;
        private String goods_thumb;
        private String goods_name;
        private String goods_attr;
        /**
         * Quantity and amount are Strings; parse them before doing any arithmetic.
         */
        private String goods_number;
        private String order_amount;
        /**
         * Both shipping fields stay null until set.
         */
        private String shipping_no;
        private String shipping_com;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public void setGoods_thumb(String goods_thumb) {
            this.goods_thumb = goods_thumb;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_attr() {
            return goods_attr;
        }

        public void setGoods_attr(String goods_attr) {
            this.goods_attr = goods_attr;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public void setGoods_number(String goods_number) {
            this.goods_number = goods_number;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public String getShipping_no() {
            return shipping_no;
        }

        public void setShipping_no(String shipping_no) {
            this.shipping_no = shipping_no;
        }

        public String getShipping_com() {
            return shipping_com;
        }

        public void setShipping_com(String shipping_com) {
            this.shipping_com = shipping_com;
        }
    }
}
