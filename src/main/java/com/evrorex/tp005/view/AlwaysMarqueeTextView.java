package com.evrorex.tp005.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A title that scrolls as a marquee without having the focus.
 */
public class AlwaysMarqueeTextView extends TextView {

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * TextView runs its marquee only while focused, so reporting focus at all times keeps the
	 * title scrolling.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
