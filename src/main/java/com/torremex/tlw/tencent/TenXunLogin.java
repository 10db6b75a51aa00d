package com.torremex.tlw.tencent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torremex.tlw.getpicmainview.MainPage;
import com.torremex.tlw.getpicmainview.SetMoreMessage;
import com.torremex.tlw.http.HttpUtil_Asytask;
import com.torremex.tlw.model.UserImformation;
import com.torremex.tlw.util.MyConstant;
import com.torremex.tlw.util.UILApplication;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TenXunLogin {

	public static Tencent mTencent;// QQ授权接口类

	private static final String APP_ID = "YOUR_QQ_APP_ID";

	private Context mContext;
	// 是否为第一次登录的时候
	private boolean isFirstLogin = false;

	public TenXunLogin(Context context) {
		this.mContext = context;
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
				CheckLogin("qq", token.getAccessToken(), token.getOpenId(),
						token.getExpireTime());
			}

			@Override
			public void onCancel() {

			}
		});
	}

	public void CheckLogin(final String otype, final String token, final String uid, final Long expiresTime) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("otype", otype));
		nameValuePairs.add(new BasicNameValuePair("oid", uid));
		nameValuePairs.add(new BasicNameValuePair("token", token));
		new HttpUtil_Asytask(mContext, nameValuePairs,
				"http://api.example/index.php?module=api&action=user&cmd=oauth", true,
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						switch (msg.what) {
						case 0:
							try {
								JSONObject object = new JSONObject(msg.obj.toString());
								if (object.getString("msg").equals("需补充资料")) {
									Intent intent = new Intent(mContext, SetMoreMessage.class);
									intent.putExtra("type", otype);
									intent.putExtra("uid", uid);
									intent.putExtra("token", token);
									intent.putExtra("expirestime", expiresTime);
									if (isFirstLogin)
										intent.putExtra("FORM", "splashactivity");
									mContext.startActivity(intent);
									((Activity) mContext).finish();
								} else {
									saveUserDate(object);
									UILApplication.getInstance().setIslogin(true);
									MyConstant.isLogin = true;
									UILApplication.getInstance().setQQLogin(true);
									MyConstant.isQQLogin = true;
									getMessage(object);
									if (isFirstLogin) {
										mContext.startActivity(new Intent(mContext, MainPage.class).putExtra("FROM", "FIRSTFROM"));
										((Activity) mContext).finish();
									} else {
										SendBrocast();
										((Activity) mContext).finish();
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						default:
							break;
						}
					}
				}).execute();
	}

	protected void SendBrocast() {
		Intent brocastreceive = new Intent("net.net114.sendLogin");
		brocastreceive.putExtra("flag", 0);
		mContext.sendBroadcast(brocastreceive);
	}

	/**
	 * 返回用户的邮箱与保存的 QQ 账号一致时，将其账号密码存入 USERDATA
	 */
	protected void saveUserDate(JSONObject object2) {
		SharedPreferences getQQData = mContext.getSharedPreferences("QQDATA", Context.MODE_PRIVATE);
		String username = getQQData.getString("username", "");
		String password = getQQData.getString("password", "");
		try {
			if (username.equals(object2.getJSONObject("user").getString("email"))) {
				SharedPreferences.Editor editor1 = mContext.getSharedPreferences("USERDATA",
						Context.MODE_PRIVATE).edit();
				editor1.putString("username", username);
				editor1.putString("password", password);
				editor1.commit();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected void getMessage(JSONObject object2) {
		UserImformation userimfor = new UserImformation();
		try {
			JSONObject jsonObject = object2.getJSONObject("user");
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
