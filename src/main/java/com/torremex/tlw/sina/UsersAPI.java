package com.torremex.tlw.sina;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;

/**
 * 微博用户接口
 */
public class UsersAPI {
	private static final String URL_SHOW = "https://api.weibo.com/2/users/show.json";
	private Oauth2AccessToken mAccessToken;

	public UsersAPI(Oauth2AccessToken accessToken) {
		this.mAccessToken = accessToken;
	}

	/** 根据用户 uid 获取用户信息 */
	public void show(long uid, RequestListener listener) {
		Bundle params = new Bundle();
		params.putString("access_token", mAccessToken.getToken());
		params.putLong("uid", uid);
		AsyncWeiboRunner.request(URL_SHOW, params, listener);
	}
}
