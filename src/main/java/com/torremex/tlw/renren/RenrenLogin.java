/*
 * Signs a user in through the Renren SDK and then with the app's own server. The constructor
 * configures the RennClient with app keys, permission scopes and bearer tokens. SetLogin registers
 * a success listener and starts the SDK login on the Activity passed in. On success CheckLogin
 * sends the Renren uid and access token to the server. Its Handler either opens SetMoreMessage
 * when more profile data is required, or saves the user, marks the session logged in and leaves
 * the screen. isFirstLogin chooses between the first-launch flow and the login-page flow.
 */
package com.torremex.tlw.renren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.torremex.tlw.getpicmainview.MainPage;
import com.torremex.tlw.getpicmainview.R;
import com.torremex.tlw.getpicmainview.SetMoreMessage;
import com.torremex.tlw.http.HttpUtil_Asytask;
import com.torremex.tlw.model.UserImformation;
import com.torremex.tlw.util.MyConstant;
import com.torremex.tlw.util.UILApplication;
import com.renn.rennsdk.RennClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RenrenLogin {

	/**
	 * Must be an Activity, because it is cast to one to start the login and to finish the screen.
	 */
	private Context mContext;

	private RennClient rennClient;// 人人客户端操作类

	// 在人人网上注册的APP的信息 如：APPID
	private static final String API_KEY = "YOUR_RENREN_API_KEY";
	private static final String SECRET_KEY = "YOUR_RENREN_SECRET_KEY";
	private static final String APP_ID = "YOUR_RENREN_APP_ID";

	public RenrenLogin(Context mContext) {
		this.mContext = mContext;

		// init runs before setScope and setTokenType, so the client has its app keys before the
		// rest of the setup.
		rennClient = RennClient.getInstance(mContext);
		// 初始化
		rennClient.init(APP_ID, API_KEY, SECRET_KEY);
		// 设置要访问用户信息的权限
		String scopes = "read_user_blog read_user_photo " + "read_user_status read_user_album "
				+ "read_user_comment read_user_share publish_blog " + "publish_share send_notification "
				+ "photo_upload status_update create_album " + "publish_comment publish_feed";
		rennClient.setScope(scopes);
		// 设置access_token类型， 有bearer和mac两种
		rennClient.setTokenType("bearer");
	}
	
	/**
	 * Leaves isFirstLogin unchanged, so it takes the login-page flow unless SetLogin(true) was
	 * called earlier on this object.
	 */
	public void SetLogin()
	{

		// 设置登录的监听器
		rennClient.setLoginListener(new RennClient.LoginListener() {

			@Override
			public void onLoginSuccess() {
				Toast.makeText(mContext, "人人授权成功", Toast.LENGTH_SHORT).show();
				// expiresIn is passed on to CheckLogin, which later forwards it to SetMoreMessage
				// as "expirestime".
				CheckLogin("renren", rennClient.getAccessToken().accessToken,String.valueOf(rennClient.getUid()),rennClient.getAccessToken().expiresIn);//进行登录

				Log.i("accesstoken_RENREN", "renrenUid:" + rennClient.getUid());
			}

			// 当登录取消的时
			@Override
			public void onLoginCanceled() {

			}

		});

		// 开始登录
		rennClient.login((Activity) mContext);
	
	}
	//是否为第一次登录的时候
	private boolean isFirstLogin=false;
	/**
	 * 
	 * @param isfirst 是否为第一次登录的时候，true为第一次登录，false为登录页面
	 */
	public void SetLogin(boolean isfirst)
	{

		// 设置登录的监听器
		rennClient.setLoginListener(new RennClient.LoginListener() {

			@Override
			public void onLoginSuccess() {
				Toast.makeText(mContext, "人人授权成功", Toast.LENGTH_SHORT).show();
				CheckLogin("renren", rennClient.getAccessToken().accessToken,String.valueOf(rennClient.getUid()),rennClient.getAccessToken().expiresIn);//进行登录

				Log.i("accesstoken_RENREN", "renrenUid:" + rennClient.getUid());
			}

			// 当登录取消的时
			@Override
			public void onLoginCanceled() {

			}

		});

		// 开始登录
		rennClient.login((Activity) mContext);
		// Setting the flag after login() has started still works. It is read only in CheckLogin's
		// response handler, which runs after a successful login and a server reply.
		isFirstLogin=isfirst;
	}
	
	
	
	
	/**
	 * The parameters are final so the anonymous Handler can use them to build the SetMoreMessage
	 * intent.
	 */
	public void CheckLogin(final String otype, final String token, final String uid, final Long expiresTime) {
		Log.i("sinalogin_token", "otype:" + otype + "-----oid:" + uid);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("otype", otype));// 类型 新浪微博sina 人人网renren
		nameValuePairs.add(new BasicNameValuePair("oid", uid));// 标示符
		nameValuePairs.add(new BasicNameValuePair("token", token));// 标识符token
		new HttpUtil_Asytask(mContext, nameValuePairs,
				 "http://mobile.mytuoo.com/index.php?module=api&action=user&cmd=oauth", true,
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						switch (msg.what) {
						case 0:
							Object obj = msg.obj;
							// A null obj means the request failed, so only a network toast is
							// shown.
							if (obj == null) {
								Toast.makeText(mContext, R.string.toast_net, Toast.LENGTH_SHORT).show();
								break;
							}
							try {

								// A reply without "msg" throws JSONException, which is handled
								// below with the same network toast.
								if (new JSONObject(obj.toString()).getString("msg")
										.equals("需补充资料")) {
									Intent intent = new Intent(mContext, SetMoreMessage.class);
									intent.putExtra("type", otype);
									intent.putExtra("uid", uid);
									intent.putExtra("token", token);
									intent.putExtra("expirestime",expiresTime);
									if(isFirstLogin)
										intent.putExtra("FORM", "splashactivity");
									mContext.startActivity(intent);
									((Activity) mContext).finish();
								} else {
									// The user is saved and the login flags are set before
									// navigating, so the next screen or broadcast receiver already
									// sees a logged-in state.
									saveUserDate(new JSONObject(obj.toString()));
									UILApplication.getInstance().setIslogin(true);
									MyConstant.isLogin=true;
									//设置为人人登陆 加入share
									UILApplication.getInstance().setRenRenLogin(true);
									getMessage(new JSONObject(obj.toString()));
									if(isFirstLogin){
										mContext.startActivity(new Intent(mContext,MainPage.class).putExtra("FROM", "FIRSTFROM"));
										((Activity)mContext).finish();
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
						default:
							break;
						}
					}

					
				}).execute();
	}

	/**
	 * Tells any receiver registered for this action that a login finished, with flag 0.
	 */
	protected void SendBrocast() {
		 Intent brocastreceive = new Intent("net.net114.sendLogin");  
         brocastreceive.putExtra("flag", 0);  
         mContext.sendBroadcast(brocastreceive);  
	}

	/**
	 * Copies the username and password saved under RENRENDATA into USERDATA only when that
	 * username equals the email the server returned. A reply without user or email writes nothing.
	 */
	protected void saveUserDate(JSONObject response) {
		SharedPreferences getRenRenData = mContext.getSharedPreferences("RENRENDATA", Context.MODE_PRIVATE);
		String username = getRenRenData.getString("username", "");
		String password = getRenRenData.getString("password", "");
		try {
			if (username.equals(response.getJSONObject("user").getString("email"))) {
				SharedPreferences getData = mContext.getSharedPreferences("USERDATA",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor1 = getData.edit();
				editor1.putString("username", username);
				editor1.putString("password", password);
				editor1.commit();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any missing key stops the method midway. For example, if "nickname" is missing, USER_TYPE
	 * and USER_ID in MyConstant are already updated but setUserMessage is never called.
	 */
	protected void getMessage(JSONObject response) {
		UserImformation userimfor = new UserImformation();
		try {
			JSONObject jsonObject = response.getJSONObject("user");
			userimfor.setUserId(jsonObject.getInt("id"));
			userimfor.setUsertype(jsonObject.getInt("type"));

			MyConstant.USER_TYPE = jsonObject.getInt("type");
			MyConstant.USER_ID = jsonObject.getInt("id");
			userimfor.setUsernickname(jsonObject.getString("nickname"));
			userimfor.setUseremail(jsonObject.getString("email"));
			userimfor.setUseravatar(jsonObject.getString("avatar"));
			userimfor.setUsercorpname(jsonObject.getString("corpname"));
			userimfor.setLogo(jsonObject.getString("logo"));

			UILApplication.getInstance().setUserMessage(userimfor);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
