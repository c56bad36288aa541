/*
 * Single-method callback that receives the chosen platform as a plain name string.
 */
package com.branobex.tbk520.view_interface;

/**
 * 分享面板点击的平台（"copy" 为复制链接）
 */
public interface SetShareListenner {
    void clickPlatForm(String platName);
}
