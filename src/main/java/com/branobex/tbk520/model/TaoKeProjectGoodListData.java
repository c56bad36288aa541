/*
 * Holds one page of topics: a numeric result, the paging values and a list of topic items.
 */
package com.branobex.tbk520.model;

import java.util.List;

/**
 * 专题列表 (action getTopiclist).
 */
public class TaoKeProjectGoodListData {

    private int result;
    /**
     * Text while pageSize is an int, so parse it before any paging arithmetic.
     */
    private String pageTotal;
    private int pageSize;
    private List<DataBean> data;

    public int isResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(String pageTotal) {
        this.pageTotal = pageTotal;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Adds no fields; each item carries exactly the TopicInfoBean fields.
     */
    public static class DataBean extends GuessYourLikeData.DataBean.TopicInfoBean {
    }
}
