/*
 * Holds a goods-search reply: a flag, the category list, the ad list and one page of goods. Its
 * nested types reuse beans from other models: categories extend TaoBaoHomeGoodBean.CateListBean
 * and ads are TaoBaoHomeData's AdArrBean, so a change to those classes changes this payload too.
 * Only the goods row, DataBean, is defined here.
 */
package com.branobex.tbk520.model;

import java.util.ArrayList;
import java.util.List;

/**
 * searchTbkGoodslist, the same payload as TaoBaoHomeGoodBean with its goods read as DataBean.
 */
public class TaoBaoGoodListData {

    /**
     * Read through is_use(), an accessor named like the field rather than in the isX form.
     */
    private boolean is_use;
    /**
     * Declared with the local subclass as element type; ArrayList<CateListBean> is not assignable
     * to a list of the parent type, though each element is.
     */
    private ArrayList<CateListBean> cateList;
    private ArrayList<TaoBaoHomeData.DataBean.AdArrBean> adArr;
    /**
     * Null when the reply has no data key, so guard it before iterating.
     */
    private List<DataBean> data;

    public boolean is_use() {
        return is_use;
    }

    public void setIs_use(boolean is_use) {
        this.is_use = is_use;
    }

    public ArrayList<CateListBean> getCateList() {
        return cateList;
    }

    public void setCateList(ArrayList<CateListBean> cateList) {
        this.cateList = cateList;
    }

    public ArrayList<TaoBaoHomeData.DataBean.AdArrBean> getAdArr() {
        return adArr;
    }

    public void setAdArr(ArrayList<TaoBaoHomeData.DataBean.AdArrBean> adArr) {
        this.adArr = adArr;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * cate_id, cate_name, cate_img and tbk_cate_id behind getId, getName, getImage and getTbk_cid.
     */
    public static class CateListBean extends TaoBaoHomeGoodBean.CateListBean {
    }

    /**
     * One goods row; prices, amounts and the item id are text, and only volume is numeric.
     */
    public static class DataBean {

        private String title;
        private String pict_url;
        private String zk_final_price;
        /**
         * 月销量, a number here
         */
        private long volume;
        /**
         * Read and written through getCouponLeftAmount and setCouponLeftAmount, whose names differ
         * from the underscore style of the other accessors.
         */
        private String coupon_left_amount;
        private String coupon_amount;
        /**
         * Two separate commission amounts as text; nothing here chooses which one a caller shows.
         */
        private String commission_amount;
        private String vip_commission_amount;
        private String coupon_click_url;
        /**
         * Item id kept as a String, so a long id is never cut down as it could be in an int.
         */
        private String num_iid;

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

        public long getVolume() {
            return volume;
        }

        public void setVolume(long volume) {
            this.volume = volume;
        }

        public String getCouponLeftAmount() {
            return coupon_left_amount;
        }

        public void setCouponLeftAmount(String coupon_left_amount) {
            this.coupon_left_amount = coupon_left_amount;
        }

        public String getCoupon_amount() {
            return coupon_amount;
        }

        public void setCoupon_amount(String coupon_amount) {
            this.coupon_amount = coupon_amount;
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

        public String getCoupon_click_url() {
            return coupon_click_url;
        }

        public void setCoupon_click_url(String coupon_click_url) {
            this.coupon_click_url = coupon_click_url;
        }

        public String getNum_iid() {
            return num_iid;
        }

        public void setNum_iid(String num_iid) {
            this.num_iid = num_iid;
        }
    }
}
