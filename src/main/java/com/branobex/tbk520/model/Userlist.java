/*
 * Holds a user name, a store name and an int flag, each with a plain getter and setter.
 */
package com.branobex.tbk520.model;

public class Userlist {

    private String userName;
    private String storeName;
    /**
     * 0: 普通会员
     */
    private int isVip;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * isVip is an int, so an object whose flag was never set reads 0, the same value as the case
     * named on the field.
     */
    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }
}
