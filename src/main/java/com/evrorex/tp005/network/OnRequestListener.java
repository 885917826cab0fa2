package com.evrorex.tp005.network;

/**
 * Receives a request's answer on the main thread, with the thread name the request was sent under.
 */
public interface OnRequestListener {
	/**
	 * threadName tells apart the requests one listener sends.
	 */
	void onFinish(boolean success, String respond, String threadName);
}
