package com.branobex.tbk520.model;

/**
 * One goods' rank and comment in SubmitGoodCommentData.
 */
public class EveryGoodCommentData {

    private String goodsId;
    private int rank;
    private String content;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
