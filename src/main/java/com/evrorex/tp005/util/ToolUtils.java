/*
 * Static helpers: dp to pixel conversion, formatting of Unix-second times with a date pattern, and
 * a two-button alert dialog.
 */
package com.evrorex.tp005.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ToolUtils {

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds positive values to nearest: 3 dp at density 1.5
		// gives 4.5, plus 0.5 is 5.0, cast to 5.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Formats a time in unix seconds; "" when it is empty or not a number.
	 */
	public static String formatTime(String time, String pattern) {
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		try {
			// Seconds become milliseconds before formatting in the default locale and time zone;
			// "60" becomes 60000 ms, and surrounding spaces are trimmed first.
			return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(time.trim()) * 1000));
		} catch (NumberFormatException e) {
			return "";
		}
	}

	public static void showInfoDialog(Context context, String message, String title, String okText,
			DialogInterface.OnClickListener okListener, String cancelText,
			DialogInterface.OnClickListener cancelListener) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(okText, okListener)
				.setNegativeButton(cancelText, cancelListener).show();
	}
}
