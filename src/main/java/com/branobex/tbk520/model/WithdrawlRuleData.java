/*
 * Pairs a page address with a list of fee bands, where each RuleBean gives a min, a max and a
 * rate. setRule stores the list reference itself, so later changes to that list show through
 * getRule.
 */
package com.branobex.tbk520.model;

import java.util.List;

/**
 * 提现规则.
 */
public class WithdrawlRuleData {

    private String h5Url;
    private List<RuleBean> rule;

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public List<RuleBean> getRule() {
        return rule;
    }

    public void setRule(List<RuleBean> rule) {
        this.rule = rule;
    }

    public static class RuleBean {

        private double min;
        private double max;
        /**
         * 手续费 rate (percent) for amounts from min to max
         */
        private double poundage;

        public double getMin() {
            return min;
        }

        public void setMin(double min) {
            this.min = min;
        }

        public double getMax() {
            return max;
        }

        public void setMax(double max) {
            this.max = max;
        }

        /**
         * As a percent, a rate of 0.6 on an amount of 200 gives a fee of 200 × 0.6 / 100 = 1.2.
         */
        public double getPoundage() {
            return poundage;
        }

        public void setPoundage(double poundage) {
            this.poundage = poundage;
        }
    }
}
