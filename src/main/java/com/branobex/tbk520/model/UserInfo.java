/*
 * Holds one user's profile and account figures as a mutable bean. Each private field has a
 * matching getter and setter that read or replace it with no checks or conversion, so every value,
 * including amounts and scores, is kept exactly as given.
 */
package com.branobex.tbk520.model;

public class UserInfo {

    private String avatar;
    private String nickname;
    private String regionname;
    private String fname;
    /**
     * 2: 已实名认证
     */
    private int userStyle;
    private String code;
    /**
     * totalShoppingScore, month_amount and shoppingScore are Strings, so any sum or comparison
     * first needs parsing. A field that was never set is null rather than zero.
     */
    private String totalShoppingScore;
    private String month_amount;
    private String shoppingScore;
    /**
     * "0": not an agent
     */
    private String isProxy;
    private String proxy_link;
    private String yqm_url;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRegionname() {
        return regionname;
    }

    public void setRegionname(String regionname) {
        this.regionname = regionname;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    /**
     * userStyle is an int, so an object whose userStyle was never set reads 0, not null. A test
     * for the value 2 sees 0 as simply not that state.
     */
    public int getUserStyle() {
        return userStyle;
    }

    public void setUserStyle(int userStyle) {
        this.userStyle = userStyle;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTotalShoppingScore() {
        return totalShoppingScore;
    }

    public void setTotalShoppingScore(String totalShoppingScore) {
        this.totalShoppingScore = totalShoppingScore;
    }

    public String getMonth_amount() {
        return month_amount;
    }

    public void setMonth_amount(String month_amount) {
        this.month_amount = month_amount;
    }

    public String getShoppingScore() {
        return shoppingScore;
    }

    public void setShoppingScore(String shoppingScore) {
        this.shoppingScore = shoppingScore;
    }

    /**
     * isProxy is compared as text, so a null (never set) value is not equal to "0" and needs its
     * own branch.
     */
    public String getIsProxy() {
        return isProxy;
    }

    public void setIsProxy(String isProxy) {
        this.isProxy = isProxy;
    }

    public String getProxy_link() {
        return proxy_link;
    }

    public void setProxy_link(String proxy_link) {
        this.proxy_link = proxy_link;
    }

    public String getYqm_url() {
        return yqm_url;
    }

    public void setYqm_url(String yqm_url) {
        this.yqm_url = yqm_url;
    }
}
