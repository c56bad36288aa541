/*
 * Holds an int result, a boolean is_use flag, a category list typed from TaoBaoGoodListData, an ad
 * list typed from TaoBaoHomeData and goods as GoodsDataBean entries, and it also declares its own
 * CateListBean whose accessors are renamed from its fields.
 */
package com.branobex.tbk520.model;

import com.branobex.tbk520.model.common_model.GoodsDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:天天特卖
 */

public class TaoBaoHomeGoodBean {
    private int result;
    private boolean is_use;
    private ArrayList<TaoBaoGoodListData.CateListBean> cateList;
    private ArrayList<TaoBaoHomeData.DataBean.AdArrBean> adArr;

    /**
     * Null until setData is called; no empty default is supplied.
     */
    private List<GoodsDataBean> data;

    public ArrayList<TaoBaoGoodListData.CateListBean> getCateList() {
        return cateList;
    }

    public void setCateList(ArrayList<TaoBaoGoodListData.CateListBean> cateList) {
        this.cateList = cateList;
    }

    public ArrayList<TaoBaoHomeData.DataBean.AdArrBean> getAdArr() {
        return adArr;
    }

    public void setAdArr(ArrayList<TaoBaoHomeData.DataBean.AdArrBean> adArr) {
        this.adArr = adArr;
    }

    /**
     * Named is_use() instead of following the isXxx or getXxx pattern, so JavaBeans introspection
     * does not report it as the getter of an is_use property.
     */
    public boolean is_use() {
        return is_use;
    }

    public void setIs_use(boolean is_use) {
        this.is_use = is_use;
    }

    /**
     * Returns the int result unchanged; the is prefix does not make it a boolean.
     */
    public int isResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<GoodsDataBean> getData() {
        return data;
    }

    public void setData(List<GoodsDataBean> data) {
        this.data = data;
    }

    /**
     * Accessors are renamed from the fields: getId and setId use cate_id, getTbk_cid and
     * setTbk_cid use tbk_cate_id, getName and setName use cate_name, and getImage and setImage use
     * cate_img.
     */
    public static class CateListBean {
        private String cate_id;
        private String tbk_cate_id;
        private String cate_name;
        private String parentid;
        private String other_image;
        private String cate_img;

        public String getId() {
            return cate_id;
        }

        public void setId(String id) {
            this.cate_id = id;
        }

        public String getTbk_cid() {
            return tbk_cate_id;
        }

        public void setTbk_cid(String tbk_cid) {
            this.tbk_cate_id = tbk_cid;
        }

        public String getName() {
            return cate_name;
        }

        public void setName(String name) {
            this.cate_name = name;
        }

        public String getParentid() {
            return parentid;
        }

        public void setParentid(String parentid) {
            this.parentid = parentid;
        }

        public String getOther_image() {
            return other_image;
        }

        public void setOther_image(String other_image) {
            this.other_image = other_image;
        }

        public String getImage() {
            return cate_img;
        }

        public void setImage(String image) {
            this.cate_img = image;
        }
    }
}
