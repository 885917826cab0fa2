/*
 * Declares a bare class with no fields, methods or supertype.
 */
package com.evrorex.tp005.adapter;

public class ListViewAdapter3 {
}
