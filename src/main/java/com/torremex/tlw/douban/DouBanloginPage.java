package com.torremex.tlw.douban;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.douban.stub.DoubanAuth;
import com.torremex.tlw.getpicmainview.MainPage;
import com.torremex.tlw.getpicmainview.SetMoreMessage;
import com.torremex.tlw.http.HttpUtil_Asytask;
import com.torremex.tlw.model.UserImformation;
import com.torremex.tlw.util.MyConstant;
import com.torremex.tlw.util.UILApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 豆瓣登录页面，FORM 为 splashactivity（闪屏进入）、loginpage 或 zhucepage
 */
public class DouBanloginPage extends Activity {

	// 是否为第一次登录的时候
	private boolean isFirstLogin = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isFirstLogin = "splashactivity".equals(getIntent().getStringExtra("FORM"));
		DoubanAuth.authorize(new DoubanAuth.AuthListener() {

			@Override
			public void onComplete(String userId, String accessToken, long expiresIn) {
				Toast.makeText(DouBanloginPage.this, "豆瓣授权成功", Toast.LENGTH_SHORT).show();
				CheckLogin("douban", accessToken, userId, expiresIn);
			}
		});
	}

	public void CheckLogin(final String otype, final String token, final String uid, final Long expiresTime) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("otype", otype));
		nameValuePairs.add(new BasicNameValuePair("oid", uid));
		nameValuePairs.add(new BasicNameValuePair("token", token));
		new HttpUtil_Asytask(this, nameValuePairs,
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
									Intent intent = new Intent(DouBanloginPage.this, SetMoreMessage.class);
									intent.putExtra("type", otype);
									intent.putExtra("uid", uid);
									intent.putExtra("token", token);
									intent.putExtra("expirestime", expiresTime);
									if (isFirstLogin)
										intent.putExtra("FORM", "splashactivity");
									startActivity(intent);
									finish();
								} else {
									saveUserDate(object);
									UILApplication.getInstance().setIslogin(true);
									MyConstant.isLogin = true;
									UILApplication.getInstance().setDouBanLogin(true);
									getMessage(object);
									if (isFirstLogin) {
										startActivity(new Intent(DouBanloginPage.this, MainPage.class).putExtra("FROM", "FIRSTFROM"));
									} else {
										SendBrocast();
									}
									finish();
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
		sendBroadcast(brocastreceive);
	}

	/**
	 * 返回用户的邮箱与保存的豆瓣账号一致时，将其账号密码存入 USERDATA
	 */
	protected void saveUserDate(JSONObject object2) {
		SharedPreferences getDoubanData = getSharedPreferences("DOUBANDATA", Context.MODE_PRIVATE);
		String username = getDoubanData.getString("username", "");
		String password = getDoubanData.getString("password", "");
		try {
			if (username.equals(object2.getJSONObject("user").getString("email"))) {
				SharedPreferences.Editor editor1 = getSharedPreferences("USERDATA",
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
