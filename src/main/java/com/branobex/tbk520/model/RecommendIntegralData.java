/*
 * Holds a recommendation score as text, a total page count and one page of points records shaped
 * like MorePoindListsData entries.
 */
package com.branobex.tbk520.model;

import java.util.List;

/**
 * 我的推荐积分 (user/index/account).
 */
public class RecommendIntegralData {

    private String recommendScore;
    /**
     * An int, so an absent count reads as 0.
     */
    private int totalPage;
    private List<MorePoindListsData.DataBean> list;

    public String getRecommendScore() {
        return recommendScore;
    }

    public void setRecommendScore(String recommendScore) {
        this.recommendScore = recommendScore;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<MorePoindListsData.DataBean> getList() {
        return list;
    }

    public void setList(List<MorePoindListsData.DataBean> list) {
        this.list = list;
    }
}
