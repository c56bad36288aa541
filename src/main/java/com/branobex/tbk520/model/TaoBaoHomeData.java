package com.branobex.tbk520.model;

import com.branobex.tbk520.model.common_model.GoodsDataBean;

import java.util.ArrayList;

/**
 * Only scopes the nested beans below, shared by the index, goods-list and topic payloads.
 */
public class TaoBaoHomeData {

    public static class DataBean {

        /**
         * The adArr / ad_arr item: the same fields as AdDataModel (Serializable through it).
         */
        public static class AdArrBean extends AdDataModel {
        }

        public static class CateArrBean {

            private String cate_id;
            private String cate_name;
            private String tbk_cate_id;
            private String cate_img;

            public String getCate_id() {
                return cate_id;
            }

            public void setCate_id(String cate_id) {
                this.cate_id = cate_id;
            }

            public String getCate_name() {
                return cate_name;
            }

            public void setCate_name(String cate_name) {
                this.cate_name = cate_name;
            }

            public String getTbk_cate_id() {
                return tbk_cate_id;
            }

            public void setTbk_cate_id(String tbk_cate_id) {
                this.tbk_cate_id = tbk_cate_id;
            }

            public String getCate_img() {
                return cate_img;
            }

            public void setCate_img(String cate_img) {
                this.cate_img = cate_img;
            }
        }

        /**
         * The same goods object as GoodsDataBean, under the name the goods adapters test.
         */
        public static class GoodsArrBean extends GoodsDataBean {
        }

        /**
         * 专题: topic_id, topic_name, topic_img and topic_desc come from TopicInfoBean.
         */
        public static class TopicSpecialArrBen extends GuessYourLikeData.DataBean.TopicInfoBean {

            private String title;
            private ArrayList<GoodsDataBean> list;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public ArrayList<GoodsDataBean> getList() {
                return list;
            }

            public void setList(ArrayList<GoodsDataBean> list) {
                this.list = list;
            }
        }
    }
}
