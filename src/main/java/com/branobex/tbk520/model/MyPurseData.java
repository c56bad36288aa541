/*
 * Holds wallet figures as text, including sCredit, dCredit and tCredit, plus a list of wallet ads
 * that reuse ShoppingMallHomeData.IndexAdOneBean. Every amount is a String, so any sum or
 * comparison needs parsing and must allow for null.
 */
package com.branobex.tbk520.model;

import java.util.List;

public class MyPurseData {

    /**
     * cashMoney and userMoney are separate fields, and nothing here ties one to the other.
     */
    private String cashMoney;
    private String vMoney;
    private String bonusCount;
    private String shoppingScore;
    private String userMoney;
    private String sCredit;
    /**
     * Callers must use the accessor names exactly as they stand: getSCredit, getdCredit and
     * gettCredit.
     */
    private String dCredit;
    private String tCredit;
    /**
     * The ads share the IndexAdOneBean type, so a change to that type changes this list's items
     * too.
     */
    private List<ShoppingMallHomeData.IndexAdOneBean> walletAd;

    public String getCashMoney() {
        return cashMoney;
    }

    public void setCashMoney(String cashMoney) {
        this.cashMoney = cashMoney;
    }

    public String getVMoney() {
        return vMoney;
    }

    public void setVMoney(String vMoney) {
        this.vMoney = vMoney;
    }

    public String getBonusCount() {
        return bonusCount;
    }

    public void setBonusCount(String bonusCount) {
        this.bonusCount = bonusCount;
    }

    public String getShoppingScore() {
        return shoppingScore;
    }

    public void setShoppingScore(String shoppingScore) {
        this.shoppingScore = shoppingScore;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public String getSCredit() {
        return sCredit;
    }

    public void setSCredit(String sCredit) {
        this.sCredit = sCredit;
    }

    public String getdCredit() {
        return dCredit;
    }

    public void setdCredit(String dCredit) {
        this.dCredit = dCredit;
    }

    public String gettCredit() {
        return tCredit;
    }

    public void settCredit(String tCredit) {
        this.tCredit = tCredit;
    }

    public List<ShoppingMallHomeData.IndexAdOneBean> getWalletAd() {
        return walletAd;
    }

    public void setWalletAd(List<ShoppingMallHomeData.IndexAdOneBean> walletAd) {
        this.walletAd = walletAd;
    }
}
