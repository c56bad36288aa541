/*
 * One class serves as a plain reply (result, message, code, uptoken, userStyle, bank) and as the
 * request body that screens fill through setters. Fields a screen does not set stay null, or 0 and
 * false for the primitives. Two primitive ints therefore cannot tell "unset" from a real 0.
 */
package com.branobex.tbk520.model;

/**
 * A plain result/message response, and the request body several screens fill by setters.
 */
public class CommonData {

    private boolean result;
    private String message;
    /**
     * A String, so a numeric code must be compared as text, e.g. "0".equals(code).
     */
    private String code;
    private String uptoken;
    /**
     * 0, 1, 2, 3 or 5 (see FragmentMyBank)
     */
    private int userStyle;
    /**
     * 1: a bank card is bound
     */
    private int bank;
    /**
     * userid and userId are two separate fields; setting one leaves the other null.
     */
    private String userid;
    private String userId;
    private String type;
    private String mobile;
    private String content;
    /**
     * Four independent image slots filled one by one through image1 to image4.
     */
    private String image1;
    private String image2;
    private String image3;
    private String image4;
    private String regionid;
    private String payPd;
    private String tel;
    private String smsCode;
    private String bankCode;
    private String bankId;
    private String idCard;

    /**
     * Named getResult rather than isResult, unlike the other response models; it returns false
     * until set.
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUptoken() {
        return uptoken;
    }

    public void setUptoken(String uptoken) {
        this.uptoken = uptoken;
    }

    /**
     * Returns 0 when never set, which is also one of the listed values.
     */
    public int getUserStyle() {
        return userStyle;
    }

    public void setUserStyle(int userStyle) {
        this.userStyle = userStyle;
    }

    /**
     * Returns 0 when never set.
     */
    public int getBank() {
        return bank;
    }

    public void setBank(int bank) {
        this.bank = bank;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getImage3() {
        return image3;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public String getImage4() {
        return image4;
    }

    public void setImage4(String image4) {
        this.image4 = image4;
    }

    public String getRegionid() {
        return regionid;
    }

    public void setRegionid(String regionid) {
        this.regionid = regionid;
    }

    public String getPayPd() {
        return payPd;
    }

    public void setPayPd(String payPd) {
        this.payPd = payPd;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
