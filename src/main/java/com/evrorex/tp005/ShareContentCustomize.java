/*
 * Share hook applied per platform before sending: for the text message and email platforms, a
 * non-empty image URL is appended to the text after a space and then cleared, so only words are
 * sent.
 */
package com.evrorex.tp005;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * 各平台不同分享文字: 短信和邮件只发文字，图片地址放进文字里。
 */
public class ShareContentCustomize implements ShareContentCustomizeCallback {

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		String name = platform.getName();
		if (("ShortMessage".equals(name) || "Email".equals(name))
				&& !TextUtils.isEmpty(paramsToShare.getImageUrl())) {
			paramsToShare.setText(paramsToShare.getText() + " " + paramsToShare.getImageUrl());
			paramsToShare.setImageUrl(null);
		}
	}
}
