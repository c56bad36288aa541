/*
 * Holds one page of invited users and the total page count.
 */
package com.branobex.tbk520.model;

import java.util.List;

public class MyInvitePersons {

    /**
     * totalpage is spelled with a lower-case p, unlike totalPage elsewhere; renaming it changes
     * the key it matches.
     */
    private int totalpage;
    private List<Userlist> userlist;

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public List<Userlist> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<Userlist> userlist) {
        this.userlist = userlist;
    }
}
