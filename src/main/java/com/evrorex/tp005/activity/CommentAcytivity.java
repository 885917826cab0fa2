/*
 * Review list screen: once built, it asks the server for the comments of the goodsid passed in the
 * intent, and when the answer tagged list arrives it parses the JSON array into CommonListBean
 * items and shows each one's content and a yyyy-MM-dd date in a two-line SimpleAdapter.
 */
package com.evrorex.tp005.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.util.ToolUtils;
import com.evrorex21829ys.templte.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 评价: the reviews of the extra goodsid.
 */
public class CommentAcytivity extends BaseActivity {

	private MCResource res;
	private ListView lv;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_comment"));
	}

	@Override
	protected void initView() {
		lv = (ListView) findViewById(res.getViewId("lv"));
	}

	@Override
	protected void setOnClickListener() {
	}

	@Override
	protected void processLogic() {
		// The request starts as soon as it is built; BaseActivity's loading dialog is shown by the
		// factory, and the thread name list is what onFinish below checks.
		request = HttpFactory.getComment(this, this, "comment", getIntent().getStringExtra("goodsid"), "list");
		request.setDebug(true);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		// The base call closes the loading dialog and shows the failure toast, so it runs before
		// the checks.
		super.onFinish(success, respond, threadName);
		if (success && "list".equals(threadName)) {
			// An answer of six characters or fewer, such as "[]" or "null", skips parsing and
			// shows the no-reviews toast.
			if (respond.length() > 6) {
				List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
				for (CommonListBean bean : JSON.parseArray(respond, CommonListBean.class)) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("content", bean.getContent());
					// addtime is read as Unix seconds; an empty or non-numeric value yields an
					// empty date.
					map.put("time", ToolUtils.formatTime(bean.getAddtime(), "yyyy-MM-dd"));
					rows.add(map);
				}
				lv.setAdapter(new SimpleAdapter(this, rows, R.layout.item_comment,
						new String[]{"content", "time"}, new int[]{R.id.content_tv, R.id.time_tv}));
			} else {
				alertToast("暂无评价");
			}
		}
	}

	public void goBack(View v) {
		finish();
	}
}
