package com.evrorex.tp005.activity;

/**
 * The list of its module, opened from ClassfyPidActivity3.
 */
public class ProductActivity4 extends ZhaoShangActivity2 {
}
