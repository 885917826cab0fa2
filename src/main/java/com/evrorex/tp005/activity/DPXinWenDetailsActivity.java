/*
 * Shop news detail screen: it shows the title extra in a text view and renders the content extra
 * as inline HTML in a web view; nothing is requested from the network.
 */
package com.evrorex.tp005.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;

/**
 * 店铺新闻详情
 */
public class DPXinWenDetailsActivity extends BaseActivity {

	private MCResource res;
	private TextView title_tv;
	private WebView webview;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_dpxinwen_details"));
	}

	@Override
	protected void initView() {
		title_tv = (TextView) findViewById(res.getViewId("title_tv"));
		webview = (WebView) findViewById(res.getViewId("webview"));
	}

	@Override
	protected void setOnClickListener() {
	}

	@Override
	protected void processLogic() {
		Bundle bun = getIntent().getExtras();
		// With no extras at all, both views stay empty.
		if (bun != null) {
			title_tv.setText(bun.getString("title"));
			webview.getSettings().setDefaultTextEncodingName("utf-8");
			// The content string itself is loaded as UTF-8 HTML data, not fetched from an address.
			webview.loadDataWithBaseURL(null, bun.getString("content"), "text/html", "utf-8", null);
		}
	}

	public void goBack(View v) {
		finish();
	}
}
