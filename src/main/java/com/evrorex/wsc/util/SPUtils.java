package com.evrorex.wsc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The stored user.
 */
public class SPUtils {

	private SharedPreferences sp;

	public SPUtils(Context context) {
		sp = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public String getUser_id() {
		// Empty string when no user is stored, never null.
		return sp.getString("user_id", "");
	}
}
