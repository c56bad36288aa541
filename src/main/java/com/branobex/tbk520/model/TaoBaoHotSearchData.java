/*
 * Holds the hot-search reply: a numeric result and a list of keyword entries.
 */
package com.branobex.tbk520.model;

import java.util.List;

/**
 * 热门搜索 (action getHotSearch).
 */
public class TaoBaoHotSearchData {

    private int result;
    private List<DataBean> data;

    /**
     * Returns the int status despite the is prefix, so callers compare its value.
     */
    public int isResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String keyword;
        /**
         * Count kept as text, so sorting by it needs a parse first.
         */
        private String num;

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
