/*
 * Single-method callback carrying a raw JSON string, not a parsed object, plus an int tag.
 */
package com.branobex.tbk520.view_interface;

/**
 * 公共请求（GetCommonRequest）的结果回调，type 区分请求
 */
public interface GetCommonDataJsonListenner {
    void getCommonRequestData(String json, int type);
}
