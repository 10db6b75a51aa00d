// Stand-in for the Sina Weibo SDK's SSO sign-in (com.sina.weibo.sdk.auth.sso.SsoHandler):
// authorising succeeds at once for one local stand-in account with a fresh token.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {
	/** 替身账号的微博 uid */
	public static final String UID = "1000000001";

	public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
	}

	public void authorize(WeiboAuthListener listener) {
		Bundle values = new Bundle();
		values.putString("uid", UID);
		values.putString("access_token", UUID.randomUUID().toString());
		values.putString("expires_in", "2592000");
		listener.onComplete(values);
	}

	/** 授权已在 authorize 中完成，没有等待中的结果 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
