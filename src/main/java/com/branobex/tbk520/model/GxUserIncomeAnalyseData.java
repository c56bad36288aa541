/*
 * Holds the income-analysis reply: a success flag, a total score as text and a list of labelled
 * slices for a pie chart. Because the total is a String and each slice size is a float, comparing
 * the total with the slices needs the total parsed first.
 */
package com.branobex.tbk520.model;

import java.util.List;

/**
 * 收益分析 (pie chart).
 */
public class GxUserIncomeAnalyseData {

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

    public static class DataBean {

        private String totalShoppingScore;
        /**
         * Null until set; no check is made here for an empty list or repeated names.
         */
        private List<ScoreBean> score;

        public String getTotalShoppingScore() {
            return totalShoppingScore;
        }

        public void setTotalShoppingScore(String totalShoppingScore) {
            this.totalShoppingScore = totalShoppingScore;
        }

        public List<ScoreBean> getScore() {
            return score;
        }

        public void setScore(List<ScoreBean> score) {
            this.score = score;
        }

        public static class ScoreBean {

            /**
             * slice label
             */
            private String name;
            /**
             * slice size
             */
            private float value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * value is a primitive float, so a slice with no value reads as 0 rather than null.
             */
            public float getValue() {
                return value;
            }

            public void setValue(float value) {
                this.value = value;
            }
        }
    }
}
