/*
 * Holds a reply made of a result flag and its message.
 */
package com.branobex.tbk520.model;

public class MakeSureOrderReturn {

    /**
     * A Boolean object, so it is null when unset, and unboxing that null into a boolean would
     * throw.
     */
    private Boolean result;
    private String message;

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
