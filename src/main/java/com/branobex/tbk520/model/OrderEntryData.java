/*
 * Holds the result code and message of an order entry.
 */
package com.branobex.tbk520.model;

/**
 * 订单录入结果 (action addOrder).
 */
public class OrderEntryData {

    /**
     * An int that is read through isResult; an absent value reads as 0.
     */
    private int result;
    private String msg;

    public int isResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
