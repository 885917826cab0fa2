/*
 * Builds the GET query for each server call from alternating name and value arguments and starts
 * the request: send appends Constant.URL, a question mark and name=value pairs joined by
 * ampersands. When the context is a BaseActivity it asks that screen to show its loading dialog
 * before the request thread starts. Each public method only fixes which names go into the query,
 * and the thread name t is passed through so one listener can tell its answers apart.
 */
package com.evrorex.tp005.network;

import android.content.Context;

import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.Constant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Every request the screens send: GET Constant.URL?action=...&name=value, answered under the
 * thread name given last.
 */
public class HttpFactory {

	/**
	 * Sends the query made of name and value pairs.
	 */
	private static HttpRequest send(Context context, OnRequestListener listener,
			String threadName, String... pairs) {
		// Constant.URL is read on every call, so changing it at run time affects later requests
		// only.
		StringBuilder url = new StringBuilder(Constant.URL).append('?');
		try {
			// pairs needs an even length; with an odd count pairs[i + 1] runs past the end and
			// throws ArrayIndexOutOfBoundsException.
			for (int i = 0; i < pairs.length; i += 2) {
				// Names are appended raw while values are URL-encoded and a null value becomes
				// empty: action, comment, goodsid, null gives ?action=comment&goodsid=, and a
				// keyword "a b" is sent as a+b.
				url.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
						.append(URLEncoder.encode(pairs[i + 1] == null ? "" : pairs[i + 1], "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this is not expected; it is rethrown
			// unchecked so callers need no throws clause.
			throw new IllegalStateException(e);
		}
		// The dialog is created here on the calling thread, so screens must call these methods on
		// the main thread; a context that is not a BaseActivity gets no dialog.
		if (context instanceof BaseActivity) {
			((BaseActivity) context).showRequestDialog();
		}
		// The HttpRequest constructor starts its thread at once, so the caller receives a request
		// that is already running.
		return new HttpRequest(url.toString(), listener, threadName);
	}

	// 模块与分类
	public static HttpRequest getClass(Context c, OnRequestListener l, String action, String t) {
		return send(c, l, t, "action", action);
	}

	// 模块的分类
	public static HttpRequest getClass2(Context c, OnRequestListener l, String action, String pid, String t) {
		return send(c, l, t, "action", action, "pid", pid);
	}

	// 地区
	public static HttpRequest getDiqu(Context c, OnRequestListener l, String action, String t) {
		return send(c, l, t, "action", action);
	}

	// 店铺列表
	public static HttpRequest getDianPuList1(Context c, OnRequestListener l, String action, String page,
			String areaid, String type, String t) {
		return send(c, l, t, "action", action, "page", page, "areaid", areaid, "type", type);
	}

	// 店铺新闻
	public static HttpRequest getDPXinWen(Context c, OnRequestListener l, String action, String id, String t) {
		// id is sent under the name userid, as in the three shop calls that follow.
		return send(c, l, t, "action", action, "userid", id);
	}

	// 店铺商品
	public static HttpRequest getDPChanPin(Context c, OnRequestListener l, String action, String id, String t) {
		return send(c, l, t, "action", action, "userid", id);
	}

	// 店铺荣誉
	public static HttpRequest getDPHonor(Context c, OnRequestListener l, String action, String id, String t) {
		return send(c, l, t, "action", action, "userid", id);
	}

	// 店铺详情
	public static HttpRequest getDPDetails(Context c, OnRequestListener l, String action, String id, String t) {
		return send(c, l, t, "action", action, "userid", id);
	}

	// 发布求购
	public static HttpRequest QiuGou(Context c, OnRequestListener l, String userid, String catid,
			String pname, String num, String jiage, String baozhuang, String mobile, String tel,
			String xiangqing, String t) {
		// The action is fixed to qiugou here rather than taken from the caller; all ten form
		// values are encoded as given.
		return send(c, l, t, "action", "qiugou", "userid", userid, "catid", catid, "pname", pname,
				"num", num, "jiage", jiage, "baozhuang", baozhuang, "mobile", mobile, "tel", tel,
				"xiangqing", xiangqing);
	}

	// 信息列表
	public static HttpRequest getZSList(Context c, OnRequestListener l, String cat, String page,
			String sort, String sx, String moduleid, String catid, String t) {
		// The action is fixed to infolist; page, sort and the other filters go out exactly as the
		// caller passes them.
		return send(c, l, t, "action", "infolist", "cat", cat, "page", page, "sort", sort, "sx", sx,
				"moduleid", moduleid, "catid", catid);
	}

	// 搜索
	public static HttpRequest getSearch2(Context c, OnRequestListener l, String action, String keyword,
			String moduleid, String t) {
		return send(c, l, t, "action", action, "keyword", keyword, "moduleid", moduleid);
	}

	// 信息详情
	public static HttpRequest getZSDetails(Context c, OnRequestListener l, String action, String id, String t) {
		return send(c, l, t, "action", action, "itemid", id);
	}

	// 供应详情
	public static HttpRequest getGongYingDetails(Context c, OnRequestListener l, String action, String id,
			String t) {
		return send(c, l, t, "action", action, "itemid", id);
	}

	// 评价
	public static HttpRequest getComment(Context c, OnRequestListener l, String action, String goodsid,
			String t) {
		return send(c, l, t, "action", action, "goodsid", goodsid);
	}
}
