/*
 * Runs a Weibo SSO sign-in, then logs the user in to the app's own server with the resulting
 * token. SetLogin starts authorization; the hosting Activity must pass its activity result to
 * getOnResult so the SSO handler can finish and reach AuthListener. On a valid token, the listener
 * stores it, sends it to the server through CheckLogin, and asks getpic for the profile image
 * address. The server reply either opens SetMoreMessage or marks the app as logged in, saves the
 * user data, and then opens MainPage or sends a broadcast before closing the Activity.
 * isFirstLogin picks between those destinations.
 */
package com.torremex.tlw.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torremex.tlw.getpicmainview.MainPage;
import com.torremex.tlw.getpicmainview.R;
import com.torremex.tlw.getpicmainview.SetMoreMessage;
import com.torremex.tlw.http.HttpUtil_Asytask;
import com.torremex.tlw.model.UserImformation;
import com.torremex.tlw.sina.User;
import com.torremex.tlw.sina.UsersAPI;
import com.torremex.tlw.util.AccessTokenKeeper;
import com.torremex.tlw.util.MyConstant;
import com.torremex.tlw.util.UILApplication;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SinaLogin {
	/** 微博授权接口类，提供登陆等功能 */
	private WeiboAuth mWeiboAuth;
	/** SSO 授权处理 */
	private SsoHandler mSsoHandler;
	/** Token信息类 */
	private Oauth2AccessToken mAccessToken;
	/** 上下文 */
	private Context mContext;
	/** 第三方接口获取用户信息 */
	private UsersAPI mUsersAPI;
	/**
	 * Only SetLogin(boolean) sets this, so it stays false after SetLogin(). It decides whether a
	 * finished login opens MainPage and whether SetMoreMessage gets the FORM extra.
	 */
	private boolean isFirstLogin = false;

	/**
	 * The context is cast to Activity in SetLogin and in CheckLogin's reply handler, so it must be
	 * an Activity.
	 */
	public SinaLogin(Context context) {
		this.mContext = context;
		// 创建授权认证信息
		mWeiboAuth = new WeiboAuth(mContext, "YOUR_WEIBO_APP_KEY",
				"http://www.sina.com",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
	}

	/**
	 * Each call builds a new SsoHandler, replacing the one that getOnResult forwards to.
	 */
	public void SetLogin() {
		// SSO 授权
		mSsoHandler = new SsoHandler((Activity) mContext, mWeiboAuth);
		mSsoHandler.authorize(new AuthListener());
	}

	public void SetLogin(boolean isfirst) {
		// SSO 授权
		mSsoHandler = new SsoHandler((Activity) mContext, mWeiboAuth);
		mSsoHandler.authorize(new AuthListener());
		// This is assigned after authorize returns, and it is read only inside CheckLogin's reply
		// handler, which runs later.
		this.isFirstLogin = isfirst;
	}

	/**
	 * Before any SetLogin call mSsoHandler is null and the result is dropped; otherwise the
	 * handler gets it, and that is what leads to the AuthListener callbacks.
	 */
	public void getOnResult(int requestCode, int resultCode, Intent data) {
		// SSO 授权回调
		// 重要：发起 SSO 登陆的 Activity 必须重写onActivityResults
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * 微博认证授权回调
	 * 
	 */
	class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			if (mAccessToken.isSessionValid()) {
				// 显示 Token 信息（不含 Token 本身）
				Log.i("accessToken:UIDexpire_date:", "UID:" + mAccessToken.getUid()
						+ "expire_date:" + mAccessToken.getExpiresTime());
				// 保存 Token
				AccessTokenKeeper.writeAccessToken(mContext, mAccessToken);
				// The token is kept both in storage through AccessTokenKeeper and in the
				// application singleton.
				UILApplication.getInstance().setmSinaAccessToken(mAccessToken);
				// The server login and the avatar request are separate; getpic's result arrives
				// through mListener, independent of CheckLogin's reply.
				CheckLogin("sina", mAccessToken.getToken(),
						mAccessToken.getUid(), mAccessToken.getExpiresTime());
				getpic(mAccessToken);
				// 显示认证成功信息
				Toast.makeText(mContext,
						R.string.weibosdk_demo_toast_auth_success,
						Toast.LENGTH_SHORT).show();
			} else {
				// Without a valid session the bundle may still carry an authorization code, which
				// is added to the failure message when it is present.
				String code = values.getString("code");
				String message = mContext
						.getString(R.string.weibosdk_demo_toast_auth_failed);
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
			}
		}

		/**
		 * 认证取消时触发
		 */
		@Override
		public void onCancel() {
			Toast.makeText(mContext,
					R.string.weibosdk_demo_toast_auth_canceled,
					Toast.LENGTH_LONG).show();
		}

		@Override
		/**
		 * 认证异常时触发
		 */
		public void onWeiboException(WeiboException e) {
			Toast.makeText(mContext,
					"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG)
					.show();
		}
	}

	public void getpic(Oauth2AccessToken accessToken) {
		// The uid must be numeric text; Long.parseLong throws otherwise, and nothing here catches
		// it.
		long uid = Long.parseLong(accessToken.getUid());
		mUsersAPI = new UsersAPI(accessToken);
		mUsersAPI.show(uid, mListener);
	}

	/**
	 * Only records the profile image address in the application singleton; an empty response or an
	 * unparsable user leaves it as it was, and onWeiboException does nothing.
	 */
	private RequestListener mListener = new RequestListener() {

		@Override
		public void onComplete(String response) {
			if (!TextUtils.isEmpty(response)) {
				User user = User.parse(response);
				if (user != null) {
					UILApplication.getInstance().setDiSanFangTouXiangAddress(
							user.profile_image_url);
				}
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {

		}
	};

	/**
	 * 用第三方授权信息登录服务器，需补充资料时跳转到补充页面
	 */
	public void CheckLogin(final String otype, final String token,
			final String uid, final Long expiresTime) {
		Log.i("sinalogin_token", "otype:"+otype+"-----oid:"+uid);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("otype", otype));
		params.add(new BasicNameValuePair("oid", uid));
		params.add(new BasicNameValuePair("token", token));
		HttpUtil_Asytask task = new HttpUtil_Asytask(mContext,
				params,
				"http://api.example/index.php?module=api&action=user&cmd=oauth",
				true, new Handler() {

					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						// Only what 0 is handled; messages with any other value are ignored.
						switch (msg.what) {
						case 0:
							Object obj = msg.obj;
							// A null obj means no response body came back, which is reported as a
							// network problem.
							if (obj == null) {
								Toast.makeText(mContext, R.string.toast_net, Toast.LENGTH_SHORT).show();
								break;
							}
							try {
								JSONObject object = new JSONObject(
										obj.toString());
								// The match on msg must be exact. A reply without msg makes
								// getString throw, and the catch below shows the network toast.
								if (object.getString("msg").equals("需补充资料")) {
									Intent intent = new Intent(mContext,
											SetMoreMessage.class);
									intent.putExtra("type", otype);
									intent.putExtra("uid", uid);
									intent.putExtra("token", token);
									intent.putExtra("expirestime",
											expiresTime);
									if(isFirstLogin){
										// Only on a first login does SetMoreMessage get the FORM
										// extra.
										intent.putExtra("FORM", "splashactivity");
									}
									mContext.startActivity(intent);
									((Activity) mContext).finish();
								} else {
									// The reply is parsed afresh for each consumer; saveUserDate
									// and getMessage both read its user object.
									saveUserDate(new JSONObject(obj.toString()));
									// The login state is set both on the application singleton and
									// in the static MyConstant fields, so readers of either see
									// the same values.
									UILApplication.getInstance().setIslogin(true);
									MyConstant.isLogin = true;
									UILApplication.getInstance().setIsSinaLogin(true);
									MyConstant.isSinaLogin = true;
									getMessage(new JSONObject(obj.toString()));
									// Either branch finishes the calling Activity. A first login
									// moves on to MainPage; otherwise the broadcast tells other
									// components about the login.
									if(isFirstLogin){
										mContext.startActivity(new Intent(mContext,MainPage.class).putExtra("FROM", "FIRSTFROM"));
										((Activity) mContext).finish();
									}else{
										SendBrocast();
										((Activity) mContext).finish();
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(mContext, R.string.toast_net, Toast.LENGTH_SHORT).show();
							}
							break;
						}
					}
				});
		task.execute();
	}

	protected void SendBrocast() {
		// Receivers of this action get flag 0.
		Intent brocastreceive = new Intent("net.net114.sendLogin");
		brocastreceive.putExtra("flag", 0);
		mContext.sendBroadcast(brocastreceive);
	}

	/**
	 * Reads the whole file into memory and decodes it with the platform default charset. The
	 * result is null when an IOException occurs.
	 */
	public static String readInStream(String path) {
		String content = null;
		try {
			FileInputStream inStream = new FileInputStream(path);
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length = -1;
			while ((length = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, length);
			}

			outStream.close();
			inStream.close();
			content = outStream.toString();
		} catch (IOException e) {
			Log.i("FileTest", e.getMessage());
		}
		return content;
	}

	/**
	 * 返回用户的邮箱与保存的用户名一致时，将其账号密码存入 USERDATA
	 */
	protected void saveUserDate(JSONObject obj) {
		// Credentials go from SINADATA into USERDATA only when the stored username equals the
		// email in the reply's user object; if that object or field is missing, nothing is copied.
		SharedPreferences preferences = mContext.getSharedPreferences(
				"SINADATA", Context.MODE_PRIVATE);
		String username = preferences.getString("username", "");
		String password = preferences.getString("password", "");
		try {
			if (username.equals(obj.getJSONObject("user").getString("email"))) {
				SharedPreferences preferences_data = mContext.getSharedPreferences("USERDATA",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences_data.edit();
				editor.putString("username",username);
				editor.putString("password",password);
				editor.commit();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 解析返回的用户信息并保存
	 */
	protected void getMessage(JSONObject response) {
		// Fields are read in order, so a missing key stops the parse partway. For example, without
		// avatar, MyConstant.USER_TYPE and USER_ID are already updated, but setUserMessage is
		// never called.
		UserImformation userimfor = new UserImformation();
		try {
			JSONObject userobj = response.getJSONObject("user");
			userimfor.setUserId(userobj.getInt("id"));
			userimfor.setUsertype(userobj.getInt("type"));
			MyConstant.USER_TYPE = userobj.getInt("type");
			MyConstant.USER_ID = userobj.getInt("id");
			userimfor.setUsernickname(userobj.getString("nickname"));
			userimfor.setUseremail(userobj.getString("email"));
			userimfor.setUseravatar(userobj.getString("avatar"));
			userimfor.setUsercorpname(userobj.getString("corpname"));
			userimfor.setLogo(userobj.getString("logo"));
			UILApplication.getInstance().setUserMessage(userimfor);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
