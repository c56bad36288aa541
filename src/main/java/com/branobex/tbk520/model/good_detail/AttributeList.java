/*
 * Groups one attribute name with the list of its Attribute values. Selected holds a list of these
 * groups.
 */
package com.branobex.tbk520.model.good_detail;

import java.util.List;

public class AttributeList {

    private String attrName;
    /**
     * The list is kept by reference, so changing an Attribute's check flag through it also changes
     * that Attribute everywhere the same list is held.
     */
    private List<Attribute> attribute;

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public List<Attribute> getAttribute() {
        return attribute;
    }

    public void setAttribute(List<Attribute> attribute) {
        this.attribute = attribute;
    }
}
