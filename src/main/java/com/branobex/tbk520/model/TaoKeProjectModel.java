/*
 * Holds the topic-category reply: a numeric result and one data object with category tabs and ads.
 * Only the data object and its tab items are Serializable, so only that part can go through Java
 * serialization.
 */
package com.branobex.tbk520.model;

import java.io.Serializable;
import java.util.List;

/**
 * 专题分类 (action topicList).
 */
public class TaoKeProjectModel {

    private int result;
    private DataBean data;

    public int isResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Goes into the detail fragment's arguments, so it and its items are Serializable.
     */
    public static class DataBean implements Serializable {

        /**
         * Serialization also needs the list objects at run time to be Serializable; the declared
         * List type does not ensure it, while ArrayList does.
         */
        private List<TopicArrBean> topic_arr;
        private List<TaoBaoHomeData.DataBean.AdArrBean> ad_arr;

        public List<TopicArrBean> getTopic_arr() {
            return topic_arr;
        }

        public void setTopic_arr(List<TopicArrBean> topic_arr) {
            this.topic_arr = topic_arr;
        }

        public List<TaoBaoHomeData.DataBean.AdArrBean> getAd_arr() {
            return ad_arr;
        }

        public void setAd_arr(List<TaoBaoHomeData.DataBean.AdArrBean> ad_arr) {
            this.ad_arr = ad_arr;
        }

        public static class TopicArrBean implements Serializable {

            private String cate_name;
            /**
             * Category id as text, paired with cate_name for one tab.
             */
            private String cid;

            public String getCate_name() {
                return cate_name;
            }

            public void setCate_name(String cate_name) {
                this.cate_name = cate_name;
            }

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }
        }
    }
}
