package com.evrorex.tp005;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.evrorex.tp005.network.HttpRequest;
import com.evrorex.tp005.network.OnRequestListener;

/**
 * Base of every screen: builds the screen in four steps and receives the answers of its requests.
 */
public abstract class BaseActivity extends Activity implements OnRequestListener {

	protected HttpRequest request;

	/**
	 * While true, a request shows the 加载中... dialog until its answer arrives.
	 */
	protected boolean is_alert_request_dialog = true;

	private ProgressDialog dialog;

	/**
	 * The order matters: views exist before initView looks them up, listeners go on found views,
	 * and processLogic, which sends requests, runs last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		initView();
		setOnClickListener();
		processLogic();
	}

	protected abstract void setContentView();

	protected abstract void initView();

	protected abstract void setOnClickListener();

	protected abstract void processLogic();

	/**
	 * Called by a request as it is sent.
	 */
	public void showRequestDialog() {
		// Only one dialog at a time: a request sent while one is showing keeps the same dialog.
		if (is_alert_request_dialog && (dialog == null || !dialog.isShowing())) {
			dialog = ProgressDialog.show(this, null, "加载中...");
		}
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		// The first answer to arrive closes the dialog, even while other requests are still
		// running.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (!success) {
			alertToast("网络连接失败");
		}
	}

	public void alertToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
