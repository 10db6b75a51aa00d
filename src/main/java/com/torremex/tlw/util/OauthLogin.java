package com.torremex.tlw.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torremex.tlw.getpicmainview.MainPage;
import com.torremex.tlw.getpicmainview.R;
import com.torremex.tlw.getpicmainview.SetMoreMessage;
import com.torremex.tlw.http.HttpUtil_Asytask;
import com.torremex.tlw.model.UserImformation;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ、豆瓣授权之后的共同流程：oauth 请求服务器，新账号去 SetMoreMessage 补充资料，已有账号直接登录
 */
public abstract class OauthLogin {

	protected Context mContext;
	private String otype;// oauth 的 otype，也是 SetMoreMessage 的 type
	private String dataName;// SetMoreMessage 保存该平台账号的 SharedPreferences 名
	// 是否为第一次登录的时候
	protected boolean isFirstLogin = false;

	protected OauthLogin(Context context, String otype, String dataName) {
		this.mContext = context;
		this.otype = otype;
		this.dataName = dataName;
	}

	/** 登录成功时设置该平台的登录标记 */
	protected abstract void setLoginFlag();

	public void CheckLogin(final String token, final String uid, final Long expiresTime) {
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
							if (msg.obj == null) {
								Toast.makeText(mContext, R.string.toast_net, Toast.LENGTH_SHORT).show();
								break;
							}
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
									setLoginFlag();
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
								Toast.makeText(mContext, R.string.toast_net, Toast.LENGTH_SHORT).show();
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
	 * 返回用户的邮箱与 SetMoreMessage 保存的该平台账号一致时，将其账号密码存入 USERDATA
	 */
	protected void saveUserDate(JSONObject response) {
		SharedPreferences getData = mContext.getSharedPreferences(dataName, Context.MODE_PRIVATE);
		String username = getData.getString("username", "");
		String password = getData.getString("password", "");
		try {
			if (username.equals(response.getJSONObject("user").getString("email"))) {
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
