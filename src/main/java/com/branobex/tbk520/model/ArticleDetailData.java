/*
 * Article detail response: result flag, message and one DataBean with title, addTime and content.
 */
package com.branobex.tbk520.model;

/**
 * 文章详情的model (shop/index/articleDetail)
 */
public class ArticleDetailData {
    private boolean result;
    private String message;
    /**
     * A single object, not a list; it stays null until set, so read result first.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        /**
         * Kept as the String it was given; no date parsing happens here.
         */
        private String addTime;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
