/*
 * Holds a real-name verification reply: a success flag, a message, a time string and a DataBean.
 * The DataBean carries an avatar and a nested record of the name and card text.
 */
package com.branobex.tbk520.model;

/**
 * 实名认证信息.
 */
public class RenzhengInfo {

    private boolean result;
    private String message;
    /**
     * time is text, and nothing here parses it.
     */
    private String time;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String avatar;
        /**
         * gxwUserIfor keeps its spelling as it stands; renaming it changes the key it matches when
         * the object is filled by name, and it is null until set.
         */
        private GxwUserIforBean gxwUserIfor;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public GxwUserIforBean getGxwUserIfor() {
            return gxwUserIfor;
        }

        public void setGxwUserIfor(GxwUserIforBean gxwUserIfor) {
            this.gxwUserIfor = gxwUserIfor;
        }

        public static class GxwUserIforBean {

            private String name;
            /**
             * card is plain text; nothing here masks or checks it.
             */
            private String card;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCard() {
                return card;
            }

            public void setCard(String card) {
                this.card = card;
            }
        }
    }
}
