/*
 * Declares an empty class; no fields or methods are defined here.
 */
package com.evrorex.tp005.bean;

public class ShopBean {
}
