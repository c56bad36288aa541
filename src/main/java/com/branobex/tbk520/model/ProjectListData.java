/*
 * Only scopes SlideBean.
 */
package com.branobex.tbk520.model;

/**
 * Scopes SlideBean, whose image is ad_code.
 */
public class ProjectListData {

    public static class SlideBean extends Banner {

        /**
         * ad_code is matched by its own name, so it keeps the underscore.
         */
        private String ad_code;

        public String getAd_code() {
            return ad_code;
        }

        public void setAd_code(String ad_code) {
            this.ad_code = ad_code;
        }
    }
}
