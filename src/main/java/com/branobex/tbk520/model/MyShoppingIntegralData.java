/*
 * Holds one page of shopping-points records and the total page count.
 */
package com.branobex.tbk520.model;

import java.util.List;

/**
 * 购物积分明细; each point_list item is a points record like MorePoindListsData.DataBean.
 */
public class MyShoppingIntegralData {

    /**
     * totalPage is an int, so an absent count reads as 0, not null.
     */
    private int totalPage;
    private List<MorePoindListsData.DataBean> point_list;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<MorePoindListsData.DataBean> getPoint_list() {
        return point_list;
    }

    public void setPoint_list(List<MorePoindListsData.DataBean> point_list) {
        this.point_list = point_list;
    }
}
