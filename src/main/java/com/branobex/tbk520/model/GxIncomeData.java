/*
 * Holds one income reply: a success flag and a DataBean of five score and monthly figures. Every
 * figure is kept as text. result reads false and data reads null until their setters run, so a
 * reader should check both before use.
 */
package com.branobex.tbk520.model;

/**
 * 淘客收益.
 */
public class GxIncomeData {

    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each figure is a String, so any sum or comparison needs parsing first, and a null or
     * non-numeric value comes back as it was stored.
     */
    public static class DataBean {

        private String totalShoppingScore;
        private String shoppingScore;
        private String tbkShoppingScore;
        /**
         * month_amount and month_order keep their underscores in the field and accessor names, so
         * renaming them changes the keys they match when the object is filled by name.
         */
        private String month_amount;
        private String month_order;

        public String getTotalShoppingScore() {
            return totalShoppingScore;
        }

        public void setTotalShoppingScore(String totalShoppingScore) {
            this.totalShoppingScore = totalShoppingScore;
        }

        public String getShoppingScore() {
            return shoppingScore;
        }

        public void setShoppingScore(String shoppingScore) {
            this.shoppingScore = shoppingScore;
        }

        public String getTbkShoppingScore() {
            return tbkShoppingScore;
        }

        public void setTbkShoppingScore(String tbkShoppingScore) {
            this.tbkShoppingScore = tbkShoppingScore;
        }

        public String getMonth_amount() {
            return month_amount;
        }

        public void setMonth_amount(String month_amount) {
            this.month_amount = month_amount;
        }

        public String getMonth_order() {
            return month_order;
        }

        public void setMonth_order(String month_order) {
            this.month_order = month_order;
        }
    }
}
