/*
 * Describes one goods-list request, filled through setters and then turned into JSON whose keys
 * are the field names. Gson leaves out null fields by default, so any String never set is absent
 * from the body, while the int fields page, pageSize and isChoiceBonusGoods are always written, as
 * 0 when unset.
 */
package com.branobex.tbk520.model;

/**
 * Request body of searchTbkGoodslist / getGoodslist (sent as new Gson().toJson); the field names are the keys.
 */
public class TaoBaoGoodInfo {

    /**
     * Selects the server operation, for example searchTbkGoodslist or getGoodslist; the same bean
     * serves both.
     */
    private String action;
    private String q;
    /**
     * Sent as a number; a request built without calling setPage goes out with page 0.
     */
    private int page;
    private int pageSize;
    /**
     * "1" 综合, "2" 销量, "3" 价格
     */
    private String sortType;
    /**
     * "", "1" or "2"
     */
    private String order;
    private String cateId;
    private String cateName;
    private String tbkCateId;
    private String topicId;
    private String referType;
    /**
     * The JSON key is userId, taken from this field, even though its accessors are named
     * getUser_id and setUser_id.
     */
    private String userId;
    private int isChoiceBonusGoods;
    /**
     * Price bounds as text; with both null neither key is sent, and nothing here checks that
     * minPrice is not above maxPrice.
     */
    private String minPrice;
    private String maxPrice;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getTbkCateId() {
        return tbkCateId;
    }

    public void setTbkCateId(String tbkCateId) {
        this.tbkCateId = tbkCateId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getReferType() {
        return referType;
    }

    public void setReferType(String referType) {
        this.referType = referType;
    }

    /**
     * Renaming this accessor does not change the serialized key; renaming the field does.
     */
    public String getUser_id() {
        return userId;
    }

    public void setUser_id(String userId) {
        this.userId = userId;
    }

    public int getIsChoiceBonusGoods() {
        return isChoiceBonusGoods;
    }

    public void setIsChoiceBonusGoods(int isChoiceBonusGoods) {
        this.isChoiceBonusGoods = isChoiceBonusGoods;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }
}
