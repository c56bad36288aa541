package com.branobex.tbk520.adapter;

/**
 * 淘客子分类
 */
public class AdapterRecyclerTaoKeChildSort {
}
