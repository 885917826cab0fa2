package com.evrorex.tp005.util;

import android.widget.ImageView;

import com.evrorex.tp005.IApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoadUtil {

	/**
	 * Shows the image at url in v, with the placeholder while loading, for an empty url and on
	 * failure.
	 */
	public void display(String url, ImageView v, int placeholderRes) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(placeholderRes)
				.showImageForEmptyUri(placeholderRes)
				.showImageOnFail(placeholderRes)
				.cacheInMemory(true).cacheOnDisc(true).build();
		// getInstance is null before IApplication.onCreate has run. Images are cached in memory
		// and on disc.
		IApplication.getInstance().imageLoader.displayImage(url, v, options);
	}
}
