/*
 * Holds one selectable value of an attribute group: an id, its text and a boolean check flag.
 */
package com.branobex.tbk520.model.good_detail;

public class Attribute {

    private String attrId;
    private String attrValue;
    /**
     * selection state on screen
     */
    private boolean isCheck;

    public String getAttrId() {
        return attrId;
    }

    public void setAttrId(String attrId) {
        this.attrId = attrId;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }

    /**
     * The flag starts false on every new object, so nothing shows as chosen until setIsCheck(true)
     * is called.
     */
    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
