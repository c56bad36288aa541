/*
 * Holds a tracking reply: a success flag, a message and a list of entries, each pairing a time
 * with a line of text.
 */
package com.branobex.tbk520.model;

import java.util.List;

/**
 * 物流信息 (shop/order/express).
 */
public class LogisticsData {

    private boolean result;
    private String message;
    /**
     * Null until set; entries keep whatever order the list holds, and nothing here sorts them by
     * time.
     */
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * time is text, so sorting or comparing entries by it needs parsing first.
         */
        private String time;
        private String context;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }
    }
}
