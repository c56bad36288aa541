/*
 * Holds only the static nested ListBean, a bean for one ad entry with id, name, image, urlid,
 * is_type and link strings plus an untyped line value. The outer class has no fields, so it serves
 * only as a namespace for ListBean. Each member has a plain getter and setter.
 */
package com.branobex.tbk520.model.common_model;

public class BannerDataModel {

    public static class ListBean {

        private String ad_id;
        private String ad_name;
        private String ad_img;
        private String urlid;
        private String is_type;
        private String ad_link;
        /**
         * Typed Object, so whatever value is stored comes back untyped and the caller must check
         * or cast it.
         */
        private Object line;

        public String getAd_img() {
            return ad_img;
        }

        public void setAd_img(String ad_img) {
            this.ad_img = ad_img;
        }

        public String getAd_id() {
            return ad_id;
        }

        public void setAd_id(String ad_id) {
            this.ad_id = ad_id;
        }

        public String getAd_name() {
            return ad_name;
        }

        public void setAd_name(String ad_name) {
            this.ad_name = ad_name;
        }



        public String getUrlid() {
            return urlid;
        }

        public void setUrlid(String urlid) {
            this.urlid = urlid;
        }

        public String getIs_type() {
            return is_type;
        }

        public void setIs_type(String is_type) {
            this.is_type = is_type;
        }

        public String getAd_link() {
            return ad_link;
        }

        public void setAd_link(String ad_link) {
            this.ad_link = ad_link;
        }

        public Object getLine() {
            return line;
        }

        public void setLine(Object line) {
            this.line = line;
        }
    }
}
