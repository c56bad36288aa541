/*
 * Wraps an int result with a DataBean that bundles a topic template id, topic info, a category
 * list and a goods list. DataBean takes its topic and category types from GuessYourLikeData and
 * its goods type from GoodsDataBean. DataBean and its nested classes implement Serializable, but
 * the outer wrapper does not.
 */
package com.branobex.tbk520.model;

import com.branobex.tbk520.model.common_model.GoodsDataBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 所有分类
 */

public class TaoBaoHomeAllSortBean {

    private int result;
    private DataBean data;

    /**
     * Despite the is prefix, this returns the raw int result, so callers compare it with a number
     * rather than using it as a condition.
     */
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
     * Declares Serializable, but Java serialization of an instance also requires each non-null
     * field's runtime object, including list implementations and their elements, to be
     * serializable.
     */
    public static class DataBean implements Serializable {
        /**
         * As an int, an absent template id reads 0.
         */
        private int topic_tmpid;
        private GuessYourLikeData.DataBean.TopicInfoBean topicInfo;
        /**
         * Declared as ArrayList rather than List, so setCateList accepts only an ArrayList, while
         * setGoodList accepts any List.
         */
        private ArrayList<GuessYourLikeData.DataBean.CateListBean> cateList;
        private List<GoodsDataBean> goodList;

        public ArrayList<GuessYourLikeData.DataBean.CateListBean> getCateList() {
            return cateList;
        }

        public void setCateList(ArrayList<GuessYourLikeData.DataBean.CateListBean> cateList) {
            this.cateList = cateList;
        }

        public int getTopic_tmpid() {
            return topic_tmpid;
        }

        public void setTopic_tmpid(int topic_tmpid) {
            this.topic_tmpid = topic_tmpid;
        }

        public GuessYourLikeData.DataBean.TopicInfoBean getTopicInfo() {
            return topicInfo;
        }

        public void setTopicInfo(GuessYourLikeData.DataBean.TopicInfoBean topicInfo) {
            this.topicInfo = topicInfo;
        }

        public List<GoodsDataBean> getGoodList() {
            return goodList;
        }

        public void setGoodList(List<GoodsDataBean> goodList) {
            this.goodList = goodList;
        }

        /**
         * Its accessors use names that differ from its fields: getF_cid and setF_cid use cate_id,
         * and getF_cname and setF_cname use cate_name, so code keyed on field names sees cate_id
         * and cate_name.
         */
        public static class CateListBean implements Serializable {
            private String cate_id;
            private String cate_name;
            /**
             * num is kept as text; parse it before counting or comparing.
             */
            private String num;
            private String banner_image;
            private String other_image;

            public String getBanner_image() {
                return banner_image;
            }

            public void setBanner_image(String banner_image) {
                this.banner_image = banner_image;
            }

            public String getF_cid() {
                return cate_id;
            }

            public void setF_cid(String f_cid) {
                this.cate_id = f_cid;
            }

            public String getF_cname() {
                return cate_name;
            }

            public void setF_cname(String f_cname) {
                this.cate_name = f_cname;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getOther_image() {
                return other_image;
            }

            public void setOther_image(String other_image) {
                this.other_image = other_image;
            }
        }

        /**
         * Four string fields whose accessor names match them; all start null.
         */
        public static class TopicInfoBean implements Serializable {
            private String topic_id;
            private String topic_name;
            private String topic_img;
            private String topic_desc;

            public String getTopic_id() {
                return topic_id;
            }

            public void setTopic_id(String topic_id) {
                this.topic_id = topic_id;
            }

            public String getTopic_name() {
                return topic_name;
            }

            public void setTopic_name(String topic_name) {
                this.topic_name = topic_name;
            }

            public String getTopic_img() {
                return topic_img;
            }

            public void setTopic_img(String topic_img) {
                this.topic_img = topic_img;
            }

            public String getTopic_desc() {
                return topic_desc;
            }

            public void setTopic_desc(String topic_desc) {
                this.topic_desc = topic_desc;
            }
        }
    }
}
