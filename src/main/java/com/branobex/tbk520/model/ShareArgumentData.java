/*
 * Holds the share reply envelope; every DataBean field is a String with no checks.
 */
package com.branobex.tbk520.model;

/**
 * 分享参数（Store/Index/share）：分享的图片、链接、标题和内容
 */
public class ShareArgumentData {
    private boolean result;
    private String message;
    private DataBean data;

    /**
     * The flag is a primitive read through getResult, so it reads false when absent.
     */
    public boolean getResult() {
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
        // data is null until set, which a reader must handle before getting image, url, title or
        // content.
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String image;
        /**
         * url is kept as given; nothing here checks that it is well formed.
         */
        private String url;
        private String title;
        private String content;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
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
    }
}
