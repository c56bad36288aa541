/*
 * Holds one flash-sale session: its state flag, time left, id and start time.
 */
package com.branobex.tbk520.model;

public class SpikeBean {

    /**
     * 1: 秒杀正在进行, 0: 秒杀尚未开始
     */
    private int is_spike;
    /**
     * seconds left, as text
     */
    private String left_time;
    /**
     * spike_id is text, not a number.
     */
    private String spike_id;
    /**
     * the session's start time shown on its tab
     */
    private String spike_time;

    /**
     * An int, so an absent flag reads as 0, the same as a session not yet started.
     */
    public int getIs_spike() {
        return is_spike;
    }

    public void setIs_spike(int is_spike) {
        this.is_spike = is_spike;
    }

    /**
     * Text, so a countdown must parse it first, and a null or non-numeric value fails that parse.
     */
    public String getLeft_time() {
        return left_time;
    }

    public void setLeft_time(String left_time) {
        this.left_time = left_time;
    }

    public String getSpike_id() {
        return spike_id;
    }

    public void setSpike_id(String spike_id) {
        this.spike_id = spike_id;
    }

    public String getSpike_time() {
        return spike_time;
    }

    public void setSpike_time(String spike_time) {
        this.spike_time = spike_time;
    }
}
