// Stand-in for the Renren SDK's client (com.renn.rennsdk.RennClient): login succeeds at once for
// one local stand-in account with a fresh token; its service uploads at once.
package com.renn.rennsdk;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

public class RennClient {
	public interface LoginListener {
		void onLoginSuccess();

		void onLoginCanceled();
	}

	public static class AccessToken {
		public String accessToken;
		public long expiresIn;
	}

	/** 替身账号的人人 uid */
	public static final long UID = 300000001L;

	private static RennClient sInstance;
	private LoginListener mLoginListener;
	private AccessToken mAccessToken;

	public static synchronized RennClient getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new RennClient();
		}
		return sInstance;
	}

	public void init(String appId, String apiKey, String secretKey) {
	}

	public void setScope(String scope) {
	}

	public void setTokenType(String tokenType) {
	}

	public void setLoginListener(LoginListener listener) {
		mLoginListener = listener;
	}

	public void login(Activity activity) {
		mAccessToken = new AccessToken();
		mAccessToken.accessToken = UUID.randomUUID().toString();
		mAccessToken.expiresIn = 2592000;
		mLoginListener.onLoginSuccess();
	}

	public AccessToken getAccessToken() {
		return mAccessToken;
	}

	public Long getUid() {
		return UID;
	}

	public RennExecutor getRennService() {
		return new RennExecutor();
	}
}
