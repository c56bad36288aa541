/*
 * Describes one ad slot: a position type, a width and height kept as Strings, and the list of
 * BannerDataModel.ListBean items it shows. Width and height need parsing before use as sizes.
 */
package com.branobex.tbk520.model.common_model;

import java.util.List;

/**
 * 领券广告位: position_type "0" is a fixed row, other values a scrolling banner.
 */
public class SqTopArrBean {

    private String position_type;
    private String ad_width;
    private String ad_height;
    private List<BannerDataModel.ListBean> list;

    /**
     * The position type is compared as text. A null value is neither "0" nor anything else, so a
     * branch on "0" must decide where null goes.
     */
    public String getPosition_type() {
        return position_type;
    }

    public void setPosition_type(String position_type) {
        this.position_type = position_type;
    }

    public String getAd_width() {
        return ad_width;
    }

    public void setAd_width(String ad_width) {
        this.ad_width = ad_width;
    }

    public String getAd_height() {
        return ad_height;
    }

    public void setAd_height(String ad_height) {
        this.ad_height = ad_height;
    }

    public List<BannerDataModel.ListBean> getList() {
        return list;
    }

    public void setList(List<BannerDataModel.ListBean> list) {
        this.list = list;
    }
}
