/*
 * Wraps a list of ShoppingMallHomeData.IndexAdOneBean under the exposed field banner; the list
 * starts empty, so getBanner returns a non-null list until setBanner replaces it.
 */
package com.branobex.tbk520.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ChildBanner {

    @Expose
    private List<ShoppingMallHomeData.IndexAdOneBean> banner = new ArrayList<>();

    /**
     * @return The banner
     */
    public List<ShoppingMallHomeData.IndexAdOneBean> getBanner() {
        return banner;
    }

    /**
     * @param banner The banner
     */
    public void setBanner(List<ShoppingMallHomeData.IndexAdOneBean> banner) {
        this.banner = banner;
    }
}
