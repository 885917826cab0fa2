/*
 * Pager adapter over a caller-built list of image views, one per page, adding each to the
 * container when the pager asks for it and removing it when the page is destroyed.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrorex.tp005.bean.ShopImgBean;

import java.util.List;

/**
 * 图片轮播: one page an image view.
 */
public class MyPagerAdapter3 extends PagerAdapter {

	private List<ImageView> imageViews;

	public MyPagerAdapter3(Context context, List<ImageView> imageViews, ShopImgBean imgs) {
		this.imageViews = imageViews;
	}

	@Override
	public int getCount() {
		return imageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is the view itself, so a view matches only its own key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(imageViews.get(position));
		// The view returned here is the key later passed back to destroyItem and isViewFromObject.
		return imageViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
