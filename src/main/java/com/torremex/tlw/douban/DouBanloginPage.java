/*
 * Runs Douban authorization on create and hands the result to an OauthLogin flow for provider
 * "douban" and key "DOUBANDATA". The anonymous subclass marks a first login when FORM is
 * "splashactivity". When OauthLogin calls setLoginFlag, it sets the Douban login flag on the
 * application.
 */
package com.torremex.tlw.douban;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.douban.stub.DoubanAuth;
import com.torremex.tlw.util.OauthLogin;
import com.torremex.tlw.util.UILApplication;

/**
 * 豆瓣登录页面，FORM 为 splashactivity（闪屏进入）、loginpage 或 zhucepage
 */
public class DouBanloginPage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final OauthLogin login = new OauthLogin(this, "douban", "DOUBANDATA") {
			{
				isFirstLogin = "splashactivity".equals(getIntent().getStringExtra("FORM"));
			}

			@Override
			protected void setLoginFlag() {
				UILApplication.getInstance().setDouBanLogin(true);
			}
		};
		DoubanAuth.authorize(new DoubanAuth.AuthListener() {

			@Override
			public void onComplete(String userId, String accessToken, long expiresIn) {
				Toast.makeText(DouBanloginPage.this, "豆瓣授权成功", Toast.LENGTH_SHORT).show();
				// The token and user id are passed in the order CheckLogin takes them, which is
				// the reverse of the callback's order.
				login.CheckLogin(accessToken, userId, expiresIn);
			}
		});
	}
}
