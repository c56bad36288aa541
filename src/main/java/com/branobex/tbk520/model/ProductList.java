/*
 * Pairs a list of GoodList with an Integer totalpage, both marked @Expose, so a Gson instance that
 * excludes unannotated fields still binds them.
 */
package com.branobex.tbk520.model;

import com.google.gson.annotations.Expose;
import com.branobex.tbk520.model.store_street.GoodList;

import java.util.ArrayList;
import java.util.List;

public class ProductList {
    @Expose
    private Integer totalpage;

    /**
     * Starts empty, so getGoodlist is non-null until setGoodlist stores null.
     */
    @Expose
    private List<GoodList> goodlist = new ArrayList<GoodList>();

    public List<GoodList> getGoodlist() {
        return goodlist;
    }

    public void setGoodlist(List<GoodList> goodlist) {
        this.goodlist = goodlist;
    }

    public Integer getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(Integer totalpage) {
        this.totalpage = totalpage;
    }
}
