/*
 * Splash screen that waits 1.5 seconds, then opens MainPage and closes itself. Which path it takes
 * depends on whether a username and password are both stored in the private USERDATA preferences.
 * If both are present, it passes a FROM marker to MainPage and leaves all state alone. Otherwise
 * it resets every login flag on the application object and MyConstant, logs out of the Tencent
 * session, clears the ACache, blanks the stored credentials and removes all WebView cookies before
 * finishing. getMessage separately copies a user JSON object into a UserImformation and into the
 * static user id and type.
 */
package com.torremex.tlw.getpicmainview;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.torremex.tlw.model.UserImformation;
import com.torremex.tlw.tencent.TenXunLogin;
import com.torremex.tlw.util.ACache;
import com.torremex.tlw.util.MyConstant;
import com.torremex.tlw.util.UILApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadingPage extends ZiActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading_page);
		checkLogin();
	}

	private void checkLogin() {
		SharedPreferences userData = getSharedPreferences("USERDATA", MODE_PRIVATE);
		String username = userData.getString("username", "");
		String password = userData.getString("password", "");
		Log.i("username-----", username);
		// Missing keys read back as empty strings, so a fresh install with nothing stored takes
		// the logged-out branch.
		if(!username.equals("")&&!password.equals("")){
			
			
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					startActivity(new Intent(LoadingPage.this, MainPage.class).putExtra("FROM", "FIRSTFROM"));
					// finish() comes right after startActivity, so pressing back from MainPage
					// does not return to this splash screen.
					LoadingPage.this.finish();
				}
			}, 1500);
		}else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					startActivity(new Intent(LoadingPage.this,MainPage.class));
					UILApplication.getInstance().setIslogin(false);
					MyConstant.isLogin = false;
					MyConstant.isSinaLogin = false;
					MyConstant.isQQLogin = false;
					UILApplication.getInstance().setIsSinaLogin(false);
					UILApplication.getInstance().setQQLogin(false);
					UILApplication.getInstance().setRenRenLogin(false);
					UILApplication.getInstance().setDouBanLogin(false);
					if (TenXunLogin.mTencent != null) {
						TenXunLogin.mTencent.logout(LoadingPage.this);
					}
					ACache mCache = ACache.get(LoadingPage.this);
					mCache.clear();
					SharedPreferences sp = getSharedPreferences("USERDATA", MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("password", "");
					editor.putString("username", "");
					editor.commit();
					
					CookieSyncManager.createInstance(getApplicationContext());  
					CookieManager.getInstance().removeAllCookie();
					LoadingPage.this.finish();
				}
			}, 1500);
		}
	}

	/**
	 * Expects an object with a user member that holds int id and type, plus string nickname,
	 * email, avatar, corpname and logo. Fields are copied in that order, so a missing or mistyped
	 * key stops the copy at that point. In that case MyConstant's id and type may already be set
	 * while the UserImformation is never stored.
	 */
	protected void getMessage(JSONObject object) {
		UserImformation userimfor = new UserImformation();
		try {
			JSONObject jsonObject = object.getJSONObject("user");
			userimfor.setUserId(jsonObject.getInt("id"));
			userimfor.setUsertype(jsonObject.getInt("type"));
			MyConstant.USER_TYPE=jsonObject.getInt("type");
			MyConstant.USER_ID=jsonObject.getInt("id");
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
