/*
 * Holds a points-detail reply: a success flag and a list of entries, each with a time, a
 * description, a status and an amount as text. MyShoppingIntegralData and RecommendIntegralData
 * reuse DataBean for their lists, so a change to it alters all three.
 */
package com.branobex.tbk520.model;

import java.util.List;

/**
 * 积分明细.
 */
public class MorePoindListsData {

    private boolean result;
    private List<DataBean> data;

    public boolean isResult() {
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

        private String tTime;
        private String content;
        private String status;
        /**
         * num and status are Strings; any sign or state must be read from the text, since nothing
         * here parses it.
         */
        private String num;

        public String getTTime() {
            return tTime;
        }

        public void setTTime(String tTime) {
            this.tTime = tTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
