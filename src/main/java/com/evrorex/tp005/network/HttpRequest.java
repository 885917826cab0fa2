/*
 * Runs one HTTP GET on a new thread named after the request and hands the success flag, body text
 * and that name to the listener through a main-looper Handler. Only a 200 answer counts as
 * success; other codes, exceptions and timeouts are reported as failure with an empty body.
 */
package com.evrorex.tp005.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One GET request on its own thread; the answer goes to the listener on the main thread.
 */
public class HttpRequest implements Runnable {

	private final String url;
	private final String threadName;
	private final OnRequestListener listener;
	/**
	 * Bound to the main looper, so onFinish runs on the UI thread whichever thread built the
	 * request.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile boolean debug;

	HttpRequest(String url, OnRequestListener listener, String threadName) {
		this.url = url;
		this.listener = listener;
		this.threadName = threadName;
		new Thread(this, threadName).start();
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	@Override
	public void run() {
		boolean success = false;
		String body = "";
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			// 10 s to connect and 15 s to read; hitting either throws and is reported as a
			// failure.
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				// read returns -1 at end of stream, so the loop stops on any count that is not
				// above zero.
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				in.close();
				// The body is decoded as UTF-8 whatever charset the server declares.
				body = out.toString("UTF-8");
				success = true;
			}
			conn.disconnect();
		} catch (Exception e) {
			// answered below as a failure
		}
		if (debug) {
			Log.d("HttpRequest", url + " -> " + body);
		}
		final boolean ok = success;
		final String respond = body;
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onFinish(ok, respond, threadName);
			}
		});
	}
}
