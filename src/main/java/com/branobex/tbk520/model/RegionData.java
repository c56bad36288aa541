/*
 * Holds a success flag and a list of regions, each an id and a name.
 */
package com.branobex.tbk520.model;

import java.util.List;

/**
 * 省、市、区列表（shop/index/region）
 */
public class RegionData {
    private boolean result;
    private List<DataBean> data;

    /**
     * The flag is read through getResult, not isResult as in several other replies.
     */
    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        //列表里显示名字
        @Override
        public String toString() {
            // Returns the field as stored, so a region with no name gives null.
            return name;
        }
    }
}
