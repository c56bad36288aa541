package com.branobex.tbk520.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Banner {
    @Expose
    private String image;
    @SerializedName("ad_name")
    @Expose
    private String adName;
    @Expose
    private String urlid;
    @SerializedName("is_type")
    @Expose
    private String isType;
    @Expose
    private String ad_id;

    /**
     * @return The image
     */
    public String getImage() {
        return image;
    }

    /**
     * @param image The image
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * @return The adName
     */
    public String getAdName() {
        return adName;
    }

    /**
     * @param adName The ad_name
     */
    public void setAdName(String adName) {
        this.adName = adName;
    }

    /**
     * @return The urlid
     */
    public String getUrlid() {
        return urlid;
    }

    /**
     * @param urlid The urlid
     */
    public void setUrlid(String urlid) {
        this.urlid = urlid;
    }

    /**
     * @return The isType
     */
    public String getIsType() {
        return isType;
    }

    /**
     * @param isType The is_type
     */
    public void setIsType(String isType) {
        this.isType = isType;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    /**
     * ad_name and is_type under the snake_case names the ad beans' callers use.
     */
    public String getAd_name() {
        return adName;
    }

    public String getIs_type() {
        return isType;
    }

}
