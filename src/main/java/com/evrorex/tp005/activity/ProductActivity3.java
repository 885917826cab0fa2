/*
 * Same screen as HangQingActivity, reusing its extra renaming unchanged.
 */
package com.evrorex.tp005.activity;

public class ProductActivity3 extends HangQingActivity {
}
