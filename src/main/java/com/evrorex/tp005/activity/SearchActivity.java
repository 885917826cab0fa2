/*
 * Keyword search screen: the search button's handler trims the text field and, when something
 * remains, opens ZhaoShangActivity2 with it under the keyword extra; otherwise only a toast
 * appears.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;

/**
 * 搜索: the results show in ZhaoShangActivity2's search branch.
 */
public class SearchActivity extends BaseActivity {

	private MCResource res;
	private EditText keyword_et;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_search"));
	}

	@Override
	protected void initView() {
		keyword_et = (EditText) findViewById(res.getViewId("keyword_et"));
	}

	@Override
	protected void setOnClickListener() {
	}

	@Override
	protected void processLogic() {
	}

	public void search(View v) {
		String keyword = keyword_et.getText().toString().trim();
		// Whitespace-only input is trimmed to empty first, so it is rejected exactly like no
		// input.
		if (TextUtils.isEmpty(keyword)) {
			alertToast("请输入关键字");
		} else {
			Intent intent = new Intent(this, ZhaoShangActivity2.class);
			intent.putExtra("keyword", keyword);
			startActivity(intent);
		}
	}

	public void goBack(View v) {
		finish();
	}
}
