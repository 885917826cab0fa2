/*
 * Application subclass that, at startup, stores itself for static access, copies the app label
 * string into Constant.appName and sets up the shared image loader with the library's default
 * configuration; it also reads values from the default shared preferences.
 */
package com.evrorex.tp005;

import android.app.Application;
import android.preference.PreferenceManager;

import com.evrorex21829ys.templte.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class IApplication extends Application {

	private static IApplication instance;

	public ImageLoader imageLoader;

	public static IApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		Constant.appName = getString(R.string.app_name);
		imageLoader = ImageLoader.getInstance();
		// ImageLoadUtil.display reaches this loader through getInstance, so it must be initialised
		// here before any list shows an image.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
	}

	public String getStrValue(String key) {
		// A missing key gives the empty string, never null.
		return PreferenceManager.getDefaultSharedPreferences(this).getString(key, "");
	}

	public boolean getBooleanValue(String key) {
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(key, false);
	}
}
