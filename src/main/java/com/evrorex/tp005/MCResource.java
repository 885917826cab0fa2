/*
 * Resolves resource ids at run time from a name and a resource type through the package's
 * Resources, so screens can name layouts, views, drawables and colours as strings; one shared
 * instance is kept.
 */
package com.evrorex.tp005;

import android.content.Context;

/**
 * Looks the app's resources up by name.
 */
public class MCResource {

	private static MCResource instance;

	private Context context;

	private MCResource(Context context) {
		this.context = context;
	}

	public static synchronized MCResource getInstance(Context context) {
		if (instance == null) {
			// Keeping the application context, not the caller's activity, lets the single instance
			// outlive the screen that first asked for it.
			instance = new MCResource(context.getApplicationContext());
		}
		return instance;
	}

	private int getId(String name, String type) {
		// getIdentifier returns 0 when no resource of that name and type exists.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public int getLayoutId(String name) {
		return getId(name, "layout");
	}

	public int getViewId(String name) {
		return getId(name, "id");
	}

	public int getDrawableId(String name) {
		return getId(name, "drawable");
	}

	public int getColor(String name) {
		return context.getResources().getColor(getId(name, "color"));
	}
}
