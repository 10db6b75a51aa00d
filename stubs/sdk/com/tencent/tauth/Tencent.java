// Stand-in for the Tencent QQ SDK's entry point (com.tencent.tauth.Tencent): login succeeds
// at once for one local stand-in account with a fresh token; logout forgets the token.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQToken;

import java.util.UUID;

public class Tencent {
	/** 替身账号的 openid */
	public static final String OPENID = "0000000000000000000000000000QQ01";

	private QQToken mToken;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/** 授权成功后以新的 QQToken 回调 */
	public void login(Activity activity, String scope, IUiListener listener) {
		mToken = new QQToken(OPENID, UUID.randomUUID().toString(),
				System.currentTimeMillis() + 7776000000L);
		listener.onComplete(mToken);
	}

	public QQToken getQQToken() {
		return mToken;
	}

	public void logout(Context context) {
		mToken = null;
	}
}
