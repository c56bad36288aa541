/*
 * Holds a boolean result flag and a message next to six amounts, where bonusMoney, shippingFee and
 * orderAmount are Strings that stay null when unset while shipInsureFee, surplusResult and
 * balanceResult are doubles that default to 0.0, so any total mixing them needs parsing first.
 */
package com.branobex.tbk520.model;

/**
 * Function: 优惠券与余额的返回model
 */

public class ResultMoneyData {
    /**
     * Defaults to false when never set.
     */
    private boolean result;
    private String message;
    private String bonusMoney;
    private String shippingFee;
    /**
     * As doubles, these amounts carry binary rounding, for example 0.1 + 0.2 gives
     * 0.30000000000000004, so format them or convert to BigDecimal before display or comparison.
     */
    private double shipInsureFee;
    private double surplusResult;
    private double balanceResult;
    private String orderAmount;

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

    public String getBonusMoney() {
        return bonusMoney;
    }

    public void setBonusMoney(String bonusMoney) {
        this.bonusMoney = bonusMoney;
    }

    public String getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(String shippingFee) {
        this.shippingFee = shippingFee;
    }

    public double getShipInsureFee() {
        return shipInsureFee;
    }

    public void setShipInsureFee(double shipInsureFee) {
        this.shipInsureFee = shipInsureFee;
    }

    public double getSurplusResult() {
        return surplusResult;
    }

    public void setSurplusResult(double surplusResult) {
        this.surplusResult = surplusResult;
    }

    public double getBalanceResult() {
        return balanceResult;
    }

    public void setBalanceResult(double balanceResult) {
        this.balanceResult = balanceResult;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }
}
