/*
 * Adds ad_code to Banner under the Java name adCode.
 */
package com.branobex.tbk520.model.SpecificChina_home;

import com.branobex.tbk520.model.Banner;
import com.google.gson.annotations.SerializedName;

/**
 * Its image is ad_code.
 */
public class Slide extends Banner {

    /**
     * Gson reads the ad_code key into this field, so renaming the field keeps the key unchanged.
     */
    @SerializedName("ad_code")
    private String adCode;

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }
}
