package com.evrorex.tp005.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with a pull-down header (position 0) that asks for a refresh and a footer that asks for
 * the next page when the last row is reached.
 */
public class LikeNeteasePull2RefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadListener;
	private final TextView header, footer;
	/**
	 * Pull distance in pixels that turns a pull into a refresh: 60 dp, so 120 px at density 2.
	 */
	private final float threshold;
	/**
	 * -1 means no press is tracked; only ACTION_DOWN sets it, so a move with no press before it
	 * never shows the header.
	 */
	private float startY = -1;
	/**
	 * loading and refreshing block a second request until onLoadMoreComplete or onRefreshComplete
	 * clears them.
	 */
	private boolean canLoadMore, refreshing, loading;

	public LikeNeteasePull2RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		threshold = 60 * getResources().getDisplayMetrics().density;
		header = addBar(context, true);
		footer = addBar(context, false);
		// The list listens to its own scrolling to see when the last row is reached.
		setOnScrollListener(this);
	}

	/**
	 * The text sits in a holder so that hiding it leaves no empty row; one pixel keeps the holder
	 * on screen, so that the list still counts as at its top.
	 */
	private TextView addBar(Context context, boolean top) {
		LinearLayout holder = new LinearLayout(context);
		holder.setMinimumHeight(1);
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		text.setPadding(0, 20, 0, 20);
		text.setVisibility(View.GONE);
		holder.addView(text, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		if (top) {
			addHeaderView(holder, null, false);
		} else {
			addFooterView(holder, null, false);
		}
		return text;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		loadListener = listener;
	}

	/**
	 * While this is false, onScroll never asks for a page.
	 */
	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		footer.setVisibility(canLoadMore ? View.VISIBLE : View.GONE);
		footer.setText("加载更多");
		// The footer may lie outside the list, where its own request would not reach it.
		requestLayout();
	}

	/**
	 * The owner must call this after each refresh, or no further pull is accepted.
	 */
	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(View.GONE);
	}

	/**
	 * The owner must call this after each page, or no further page is asked for.
	 */
	public void onLoadMoreComplete() {
		loading = false;
		footer.setText("加载更多");
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Measured from the press; it means nothing while startY is -1, which atTop rules out.
		float pulled = ev.getY() - startY;
		// A pull counts only with position 0 on screen, no refresh running and a press seen.
		boolean atTop = getFirstVisiblePosition() == 0 && !refreshing && startY >= 0;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (atTop && pulled > 0) {
				header.setVisibility(View.VISIBLE);
				header.setText(pulled > threshold ? "松开刷新" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Below the threshold, or with no listener, the header hides again unless a refresh is
			// still running.
			if (atTop && pulled > threshold && refreshListener != null) {
				refreshing = true;
				header.setText("正在刷新...");
				refreshListener.onRefresh();
			} else if (!refreshing) {
				header.setVisibility(View.GONE);
			}
			// Every gesture ends here, so the next one has to start with a fresh press.
			startY = -1;
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires once the last position, footer included, is on screen; visibleItemCount > 0 skips
		// calls while nothing is shown.
		if (canLoadMore && !loading && loadListener != null && visibleItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loading = true;
			footer.setText("正在加载...");
			loadListener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
