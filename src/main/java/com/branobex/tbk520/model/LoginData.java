/*
 * Holds the login reply: a success flag, a message and a DataBean with the user's id, flags,
 * token, session id and profile text. The numeric flags isVip, isSetPayPw and userStyle are ints,
 * so a missing one reads as 0, while a missing string reads as null.
 */
package com.branobex.tbk520.model;

/**
 * 登录返回的model (user/public/login)
 */
public class LoginData {
    private boolean result;
    /**
     * Returned alongside the flag; nothing here requires it to be set in either case.
     */
    private String message;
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
        /**
         * userId is an int, so an id beyond int range cannot be held here.
         */
        private int userId;
        private int isVip;
        private String token;
        /**
         * session_id and user_name keep their underscores in the field and accessor names;
         * renaming them changes the keys they match when the object is filled by name.
         */
        private String session_id;
        private String telephone;
        private String user_name;
        private String code;
        /**
         * isSetPayPw is an int rather than a boolean, so any test must compare it against a
         * number, and an absent value reads as 0.
         */
        private int isSetPayPw;
        private int userStyle;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getSession_id() {
            return session_id;
        }

        public void setSession_id(String session_id) {
            this.session_id = session_id;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getIsSetPayPw() {
            return isSetPayPw;
        }

        public void setIsSetPayPw(int isSetPayPw) {
            this.isSetPayPw = isSetPayPw;
        }

        public int getUserStyle() {
            return userStyle;
        }

        public void setUserStyle(int userStyle) {
            this.userStyle = userStyle;
        }
    }
}
