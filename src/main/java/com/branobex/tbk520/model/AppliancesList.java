package com.branobex.tbk520.model;

/**
 * Item of ChildSpecific.appliances_list.
 */
public class AppliancesList {
}
