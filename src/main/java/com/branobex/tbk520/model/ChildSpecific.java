/*
 * Holds a list of AppliancesList read from the JSON key appliances_list, which @SerializedName
 * maps to the camel-case field. The list starts empty, so the getter returns a non-null list until
 * the setter replaces it.
 */
package com.branobex.tbk520.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChildSpecific {

    @SerializedName("appliances_list")
    @Expose
    private List<AppliancesList> appliancesList = new ArrayList<AppliancesList>();

    /**
     *
     * @return
     *     The appliancesList
     */
    public List<AppliancesList> getAppliancesList() {
        return appliancesList;
    }

    /**
     *
     * @param appliancesList
     *     The appliances_list
     */
    public void setAppliancesList(List<AppliancesList> appliancesList) {
        this.appliancesList = appliancesList;
    }

}
