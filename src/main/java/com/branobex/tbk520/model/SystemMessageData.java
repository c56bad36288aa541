/*
 * Models the reply of two system-message calls in one class: the count call fills count, the list
 * call fills data, and result and message are shared by both. A field the reply leaves out keeps
 * its Java default, so a count reply leaves data null and a list reply leaves count at 0.
 */
package com.branobex.tbk520.model;

import java.util.List;

/**
 * 系统消息的model：未读数量 (user/index/systemcount) 与消息列表 (user/index/systemlist)
 */
public class SystemMessageData {
    private boolean result;
    private String message;
    private int count;
    /**
     * Null, not an empty list, when nothing filled it, so check it before iterating or reading its
     * size.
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String content;
        /**
         * Raw text; no date parsing happens here.
         */
        private String add_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }
}
