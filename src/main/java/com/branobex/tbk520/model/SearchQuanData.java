/*
 * Groups the parts of one result: text fields result, share, course_link and desc, an
 * ActivityBean, a list of SearchListBean entries, a goods list and an ad list. The goods and ad
 * element types are taken from TaoBaoHomeData and SqTopArrBean rather than redefined, so changes
 * to those classes change what this object holds. All fields start null, and every setter stores
 * the reference it is given.
 */
package com.branobex.tbk520.model;

import com.branobex.tbk520.model.common_model.SqTopArrBean;

import java.util.List;

/**
 * 领券搜索的model
 */

public class SearchQuanData {
    /**
     * result is a String, unlike the int or boolean result fields of the other models here, so
     * test it with equals on the text, not as a number.
     */
    private String result;
    private String share;
    private String course_link;
    private String desc;
    private ActivityBean activity;
    private List<SearchListBean> search_list;
    /**
     * Elements are the nested GoodsArrBean of TaoBaoHomeData.DataBean, so goods here carry exactly
     * that class's fields.
     */
    private List<TaoBaoHomeData.DataBean.GoodsArrBean> goods_list;
    private List<SqTopArrBean> sq_ad_list;

    public List<SqTopArrBean> getSq_ad_list() {
        return sq_ad_list;
    }

    public void setSq_ad_list(List<SqTopArrBean> sq_ad_list) {
        this.sq_ad_list = sq_ad_list;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getCourse_link() {
        return course_link;
    }

    public void setCourse_link(String course_link) {
        this.course_link = course_link;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ActivityBean getActivity() {
        return activity;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public List<SearchListBean> getSearch_list() {
        return search_list;
    }

    public void setSearch_list(List<SearchListBean> search_list) {
        this.search_list = search_list;
    }

    public List<TaoBaoHomeData.DataBean.GoodsArrBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<TaoBaoHomeData.DataBean.GoodsArrBean> goods_list) {
        this.goods_list = goods_list;
    }

    /**
     * Holds a line string and a list of ListBean entries; list is null until set, so check it
     * before iterating.
     */
    public static class ActivityBean {
        private String line;
        private List<ListBean> list;

        public String getLine() {
            return line;
        }

        public void setLine(String line) {
            this.line = line;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One ad entry; every field except line is a String.
         */
        public static class ListBean {
            private String ad_id;
            private String ad_img;
            private String ad_name;
            private String urlid;
            /**
             * is_type is kept as text; compare it with equals rather than ==, since == compares
             * string references.
             */
            private String is_type;
            private String ad_link;
            /**
             * Typed Object, unlike ActivityBean's String line, so callers must check its runtime
             * type before casting, and it may also be null.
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

    /**
     * One keyword entry. num is a String, so ranking entries by it needs parsing, otherwise "100"
     * sorts before "20".
     */
    public static class SearchListBean {
        private String is_hot;
        private String keyword;
        private String pinyin_keyword;
        private String num;

        public String getIs_hot() {
            return is_hot;
        }

        public void setIs_hot(String is_hot) {
            this.is_hot = is_hot;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getPinyin_keyword() {
            return pinyin_keyword;
        }

        public void setPinyin_keyword(String pinyin_keyword) {
            this.pinyin_keyword = pinyin_keyword;
        }

        public String getNum() {
            return num;
        }

        /**
         * Stores the text unchanged, with no check that it is numeric.
         */
        public void setNum(String num) {
            this.num = num;
        }
    }
}
