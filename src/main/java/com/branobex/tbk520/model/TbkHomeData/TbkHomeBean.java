/*
 * Holds the affiliate home page reply: one data object whose lists each feed a section, from
 * banners and icons to categories, goods, flash sales and topics, plus a single index_tan object.
 * Most item types come from other models, so a change to a shared bean changes this payload as
 * well. Any list the reply omits stays null.
 */
package com.branobex.tbk520.model.TbkHomeData;

import com.branobex.tbk520.model.GuessYourLikeData;
import com.branobex.tbk520.model.IndexTan;
import com.branobex.tbk520.model.SpikeBean;
import com.branobex.tbk520.model.TaoBaoHomeData;
import com.branobex.tbk520.model.common_model.BannerDataModel;
import com.branobex.tbk520.model.common_model.GoodsDataBean;
import com.branobex.tbk520.model.common_model.SqTopArrBean;

import java.util.List;

/**
 * 淘客首页 (action index).
 */
public class TbkHomeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Typed as BannerDataModel.ListBean, not the AdArrBean used for ads in the goods-list and
         * topic replies, so ad items from the two sources are not interchangeable.
         */
        private List<BannerDataModel.ListBean> adArr;
        private List<IconArrBean> iconArr;
        private List<TopicArrBean> topicArr;
        /**
         * The element type is the local CateArrBean subclass; a List of it cannot be passed where
         * a List of TaoBaoHomeData.DataBean.CateArrBean is expected.
         */
        private List<CateArrBean> cateArr;
        /**
         * Goods here are plain GoodsDataBean, not the GoodsArrBean subclass.
         */
        private List<GoodsDataBean> goodsArr;
        private List<SqTopArrBean> sqTopArr;
        private List<SpikeBean> spike;
        /**
         * Each topic entry carries its own title and goods list on top of the topic fields.
         */
        private List<TaoBaoHomeData.DataBean.TopicSpecialArrBen> topicSpecialArr;
        /**
         * A single object, not a list; it is null when the reply omits it.
         */
        private IndexTan index_tan;

        public List<BannerDataModel.ListBean> getAdArr() {
            return adArr;
        }

        public void setAdArr(List<BannerDataModel.ListBean> adArr) {
            this.adArr = adArr;
        }

        public List<IconArrBean> getIconArr() {
            return iconArr;
        }

        public void setIconArr(List<IconArrBean> iconArr) {
            this.iconArr = iconArr;
        }

        public List<TopicArrBean> getTopicArr() {
            return topicArr;
        }

        public void setTopicArr(List<TopicArrBean> topicArr) {
            this.topicArr = topicArr;
        }

        public List<CateArrBean> getCateArr() {
            return cateArr;
        }

        public void setCateArr(List<CateArrBean> cateArr) {
            this.cateArr = cateArr;
        }

        public List<GoodsDataBean> getGoodsArr() {
            return goodsArr;
        }

        public void setGoodsArr(List<GoodsDataBean> goodsArr) {
            this.goodsArr = goodsArr;
        }

        public List<SqTopArrBean> getSqTopArr() {
            return sqTopArr;
        }

        public void setSqTopArr(List<SqTopArrBean> sqTopArr) {
            this.sqTopArr = sqTopArr;
        }

        public List<SpikeBean> getSpike() {
            return spike;
        }

        public void setSpike(List<SpikeBean> spike) {
            this.spike = spike;
        }

        public List<TaoBaoHomeData.DataBean.TopicSpecialArrBen> getTopicSpecialArr() {
            return topicSpecialArr;
        }

        public void setTopicSpecialArr(List<TaoBaoHomeData.DataBean.TopicSpecialArrBen> topicSpecialArr) {
            this.topicSpecialArr = topicSpecialArr;
        }

        public IndexTan getIndex_tan() {
            return index_tan;
        }

        public void setIndex_tan(IndexTan index_tan) {
            this.index_tan = index_tan;
        }

        /**
         * need_login "yes" asks for a login first; type is a numeric string.
         */
        public static class IconArrBean {

            /**
             * All five values are text; compare need_login with equals("yes"), since == on strings
             * compares references.
             */
            private String image;
            private String name;
            private String need_login;
            private String url;
            /**
             * Parse it before a numeric switch: Integer.parseInt("3") gives 3, while null throws
             * NumberFormatException.
             */
            private String type;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNeed_login() {
                return need_login;
            }

            public void setNeed_login(String need_login) {
                this.need_login = need_login;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * Adds no fields of its own; each item has exactly the TopicInfoBean fields.
         */
        public static class TopicArrBean extends GuessYourLikeData.DataBean.TopicInfoBean {
        }

        /**
         * Adds nothing to the parent, so each category carries cate_id, cate_name, tbk_cate_id and
         * cate_img as text.
         */
        public static class CateArrBean extends TaoBaoHomeData.DataBean.CateArrBean {
        }
    }
}
