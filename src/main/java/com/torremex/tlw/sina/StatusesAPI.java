package com.torremex.tlw.sina;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;

/**
 * 微博接口
 */
public class StatusesAPI {
	private static final String URL_UPLOAD = "https://api.weibo.com/2/statuses/upload.json";
	private Oauth2AccessToken mAccessToken;

	public StatusesAPI(Oauth2AccessToken accessToken) {
		this.mAccessToken = accessToken;
	}

	/** 发布一条带图片的微博，lat、lon 可为 null */
	public void upload(String status, Bitmap pic, String lat, String lon,
			RequestListener listener) {
		Bundle params = new Bundle();
		params.putString("access_token", mAccessToken.getToken());
		params.putString("status", status);
		params.putParcelable("pic", pic);
		if (lat != null) {
			params.putString("lat", lat);
		}
		if (lon != null) {
			params.putString("long", lon);
		}
		AsyncWeiboRunner.request(URL_UPLOAD, params, listener);
	}
}
