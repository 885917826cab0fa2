package com.evrorex.tp005.activity;

/**
 * The list of its module, opened from ClassfyPidActivity3.
 */
public class PinPaiActivity2 extends ZhaoShangActivity2 {
}
