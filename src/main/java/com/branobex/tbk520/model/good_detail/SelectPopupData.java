/*
 * Bundles what one popup needs when it opens: the Selected groups, an address id, an image,
 * currentPrice and delPrice, a default attribute name and spec string, goodNumber and selectNum, a
 * goods id, and four flag or count values in snake_case spelling. Every member is a mutable field
 * with a plain getter and setter. One instance can therefore be filled step by step and changed
 * again after the popup has opened.
 */
package com.branobex.tbk520.model.good_detail;

/**
 * What the goods-attribute popup opens with.
 */
public class SelectPopupData {

    private Selected selected;
    /**
     * The field is spelled adressId here, unlike address_id in GoodDetailData.DataBean. Any copy
     * between the two types must call getAddress_id and setAdressId by these exact names.
     */
    private String adressId;
    private String imageUrl;
    /**
     * currentPosition, goodNumber and selectNum are ints, so each reads 0 until set. A selectNum
     * of 0 is therefore also what an untouched object reports.
     */
    private int currentPosition;
    private String currentPrice;
    private String delPrice;
    private String defaultAttributeName;
    /**
     * comma-separated spec ids
     */
    private String defaultAttributeSpec;
    private int goodNumber;
    private String goodsId;
    private int selectNum;
    private String is_show_delstatus;
    private String is_xiangou;
    private String xiangou_num;
    /**
     * The name is spelled xianggou here but xiangou in the field above, so a search by one
     * spelling misses the other.
     */
    private String xianggou_order_num;

    public Selected getSelected() {
        return selected;
    }

    public void setSelected(Selected selected) {
        this.selected = selected;
    }

    public String getAdressId() {
        return adressId;
    }

    public void setAdressId(String adressId) {
        this.adressId = adressId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getDelPrice() {
        return delPrice;
    }

    public void setDelPrice(String delPrice) {
        this.delPrice = delPrice;
    }

    public String getDefaultAttributeName() {
        return defaultAttributeName;
    }

    public void setDefaultAttributeName(String defaultAttributeName) {
        this.defaultAttributeName = defaultAttributeName;
    }

    /**
     * To get the separate ids, split on the comma: "12,34".split(",") gives ["12", "34"]. A null
     * value makes the split throw NullPointerException.
     */
    public String getDefaultAttributeSpec() {
        return defaultAttributeSpec;
    }

    public void setDefaultAttributeSpec(String defaultAttributeSpec) {
        this.defaultAttributeSpec = defaultAttributeSpec;
    }

    public int getGoodNumber() {
        return goodNumber;
    }

    public void setGoodNumber(int goodNumber) {
        this.goodNumber = goodNumber;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public String getIs_show_delstatus() {
        return is_show_delstatus;
    }

    public void setIs_show_delstatus(String is_show_delstatus) {
        this.is_show_delstatus = is_show_delstatus;
    }

    public String getIs_xiangou() {
        return is_xiangou;
    }

    public void setIs_xiangou(String is_xiangou) {
        this.is_xiangou = is_xiangou;
    }

    public String getXiangou_num() {
        return xiangou_num;
    }

    public void setXiangou_num(String xiangou_num) {
        this.xiangou_num = xiangou_num;
    }

    public String getXianggou_order_num() {
        return xianggou_order_num;
    }

    public void setXianggou_order_num(String xianggou_order_num) {
        this.xianggou_order_num = xianggou_order_num;
    }
}
