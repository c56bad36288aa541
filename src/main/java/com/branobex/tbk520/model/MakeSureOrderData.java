/*
 * Holds the data for confirming an order. It carries the goods grouped by shop, the delivery
 * address, the fees and total as text, and the lines that cannot be supplied. GoodsListBean
 * extends NoNumberGoodData, so an ordered line and an out-of-stock line share thumb, name and
 * number. Either kind can therefore be held as a NoNumberGoodData.
 */
package com.branobex.tbk520.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单.
 */
public class MakeSureOrderData {

    private List<ShopBean> shop;
    private AddressInfoBean address_info;
    /**
     * shipInsureFee is camel case while the other fees use underscores; when the object is filled
     * by name, each field must keep its name exactly as it stands.
     */
    private String shipInsureFee;
    private String shipping_fee;
    /**
     * order_amount and the fees are Strings, so any arithmetic needs parsing, and the caller must
     * handle a null or non-numeric value.
     */
    private String order_amount;
    /**
     * Goods of the order that are out of stock, and their cart ids (comma separated) for removal.
     */
    private ArrayList<NoNumberGoodData> not_goods_list;
    /**
     * A single String rather than a list; a reader splits it at commas to get each id, and it is
     * null when unset.
     */
    private String not_cart_id;

    /**
     * Returns the list object itself, not a copy, so changes made through it show up in this
     * object.
     */
    public ArrayList<NoNumberGoodData> getNot_goods_list() {
        return not_goods_list;
    }

    public void setNot_goods_list(ArrayList<NoNumberGoodData> not_goods_list) {
        this.not_goods_list = not_goods_list;
    }

    public String getNot_cart_id() {
        return not_cart_id;
    }

    public void setNot_cart_id(String not_cart_id) {
        this.not_cart_id = not_cart_id;
    }

    public List<ShopBean> getShop() {
        return shop;
    }

    public void setShop(List<ShopBean> shop) {
        this.shop = shop;
    }

    public AddressInfoBean getAddress_info() {
        return address_info;
    }

    public void setAddress_info(AddressInfoBean address_info) {
        this.address_info = address_info;
    }

    public String getShipInsureFee() {
        return shipInsureFee;
    }

    public void setShipInsureFee(String shipInsureFee) {
        this.shipInsureFee = shipInsureFee;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public static class AddressInfoBean {

        /**
         * empty when the user has no address
         */
        private String address_id;
        /**
         * consignee, telephone and shipping_address are display text only; nothing here checks
         * their format.
         */
        private String consignee;
        private String telephone;
        private String shipping_address;

        public String getAddress_id() {
            return address_id;
        }

        public void setAddress_id(String address_id) {
            this.address_id = address_id;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getShipping_address() {
            return shipping_address;
        }

        public void setShipping_address(String shipping_address) {
            this.shipping_address = shipping_address;
        }
    }

    public static class ShopBean {

        private List<GoodsListBean> goods_list;

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        /**
         * Adds attribute text and a unit price to the shared goods fields; price is text, like the
         * order totals.
         */
        public static class GoodsListBean extends NoNumberGoodData {

            private String goods_attr;
            private String price;

            public String getGoods_attr() {
                return goods_attr;
            }

            public void setGoods_attr(String goods_attr) {
                this.goods_attr = goods_attr;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
