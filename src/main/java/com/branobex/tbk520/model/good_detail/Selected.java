/*
 * Holds the list of attribute groups, each an AttributeList of selectable Attribute values, with a
 * plain getter and setter.
 */
package com.branobex.tbk520.model.good_detail;

import java.util.List;

public class Selected {

    private List<AttributeList> attributeList;

    public List<AttributeList> getAttributeList() {
        return attributeList;
    }

    public void setAttributeList(List<AttributeList> attributeList) {
        this.attributeList = attributeList;
    }
}
