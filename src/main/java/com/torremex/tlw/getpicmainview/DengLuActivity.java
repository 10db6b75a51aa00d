/*
 * Login screen offering a username and password form plus four third-party sign-in buttons.
 * onCreate builds the SinaLogin, TenXunLogin and RenrenLogin helpers before init attaches this
 * activity as the click listener for every button. The form path runs checkLogin, which posts both
 * fields through HttpUtil_Asytask; the reply arrives on handleDengLu. On status "0" the handler
 * saves the credentials, marks the app logged in and stores the user record via getMessage. The
 * "FORM" extra then picks the exit route: from the splash screen it opens MainPage, otherwise it
 * sends a broadcast and just finishes.
 */
package com.torremex.tlw.getpicmainview;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.torremex.tlw.douban.DouBanloginPage;
import com.torremex.tlw.http.HttpUtil_Asytask;
import com.torremex.tlw.model.UserImformation;
import com.torremex.tlw.renren.RenrenLogin;
import com.torremex.tlw.tencent.TenXunLogin;
import com.torremex.tlw.util.MyConstant;
import com.torremex.tlw.util.UILApplication;
import com.torremex.tlw.widget.SinaLogin;
import com.renn.rennsdk.RennClient;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class DengLuActivity extends ZiActivity {
	private Button loginBut;
	private Button backBut;
	private EditText loginNameEdit;
	private EditText loginPasswordEdit;
	private String name;
	private String password;
	private ImageView renrenloginImg;
	private ImageView sinaloginImg;
	private ImageView qqloginImg;
	private ImageView doubanImg;

	private SinaLogin sinalogin;
	private TenXunLogin tencentLogin;
	private RenrenLogin renrenLogin;

	private int from;
	private ImageView passicon;
	private RennClient rennClient;
	private WeiboAuth mWeiboAuth;
	private Oauth2AccessToken mAccessToken;
	private SsoHandler mSsoHandler;
	/**
	 * Action of the broadcast that SendBrocast sends; a receiver must register for this exact
	 * string to hear about a completed login.
	 */
	private final String brocastIntent = "net.net114.sendLogin";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deng_lu);
		sinalogin = new SinaLogin(DengLuActivity.this);
		tencentLogin = new TenXunLogin(DengLuActivity.this);
		renrenLogin = new RenrenLogin(DengLuActivity.this);
		init();
	}

	/**
	 * Writes the name and password that checkLogin captured into the "USERDATA" preferences.
	 * commit writes synchronously. It is called only after the server reports success, so failed
	 * attempts are never stored.
	 */
	protected void saveUserDate() {
		SharedPreferences getData = getSharedPreferences("USERDATA",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = getData.edit();
		editor.putString("username", name);
		editor.putString("password", password);
		editor.commit();
	}

	/**
	 * Copies the "user" object of the login reply into a new UserImformation and into the static
	 * MyConstant fields, then hands the record to UILApplication. If a key is missing, the
	 * JSONException stops the copy partway: MyConstant values already set stay, and setUserMessage
	 * is never reached.
	 */
	protected void getMessage(JSONObject responseString) {
		UserImformation userimfor = new UserImformation();
		JSONObject jsonObject;
		try {
			jsonObject = responseString.getJSONObject("user");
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

	protected void SendBrocast() {
		// 发送广播
		Intent brocastreceive = new Intent(brocastIntent);
		// The flag is always 0 here, and it is the only extra the broadcast carries.
		brocastreceive.putExtra("flag", 0);
		sendBroadcast(brocastreceive);

	}

	private void init() {
		// 初始化第三方登录
		renrenloginImg = (ImageView) findViewById(R.id.renrenlogin);
		renrenloginImg.setOnClickListener(this);
		sinaloginImg = (ImageView) findViewById(R.id.sinalogin);
		sinaloginImg.setOnClickListener(this);
		qqloginImg = (ImageView) findViewById(R.id.qqlogin);
		qqloginImg.setOnClickListener(this);
		doubanImg = (ImageView) findViewById(R.id.doulogin);
		doubanImg.setOnClickListener(this);

		// 登录按钮
		loginBut = (Button) findViewById(R.id.login);
		loginBut.setOnClickListener(this);
		loginNameEdit = (EditText) findViewById(R.id.imaibo_register_input_useremail);
		loginPasswordEdit = (EditText) findViewById(R.id.input_password);

		// 返回按钮
		backBut = (Button) findViewById(R.id.goback);
		backBut.setOnClickListener(this);
		passicon = (ImageView) findViewById(R.id.passicon);
		// Swaps the password icon so it shows the highlighted version only while the password
		// field has focus.
		loginPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					passicon.setImageResource(R.drawable.chufapassicon);
				} else
					passicon.setImageResource(R.drawable.passwordicon);

			}
		});

	}

	@Override
	public void onClick(View v) {
		// ZiActivity's click handling runs first, before the ids handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.goback:
			// Any extras at all, not a particular key, send the user on to MainPage. With no
			// extras the screen just finishes and returns to whatever started it.
			if (getIntent().getExtras() != null) {
				Intent intent = new Intent(DengLuActivity.this, MainPage.class);
				startActivity(intent);
				finish();
			} else {
				finish();
			}
			break;
		case R.id.login:
			checkLogin();
			break;

		case R.id.sinalogin:
			// 判断是从闪屏页面进入的还是其他页面
			if ("splashactivity".equals(getIntent().getStringExtra("FORM"))) {
				sinalogin.SetLogin(true);
			} else
				sinalogin.SetLogin();
			break;

		case R.id.qqlogin:
			// 判断是从闪屏页面进入的还是其他页面
			if ("splashactivity".equals(getIntent().getStringExtra("FORM"))) {
				tencentLogin.SetLogin(true);
			} else
				tencentLogin.SetLogin();

			break;
		case R.id.renrenlogin:
			// 判断是从闪屏页面进入的还是其他页面
			if ("splashactivity".equals(getIntent().getStringExtra("FORM"))) {
				renrenLogin.SetLogin(true);
			} else
				renrenLogin.SetLogin();
			break;
		case R.id.doulogin:

			// 判断是从闪屏页面进入的还是其他页面
			if ("splashactivity".equals(getIntent().getStringExtra("FORM"))) {
				// Douban sign-in runs in its own activity. The origin is forwarded as "FORM" so
				// that page can choose the same exit route, and this screen closes either way.
				startActivity(new Intent(DengLuActivity.this,
						DouBanloginPage.class).putExtra("FORM",
						"splashactivity"));
				finish();
			} else {
				startActivity(new Intent(DengLuActivity.this,
						DouBanloginPage.class).putExtra("FORM", "loginpage"));
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the Sina helper receives activity results; the other helpers get nothing from here.
		sinalogin.getOnResult(requestCode, resultCode, data);
	}

	private void checkLogin() {		
		name = loginNameEdit.getText().toString();
		password = loginPasswordEdit.getText().toString();
		// Both fields must be non-empty. Whitespace-only input passes this check and is sent as it
		// is.
		if (!name.equals("") && !password.equals("")) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("username", name));
			nameValuePairs.add(new BasicNameValuePair("password", password));
			new HttpUtil_Asytask(
					DengLuActivity.this,
					nameValuePairs,
					"http://mobile.appsite.example/index.php?module=api&action=user&cmd=login",
					true, handleDengLu).execute();
		} else {
			setToast("请输出用户名或密码", DengLuActivity.this);
		}

	}

	/**
	 * Only what 0 is acted on. A null obj means no response and shows the network toast. For
	 * example, {"status":"0","user":{...}} is a success, and {"status":"1","msg":"..."} shows that
	 * msg. A reply that fails to parse or lacks "status" also shows the network toast.
	 */
	private Handler handleDengLu = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (msg.obj == null) {
					setToast(getResources().getString(R.string.toast_net),
							DengLuActivity.this);
				} else {
					try {
						JSONObject jsonObject = new JSONObject(msg.obj
								.toString());
						String status = jsonObject.getString("status");
						// 登录成功
						if ("0".equals(status)) {
							saveUserDate();
							Toast.makeText(DengLuActivity.this,
									"登录成功", Toast.LENGTH_SHORT).show();
							
							UILApplication.getInstance().setIslogin(true);
							MyConstant.isLogin = true;

							// 判断是从闪屏页面进入的还是其他页面
							if ("splashactivity".equals(getIntent()
									.getStringExtra("FORM"))) {
								// The user record is stored before MainPage starts, and MainPage
								// receives "FROM"="FIRSTFROM".
								getMessage(jsonObject);
								startActivity(new Intent(DengLuActivity.this,
										MainPage.class).putExtra("FROM",
										"FIRSTFROM"));
								finish();
							} else {
								// The broadcast is sent before getMessage stores the user record,
								// and then the screen finishes, returning to the page that opened
								// it.
								SendBrocast();
								getMessage(jsonObject);
								finish();
							}

						} else {// 登录失败
							setToast(jsonObject.getString("msg"),
									DengLuActivity.this);
						}

					} catch (JSONException e) {
						e.printStackTrace();
						setToast(getResources().getString(R.string.toast_net),
								DengLuActivity.this);
					}
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking the repeat count ignores auto-repeat from a held key. Returning true consumes
		// the event, so the default back handling does not also finish the activity; the route
		// matches the goback button.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (getIntent().getExtras() != null) {
				Intent intent = new Intent(DengLuActivity.this, MainPage.class);
				startActivity(intent);
				finish();
			} else {
				finish();
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
