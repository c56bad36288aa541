/*
 * Collects an orderId, userId, ruId, two int ranks and a list of EveryGoodCommentData, with some
 * accessor names that differ from the fields they use.
 */
package com.branobex.tbk520.model;

import java.util.ArrayList;

/**
 * 提交评论的数据
 */

public class SubmitGoodCommentData {
    private String orderId;

    private int userId;
    private int ruId;
    private int rankDelivery;

    private int rankServer;

    private ArrayList<EveryGoodCommentData> commentList;

    /**
     * The accessor name uses ru_id, but the field it reads and writes is ruId.
     */
    public int getRu_id() {
        return ruId;
    }

    public void setRu_id(int ru_id) {
        this.ruId = ru_id;
    }

    /**
     * getLogisticRank and setLogisticRank use rankDelivery, and the ServiceRank pair uses
     * rankServer; both are ints, so an unset rank reads 0.
     */
    public int getLogisticRank() {
        return rankDelivery;
    }

    public void setLogisticRank(int logisticRank) {
        this.rankDelivery = logisticRank;
    }

    public int getServiceRank() {
        return rankServer;
    }

    public void setServiceRank(int serviceRank) {
        this.rankServer = serviceRank;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public ArrayList<EveryGoodCommentData> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<EveryGoodCommentData> commentList) {
        this.commentList = commentList;
    }
}
