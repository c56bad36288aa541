/*
 * Wraps a detail response: a boolean result and one DataBean. The DataBean holds the title, price,
 * sales, coupon values and three commission values, all as Strings, plus a nested SmallImagesBean
 * that carries the image list. Both nested classes are static, so each can be built on its own.
 * Reading the images takes two steps, getSmall_images().getString(), and either step returns null
 * when that level was never set.
 */
package com.branobex.tbk520.model.taoke;

import java.util.List;

/**
 * 淘客商品详情 (action getTbkGoodsinfo).
 */
public class TaoKeGoodDetailDataBen {

    /**
     * result is a primitive, so it reads false until set. data has no default value and stays null
     * until setData is called.
     */
    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String title;
        private String zk_final_price;
        private String volume;
        private String coupon_left_amount;
        private String coupon_amount;
        private String coupon_click_url;
        /**
         * The three commission values are each kept as text, so arithmetic on them needs parsing
         * first. For example, Double.parseDouble("1.50") gives 1.5.
         */
        private String commission_amount;
        private String vip_commission_amount;
        private String proxy_commission_amount;
        /**
         * small_images is an object, not a list. The urls sit one level down in its string field,
         * so getSmall_images().getString().get(0) gives the first url only when both levels are
         * set and the list is not empty.
         */
        private SmallImagesBean small_images;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public String getCoupon_click_url() {
            return coupon_click_url;
        }

        public void setCoupon_click_url(String coupon_click_url) {
            this.coupon_click_url = coupon_click_url;
        }

        public String getCommission_amount() {
            return commission_amount;
        }

        public void setCommission_amount(String commission_amount) {
            this.commission_amount = commission_amount;
        }

        public String getVip_commission_amount() {
            return vip_commission_amount;
        }

        public void setVip_commission_amount(String vip_commission_amount) {
            this.vip_commission_amount = vip_commission_amount;
        }

        public String getProxy_commission_amount() {
            return proxy_commission_amount;
        }

        public void setProxy_commission_amount(String proxy_commission_amount) {
            this.proxy_commission_amount = proxy_commission_amount;
        }

        public SmallImagesBean getSmall_images() {
            return small_images;
        }

        public void setSmall_images(SmallImagesBean small_images) {
            this.small_images = small_images;
        }

        /**
         * small_images: {"string": [url, ...]}
         */
        public static class SmallImagesBean {

            /**
             * An empty list here makes get(0) throw IndexOutOfBoundsException, so check the size
             * before taking the first url.
             */
            private List<String> string;

            public List<String> getString() {
                return string;
            }

            public void setString(List<String> string) {
                this.string = string;
            }
        }
    }
}
