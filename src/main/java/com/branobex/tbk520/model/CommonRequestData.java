/*
 * Empty class with no fields or methods.
 */
package com.branobex.tbk520.model;

public class CommonRequestData {

}
