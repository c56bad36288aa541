/*
 * Wraps a list response: a boolean result and a list of DataBean. Each DataBean is an empty
 * subclass of GoodsDataBean, so it carries all of that class's fields and is Serializable through
 * it.
 */
package com.branobex.tbk520.model.taoke;

import com.branobex.tbk520.model.common_model.GoodsDataBean;

import java.util.List;

/**
 * 详情页猜你喜欢 (action getTbkGuesslike).
 */
public class TaoKeGoodDetailGuessLikeDataBen {

    private boolean result;
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** The same goods fields as the home feed's goods. */
    public static class DataBean extends GoodsDataBean {
    }
}
