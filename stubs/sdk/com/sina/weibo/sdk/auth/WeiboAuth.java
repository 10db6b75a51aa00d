// Stand-in for the Sina Weibo SDK's app registration (com.sina.weibo.sdk.auth.WeiboAuth):
// the stand-in sign-in needs no app key, redirect URL or scope.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {
	public WeiboAuth(Context context, String appKey, String redirectUrl,
			String scope) {
	}
}
