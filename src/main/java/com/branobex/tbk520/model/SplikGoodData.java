/*
 * Holds one flash-sale item as six text fields, each with a plain getter and setter and no other
 * logic; nothing here validates or converts a value, so callers get back exactly what was stored.
 */
package com.branobex.tbk520.model;

/**
 * 秒杀商品; the response is a bare JSON array of these. goodsNumber is integer text.
 */
public class SplikGoodData {

    private String goodsId;
    private String goodsImage;
    private String goodsName;
    /**
     * Parse before any arithmetic or comparison: Integer.parseInt("12") gives 12, while text such
     * as "12.0" throws NumberFormatException.
     */
    private String goodsNumber;
    /**
     * Kept as text like marketPrice below, so any discount shown has to be computed by the caller
     * after parsing both.
     */
    private String price;
    private String marketPrice;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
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
}
