/*
 * Holds the image, price, beforePrice and four flag or count values of one spec, all as Strings
 * with plain accessors. GoodDetailData.DataBean and SelectPopupData hold the same four values
 * under their own field names, so copying between these types means mapping each name by hand.
 */
package com.branobex.tbk520.model.good_detail;

/**
 * Price and stock of the chosen spec.
 */
public class DetailData2 {

    private String goodsImage;
    private String price;
    private String beforePrice;
    /**
     * The flags are Strings, so compare them with equals. Putting the literal first, as in
     * "0".equals(isShowDelstatus), gives false for null instead of throwing.
     */
    private String isShowDelstatus;
    private String isXiangou;
    /**
     * xiangouNum and xiangGouOrderNum are counts kept as text. Integer.parseInt("5") -
     * Integer.parseInt("3") gives 2, while a null or non-numeric value throws
     * NumberFormatException.
     */
    private String xiangouNum;
    private String xiangGouOrderNum;

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBeforePrice() {
        return beforePrice;
    }

    public void setBeforePrice(String beforePrice) {
        this.beforePrice = beforePrice;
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
}
