package com.branobex.tbk520.model.good_detail;

import java.util.List;

/**
 * 商城(秒杀)商品详情 (shop/goods/goods).
 */
public class GoodDetailData {

    private boolean result;
    private String goods_name;
    private List<String> goods_images;
    private String price;
    private String market_price;
    private String sales;
    private int goods_number;
    private String is_show_delstatus;
    private String is_xiangou;
    private String xiangou_num;
    private String xianggou_order_num;
    private String address_id;
    private Selected selected;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public List<String> getGoods_images() {
        return goods_images;
    }

    public void setGoods_images(List<String> goods_images) {
        this.goods_images = goods_images;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public int getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(int goods_number) {
        this.goods_number = goods_number;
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
