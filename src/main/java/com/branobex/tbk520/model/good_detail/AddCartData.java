/*
 * Holds the outcome of one request: a boolean result, a message and a record id, with plain
 * accessors.
 */
package com.branobex.tbk520.model.good_detail;

/**
 * 加入购物车/立即购买结果 (shop/order/addToCart).
 */
public class AddCartData {

    /**
     * result is a primitive, so an object that was never filled reads false, the same as a failed
     * result.
     */
    private boolean result;
    private String message;
    private String rec_id;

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

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }
}
