package com.evrorex.tp005.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * The list of a category opened from ClassfyPidActivity2, which names its extras cat_id,
 * cat_name and pid.
 */
public class HangQingActivity extends ZhaoShangActivity2 {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate, whose processLogic reads the intent, here under mpid,
		// catid and catname.
		Intent intent = getIntent();
		intent.putExtra("mpid", intent.getStringExtra("pid"));
		intent.putExtra("catid", intent.getStringExtra("cat_id"));
		intent.putExtra("catname", intent.getStringExtra("cat_name"));
		super.onCreate(savedInstanceState);
	}
}
