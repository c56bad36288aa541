/*
 * Response for the address list: a result flag, a message and a list of addresses, each a
 * DataBean. data stays null until set.
 */
package com.branobex.tbk520.model;

import java.util.List;

/**
 * 收货地址列表的model (user/index/addresslist)
 */
public class AdressData {
    /**
     * false until set, so an unset response reads as failed.
     */
    private boolean result;
    private String message;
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
     * One address entry: id, consignee, telephone, full address text and is_default.
     */
    public static class DataBean {
        /**
         * The id is kept as a String, so compare it with equals.
         */
        private String address_id;
        private String consignee;
        private String telephone;
        private String shipping_address;
        /**
         * An int, so it is compared numerically; it reads 0 when never set.
         */
        private int is_default;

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

        public int getIs_default() {
            return is_default;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }
    }
}
