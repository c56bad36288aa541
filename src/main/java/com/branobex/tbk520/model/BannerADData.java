/*
 * Holds a urlid and an ad_type string, as in the sample in its own comment, with plain getters and
 * setters.
 */
package com.branobex.tbk520.model;

public class BannerADData {
    /**"urlid": "1",
     "ad_type": "goodsDetail"*/

    String urlid;
    String ad_type;


    public String getUrlid() {
        return urlid;
    }

    public void setUrlid(String urlid) {
        this.urlid = urlid;
    }



    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }
}
