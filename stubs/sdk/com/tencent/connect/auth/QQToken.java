// Stand-in for the Tencent QQ SDK's sign-in token (com.tencent.connect.auth.QQToken).
package com.tencent.connect.auth;

public class QQToken {
	private String mOpenId;
	private String mAccessToken;
	private long mExpireTime;

	public QQToken(String openId, String accessToken, long expireTime) {
		mOpenId = openId;
		mAccessToken = accessToken;
		mExpireTime = expireTime;
	}

	public String getOpenId() {
		return mOpenId;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public long getExpireTime() {
		return mExpireTime;
	}
}
