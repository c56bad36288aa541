package com.branobex.tbk520.model.store_street;

/**
 * Item of ProductList.goodlist.
 */
public class GoodList {
}
