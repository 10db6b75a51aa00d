package com.torremex.tlw.tencent;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.torremex.tlw.util.MyConstant;
import com.torremex.tlw.util.OauthLogin;
import com.torremex.tlw.util.UILApplication;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class TenXunLogin extends OauthLogin {

	public static Tencent mTencent;// QQ授权接口类

	private static final String APP_ID = "YOUR_QQ_APP_ID";

	public TenXunLogin(Context context) {
		super(context, "qq", "QQDATA");
		if (mTencent == null) {
			mTencent = Tencent.createInstance(APP_ID, context.getApplicationContext());
		}
	}

	public void SetLogin() {
		SetLogin(false);
	}

	/**
	 * @param isfirst 是否为第一次登录的时候，true为第一次登录，false为登录页面
	 */
	public void SetLogin(boolean isfirst) {
		isFirstLogin = isfirst;
		mTencent.login((Activity) mContext, "all", new IUiListener() {

			@Override
			public void onComplete(Object response) {
				QQToken token = mTencent.getQQToken();
				UILApplication.getInstance().setmQQAccssToken(token);
				Toast.makeText(mContext, "QQ授权成功", Toast.LENGTH_SHORT).show();
				CheckLogin(token.getAccessToken(), token.getOpenId(),
						token.getExpireTime());
			}

			@Override
			public void onCancel() {

			}
		});
	}

	@Override
	protected void setLoginFlag() {
		UILApplication.getInstance().setQQLogin(true);
		MyConstant.isQQLogin = true;
	}
}
