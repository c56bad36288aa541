/*
 * Single-method callback; implementers receive the saved image's path as a plain String.
 */
package com.branobex.tbk520.view_interface;

/**
 * View 转成图片并保存完成的回调，path 为图片文件路径
 */
public interface ConvertViewToBitmapCompleteListenner {
    void convertComplete(String path);
}
