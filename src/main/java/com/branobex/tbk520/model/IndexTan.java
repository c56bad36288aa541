package com.branobex.tbk520.model;

import com.google.gson.annotations.SerializedName;

/**
 * 首页弹窗: a null adCode means no pop-up; urlid and is_type come from Banner.
 */
public class IndexTan extends Banner {

    @SerializedName("ad_code")
    private String adCode;

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }
}
