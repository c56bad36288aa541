/*
 * Response bean for the guess-you-like request: an int result plus a DataBean with a category
 * list, a topic template id, topic info and a goods list. The goods list reuses
 * TaoBaoHomeData.DataBean.GoodsArrBean, while the category and topic beans are nested here. The
 * outer class and each bean nested here implement Serializable so the response can be stored or
 * passed whole.
 */
package com.branobex.tbk520.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*猜你喜欢 的 返回实体*/
public class GuessYourLikeData implements Serializable {

    private int result;
    private DataBean data;

    /**
     * Returns the raw int result despite the boolean-style name, so callers compare its value.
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

    public static class DataBean implements Serializable{

        /**
         * Declared as ArrayList rather than List, so the getter and setter expose the concrete
         * type.
         */
        private ArrayList<CateListBean> cateList;
        private int topic_tmpid;
        private TopicInfoBean topicInfo;
        /**
         * Goods entries share the bean type used by the TaoBao home data.
         */
        private List<TaoBaoHomeData.DataBean.GoodsArrBean> goodList;

        public ArrayList<CateListBean> getCateList() {
            return cateList;
        }

        public void setCateList(ArrayList<CateListBean> cateList) {
            this.cateList = cateList;
        }

        public int getTopic_tmpid() {
            return topic_tmpid;
        }

        public void setTopic_tmpid(int topic_tmpid) {
            this.topic_tmpid = topic_tmpid;
        }

        public TopicInfoBean getTopicInfo() {
            return topicInfo;
        }

        public void setTopicInfo(TopicInfoBean topicInfo) {
            this.topicInfo = topicInfo;
        }

        public List<TaoBaoHomeData.DataBean.GoodsArrBean> getGoodList() {
            return goodList;
        }

        public void setGoodList(List<TaoBaoHomeData.DataBean.GoodsArrBean> goodList) {
            this.goodList = goodList;
        }



        /**
         * The fields keep the names cate_id and cate_name; only their accessors use the f_cid and
         * f_cname names, so a field-based reader fills them from cate_id and cate_name keys.
         */
        public static class CateListBean implements Serializable{

            private String cate_id;
            private String cate_name;
            private String banner_image;
            private String other_image;
            /**
             * Held as a string, so any count it carries must be parsed by the caller.
             */
            private String num;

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
         * Topic header data: id, name, image and description, all strings.
         */
        public static class TopicInfoBean implements Serializable{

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
