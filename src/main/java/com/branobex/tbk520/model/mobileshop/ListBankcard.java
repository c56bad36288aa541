/*
 * Holds one bank card entry: an int id, a tail code, a bank name, a card string and a name, with
 * plain accessors.
 */
package com.branobex.tbk520.model.mobileshop;

public class ListBankcard {

    /**
     * id is an int, so an entry whose id was never set reads 0. A lookup by id can't tell that
     * entry apart from one whose id really is 0.
     */
    private int id;
    private String bankTailCode;
    private String bankName;
    private String bankCard;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBankTailCode() {
        return bankTailCode;
    }

    public void setBankTailCode(String bankTailCode) {
        this.bankTailCode = bankTailCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
