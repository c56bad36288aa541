/*
 * Groups the home-page ad types under one name. Each nested class extends Banner: eight add no
 * fields of their own and three add ad_sub_name.
 */
package com.branobex.tbk520.model;

/**
 * 商城首页; scopes its ad beans, each a Banner (image, ad_name, urlid, is_type, ad_id).
 */
public class ShoppingMallHomeData {

    /**
     * The empty subclasses make each ad slot a distinct type that still shares Banner's fields, so
     * a List typed for one slot will not accept another slot's items.
     */
    public static class BannerBean extends Banner {
    }

    public static class BannerGoodBean extends Banner {
    }

    public static class IndexAdOneBean extends Banner {
    }

    public static class IndexAdTwoBean extends Banner {
    }

    public static class IndexAdThreeBean extends Banner {
    }

    public static class IndexAdFourBean extends Banner {
    }

    public static class IndexAdFiveBean extends Banner {
    }

    public static class IndexAdSexBean extends Banner {
    }

    /**
     * The three classes with ad_sub_name each declare it separately, so a change to one is not
     * seen in the others.
     */
    public static class IndexShareLifeBean extends Banner {

        private String ad_sub_name;

        public String getAd_sub_name() {
            return ad_sub_name;
        }

        public void setAd_sub_name(String ad_sub_name) {
            this.ad_sub_name = ad_sub_name;
        }
    }

    public static class IndexShareFashionBean extends Banner {

        private String ad_sub_name;

        public String getAd_sub_name() {
            return ad_sub_name;
        }

        public void setAd_sub_name(String ad_sub_name) {
            this.ad_sub_name = ad_sub_name;
        }
    }

    public static class IndexShopPingBean extends Banner {

        private String ad_sub_name;

        public String getAd_sub_name() {
            return ad_sub_name;
        }

        public void setAd_sub_name(String ad_sub_name) {
            this.ad_sub_name = ad_sub_name;
        }
    }
}
