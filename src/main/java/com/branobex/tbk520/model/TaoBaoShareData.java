/*
 * Holds a share reply: a numeric result, a message and one data object with the share text, short
 * link, title, prices and images. The image field reuses the goods-detail bean type, so its shape
 * follows that class.
 */
package com.branobex.tbk520.model;

import com.branobex.tbk520.model.taoke.TaoKeGoodDetailDataBen;

/**
 * 淘口令分享 (action getTpwd).
 */
public class TaoBaoShareData {

    /**
     * An int status read through isResult, not a boolean.
     */
    private int result;
    private String msg;
    /**
     * Null when the reply has no data object, so check it before reading the share text.
     */
    private DataBean data;

    public int isResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * 淘口令 text
         */
        private String model;
        private String short_good_url;
        private String title;
        /**
         * Both price fields are text as received; any coupon-adjusted price has to be computed by
         * the caller after parsing.
         */
        private String zk_final_price;
        private String coupon_left_amount;
        /**
         * Typed as the detail screen's SmallImagesBean, so changing that class changes what is
         * parsed here too.
         */
        private TaoKeGoodDetailDataBen.DataBean.SmallImagesBean small_images;

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getShort_good_url() {
            return short_good_url;
        }

        public void setShort_good_url(String short_good_url) {
            this.short_good_url = short_good_url;
        }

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

        public String getCoupon_left_amount() {
            return coupon_left_amount;
        }

        public void setCoupon_left_amount(String coupon_left_amount) {
            this.coupon_left_amount = coupon_left_amount;
        }

        public TaoKeGoodDetailDataBen.DataBean.SmallImagesBean getSmall_images() {
            return small_images;
        }

        public void setSmall_images(TaoKeGoodDetailDataBen.DataBean.SmallImagesBean small_images) {
            this.small_images = small_images;
        }
    }
}
