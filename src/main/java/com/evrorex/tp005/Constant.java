package com.evrorex.tp005;

/**
 * appName stays empty until IApplication.onCreate has run.
 */
public class Constant {

	/**
	 * The app label's text, set when the application starts.
	 */
	public static String appName = "";

	/**
	 * The server's address; stubs/server.py listens here by default.
	 */
	public static String URL = "http://127.0.0.1:8080/";
}
