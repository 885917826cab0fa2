/*
 * Full-screen web view built in code, with no layout resource, that loads the address passed under
 * the intent's id extra.
 */
package com.evrorex.tp005.activity;

import android.webkit.WebView;

import com.evrorex.tp005.BaseActivity;

/**
 * Shows the page at the extra id.
 */
public class UrlWebActivity4 extends BaseActivity {

	private WebView webview;

	@Override
	protected void setContentView() {
		webview = new WebView(this);
		setContentView(webview);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void setOnClickListener() {
	}

	@Override
	protected void processLogic() {
		webview.loadUrl(getIntent().getStringExtra("id"));
	}
}
