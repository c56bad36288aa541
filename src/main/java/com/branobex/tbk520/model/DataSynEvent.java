package com.branobex.tbk520.model;

/**
 * EventBus event: 0 refreshes the login state, 3 hides the tab bar, 4 shows it, 5 after the account changes.
 */
public class DataSynEvent {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
