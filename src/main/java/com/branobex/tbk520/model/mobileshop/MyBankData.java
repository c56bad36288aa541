/*
 * Pairs a status string with a list of card entries. The list is returned as the same reference
 * that was set, and it is null until set.
 */
package com.branobex.tbk520.model.mobileshop;

import java.util.List;

public class MyBankData {

    /**
     * "2": a card is bound
     */
    private String status;
    private List<ListBankcard> listBankcard;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ListBankcard> getListBankcard() {
        return listBankcard;
    }

    public void setListBankcard(List<ListBankcard> listBankcard) {
        this.listBankcard = listBankcard;
    }
}
