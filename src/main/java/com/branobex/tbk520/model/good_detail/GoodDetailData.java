/*
 * Wraps a response made of a boolean result, a message and a DataBean. The DataBean carries the
 * goods name, image list, price, marketPrice, sales, a stock count, the four flag or count values
 * also found in DetailData2, an address id and the Selected attribute groups. DataBean is a static
 * nested class, so it can be built without an outer instance. Setters store the references they
 * get and getters return those same objects, so a list changed after reading changes inside too.
 */
package com.branobex.tbk520.model.good_detail;

import java.util.List;

/**
 * 商城(秒杀)商品详情 (shop/goods/goods). The purchase-limit keys are those of DetailData2.
 */
public class GoodDetailData {

    /**
     * result is a primitive, so an unfilled object reads false. data is a separate reference and
     * stays null until setData is called, so check both before reading goods fields.
     */
    private boolean result;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String goodsName;
        /**
         * The image addresses, in list order. The list is null if it was never set, so check it
         * before taking its size or first element.
         */
        private List<String> images;
        private String price;
        private String marketPrice;
        private String sales;
        /**
         * goodsNumber is an int, while sales and the prices are Strings. The stock count therefore
         * reads 0 when unset and can be compared directly, but the other values need parsing
         * first.
         */
        private int goodsNumber;
        private String isShowDelstatus;
        private String isXiangou;
        private String xiangouNum;
        private String xiangGouOrderNum;
        private String address_id;
        /**
         * Holds the attribute groups for these goods. Each AttributeList inside holds Attribute
         * values whose check flags start false.
         */
        private Selected selected;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public int getGoodsNumber() {
            return goodsNumber;
        }

        public void setGoodsNumber(int goodsNumber) {
            this.goodsNumber = goodsNumber;
        }

        public String getIsShowDelstatus() {
            return isShowDelstatus;
        }

        public void setIsShowDelstatus(String isShowDelstatus) {
            this.isShowDelstatus = isShowDelstatus;
        }

        public String getIsXiangou() {
            return isXiangou;
        }

        public void setIsXiangou(String isXiangou) {
            this.isXiangou = isXiangou;
        }

        public String getXiangouNum() {
            return xiangouNum;
        }

        public void setXiangouNum(String xiangouNum) {
            this.xiangouNum = xiangouNum;
        }

        public String getXiangGouOrderNum() {
            return xiangGouOrderNum;
        }

        public void setXiangGouOrderNum(String xiangGouOrderNum) {
            this.xiangGouOrderNum = xiangGouOrderNum;
        }

        public String getAddress_id() {
            return address_id;
        }

        public void setAddress_id(String address_id) {
            this.address_id = address_id;
        }

        public Selected getSelected() {
            return selected;
        }

        public void setSelected(Selected selected) {
            this.selected = selected;
        }
    }
}
