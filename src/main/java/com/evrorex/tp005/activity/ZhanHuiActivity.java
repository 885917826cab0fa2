/*
 * Reuses HangQingActivity as is, including how it renames incoming extras.
 */
package com.evrorex.tp005.activity;

public class ZhanHuiActivity extends HangQingActivity {
}
