/*
 * Holds two lists, spikeAd and spikeList, each null until its setter runs.
 */
package com.branobex.tbk520.model;

import java.util.List;

/**
 * 秒杀的model
 */

public class SplikListData {
    private List<SpikeAdBean> spikeAd;
    private List<SpikeBean> spikeList;

    public List<SpikeAdBean> getSpikeAd() {
        return spikeAd;
    }

    public void setSpikeAd(List<SpikeAdBean> spikeAd) {
        this.spikeAd = spikeAd;
    }

    public List<SpikeBean> getSpikeList() {
        return spikeList;
    }

    public void setSpikeList(List<SpikeBean> spikeList) {
        this.spikeList = spikeList;
    }

    /**
     * Adds nothing to ShoppingMallHomeData.IndexAdOneBean, so it carries exactly that class's
     * fields.
     */
    public static class SpikeAdBean extends ShoppingMallHomeData.IndexAdOneBean {
    }


}
