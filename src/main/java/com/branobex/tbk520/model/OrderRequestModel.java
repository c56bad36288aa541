/*
 * Holds the five String fields of an order request, each keeping the exact name it is serialized
 * under.
 */
package com.branobex.tbk520.model;

/**
 * Request body of the order calls (sent as new Gson().toJson).
 */
public class OrderRequestModel {

    /**
     * Unset fields stay null, and a default Gson omits null fields, so a missing value is absent
     * from the JSON rather than sent empty.
     */
    private String userid;
    private String rec_id;
    private String addr_id;
    private String shipping;
    private String webtype;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public String getAddr_id() {
        return addr_id;
    }

    public void setAddr_id(String addr_id) {
        this.addr_id = addr_id;
    }

    public String getShipping() {
        return shipping;
    }

    public void setShipping(String shipping) {
        this.shipping = shipping;
    }

    public String getWebtype() {
        return webtype;
    }

    public void setWebtype(String webtype) {
        this.webtype = webtype;
    }
}
