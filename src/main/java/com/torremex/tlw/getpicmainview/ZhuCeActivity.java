/*
 * Registration screen: it reads nickname, email, password and an optional avatar, checks that each
 * text field is non-empty, and posts them through HttpUtil_Asytask. The reply comes back as
 * message 0 on handleZhuCe. On status "0" it stores the credentials, copies the "user" object into
 * UserImformation and MyConstant, and marks the app as logged in. Then it either opens MainPage,
 * when launched with FORM "splashactivity", or broadcasts and finishes. Camera and gallery results
 * from onActivityResult fill picContent, which checkRegister reads when the request is built.
 */
package com.torremex.tlw.getpicmainview;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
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
import com.torremex.tlw.widget.HuoQuTouXiang;
import com.torremex.tlw.widget.RoundAngleImageView;
import com.torremex.tlw.widget.SinaLogin;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself as the click listener for every view, so onClick overrides the
 * ZiActivity handler and calls super.onClick first.
 */
public class ZhuCeActivity extends ZiActivity {

	private Button  registerBut, backBut;
	private EditText UsernameEdit, PasswordEdit, EmailEdit;
	private RoundAngleImageView getImage;
	private ImageView passImage, sinaImage, tengXunImage, renrenImage,doubanImage;
	/**
	 * Avatar content produced by HuoQuTouXiang after a camera or gallery result. It stays null
	 * until a picture is chosen, and while it is null the "img" field is left out of the request.
	 */
	private String picContent;
	private Dialog personalDialog;

	/**
	 * Set by checkRegister before the request is sent, so saveUserDate can read userMail and
	 * userPassword when the success reply arrives.
	 */
	private String userName, userMail, userPassword;
	private SinaLogin sinaLogin;
	private TenXunLogin tengXunLogin;
	private RenrenLogin renrenLogin;
	private DouBanloginPage      doubanLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhu_ce);
		// These helpers must exist before any result comes in, because onActivityResult calls
		// sinaLogin for every request code.
		sinaLogin = new SinaLogin(this);
		tengXunLogin = new TenXunLogin(this);
		renrenLogin = new RenrenLogin(this);
		init();
	}

	
	
	/**
	 * Receives what=0 from HttpUtil_Asytask.onPostExecute. obj is either the reply JSON as a
	 * string or null when the request or parse failed. The handler is created with the activity,
	 * so it runs on the UI thread.
	 */
	private Handler handleZhuCe = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Object obj = msg.obj;

				// Null covers network errors and non-JSON bodies alike, so both show the same
				// network toast.
				if (obj == null) {
					setToast(getResources().getString(R.string.toast_net), ZhuCeActivity.this);
				} else {

					try {
						JSONObject response = new JSONObject(obj.toString());

						String code = response.getString("status");
                        
                        
						// Only status "0" counts as success; any other value shows the server's
						// "msg" text. A missing "status" or "msg" key throws and falls through to
						// the network toast.
						if ("0".equals(code)) {
							/**
							 * 有数据返回
							 * 
							 */
							saveUserDate();
							// getMessage swallows its own JSON errors, so a reply with an
							// incomplete "user" object still completes the login steps below.
							getMessage(response);
							UILApplication.getInstance().setIslogin(true);
							MyConstant.isLogin=true;
							// When launched from the splash flow, it opens MainPage with FROM
							// "FIRSTFROM", and the return skips the broadcast.
							if("splashactivity".equals(getIntent().getStringExtra("FORM")))
							{
								Toast.makeText(ZhuCeActivity.this, "注册成功",Toast.LENGTH_SHORT).show();
								startActivity(new Intent(ZhuCeActivity.this, MainPage.class).putExtra("FROM", "FIRSTFROM"));
								finish();
								return;
							}
							Toast.makeText(ZhuCeActivity.this, "注册成功",Toast.LENGTH_SHORT).show();
							SendBrocast();
							finish();
							
						} else {

							setToast(response.getString("msg"), ZhuCeActivity.this);

						}

					} catch (JSONException e) {

						e.printStackTrace();
						setToast(getResources().getString(R.string.toast_net), ZhuCeActivity.this);
					}
				}
				break;

			}
		}

	};

	/**
	 * Every getInt or getString throws if its key is missing, which aborts the rest.
	 * MyConstant.USER_TYPE and USER_ID are assigned partway through, so a failure after them
	 * leaves those globals set while setUserMessage never runs.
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

	/**
	 * Sends a login broadcast with flag 0 so that registered receivers learn of the new login
	 * before this screen closes.
	 */
	protected void SendBrocast() {
		Intent mintent = new Intent("net.net114.sendLogin");
		mintent.putExtra("flag", 0);
		this.sendBroadcast(mintent);
	}

	/**
	 * The email, not the nickname, goes under the "username" key. commit writes synchronously
	 * before the toast and the navigation that follow.
	 */
	protected void saveUserDate() {
		SharedPreferences shared = this.getSharedPreferences("USERDATA", MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		editor.putString("username", userMail);
		editor.putString("password", userPassword);
		editor.commit();
	}

	/**
	 * Binds the views and routes clicks to this activity. The password focus listener only swaps
	 * the lock icon between its focused and unfocused drawables.
	 */
	private void init() {
		this.registerBut = (Button) this.findViewById(R.id.register_button_next);
		this.UsernameEdit = (EditText) this.findViewById(R.id.input_username);

		this.PasswordEdit = (EditText) this.findViewById(R.id.input_password);
		this.backBut = (Button) this.findViewById(R.id.zhuce_goback);
		backBut.setOnClickListener(this);
		this.EmailEdit = (EditText) this.findViewById(R.id.imaibo_register_input_useremail);
		this.getImage = (RoundAngleImageView) this.findViewById(R.id.personalPic);
		this.passImage = (ImageView) this.findViewById(R.id.passicon);
		this.sinaImage = (ImageView) this.findViewById(R.id.sinalogin);
		this.tengXunImage = (ImageView) this.findViewById(R.id.qqlogin);
		this.renrenImage = (ImageView) this.findViewById(R.id.renrenlogin);
		this.doubanImage = (ImageView) this.findViewById(R.id.doulogin);
		
		
		renrenImage.setOnClickListener(this);
		doubanImage.setOnClickListener(this);
		tengXunImage.setOnClickListener(this);
		sinaImage.setOnClickListener(this);
		getImage.setOnClickListener(this);
		registerBut.setOnClickListener(this);
		PasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					passImage.setImageResource(R.drawable.chufapassicon);
				} else {
					passImage.setImageResource(R.drawable.passwordicon);
				}

			}
		});
		
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.sinalogin:
			// A launch from the splash flow is signalled by calling SetLogin(true); any other
			// launch uses the no-argument form. The Tencent and Renren branches follow the same
			// pattern.
			if("splashactivity".equals(this.getIntent().getStringExtra("FORM")))
			{
				sinaLogin.SetLogin(true);
			}
			else
			{
                  sinaLogin.SetLogin();
			}
			break;
		case R.id.qqlogin:
			if("splashactivity".equals(this.getIntent().getStringExtra("FORM")))
			{
				tengXunLogin.SetLogin(true);
			}
			else
			{
                  tengXunLogin.SetLogin();
			}
			break;
		case R.id.renrenlogin:
			if("splashactivity".equals(this.getIntent().getStringExtra("FORM")))
			{
				renrenLogin.SetLogin(true);
			}
			else
			{
                  renrenLogin.SetLogin();
			}
			break;
		case R.id.doulogin:
			// Douban opens its own page tagged FORM "zhucepage" and closes this screen, instead of
			// using a helper object.
			startActivity(new Intent(ZhuCeActivity.this,DouBanloginPage.class).putExtra("FORM", "zhucepage"));
			finish();
			break;
		case R.id.zhuce_goback:
			
			// Any extras at all, not just FORM, send the user to MainPage; with no extras the
			// screen simply finishes. onKeyDown repeats this rule for the back key.
			if(this.getIntent().getExtras() != null)
			{
				Intent mintent = new Intent(ZhuCeActivity.this,MainPage.class);
				startActivity(mintent);
				finish();
			}
			else
			{
				finish();
			}
			
			break;
		case R.id.register_button_next:
			checkRegister();
			break;
		case R.id.personalPic:
			// The avatar chooser is bound to getImage; its camera or gallery outcome comes back
			// through onActivityResult.
			HuoQuTouXiang.getInstance(this, getImage).setDialog();
			break;
		// These ids belong to the buttons of the dialog built by getDialog; here they only show a
		// toast.
		case R.id.takepic_reg:
			setToast("takepic", this);
			break;
		case R.id.gallery_reg:
			setToast("dogallery", this);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded to sinaLogin first, whatever its request code.
		sinaLogin.getOnResult(requestCode, resultCode, data);

		// 0: camera result, 1: gallery result
		if (requestCode == 0) {

			switch (resultCode) {
			case RESULT_OK:
				picContent = HuoQuTouXiang.getInstance(this, getImage).getTakePic();
				break;
			default:
				break;
			}

		} else if (requestCode == 1) {

			if (resultCode == RESULT_OK) {
				// The gallery URI is resolved to a file path through the MediaStore DATA column. A
				// null cursor or an empty result leaves picContent unchanged, and the cursor is
				// closed once it has been read.
				Uri uri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor actualimagecursor = this.getBaseContext().getContentResolver().query(uri, proj, null, null, null);

				if (null != actualimagecursor) {
					int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

					if ((actualimagecursor.getCount() > 0) && (actualimagecursor.moveToFirst())) {
						String pic_url = actualimagecursor.getString(actual_image_column_index);

						if (null != pic_url) {
							picContent = HuoQuTouXiang.getInstance(this, getImage).getGetPic(pic_url);
						} else {
							setToast("加载失败", this);
						}
					}
					actualimagecursor.close();
				}
			}
		}
	}

	/**
	 * Checks nickname, then email, then password. The first empty one shows its toast and stops,
	 * and only emptiness is tested. For example, a filled nickname with an empty email gives the
	 * email toast and sends no request.
	 */
	private void checkRegister() {
		userName = UsernameEdit.getText().toString();

		userMail = EmailEdit.getText().toString();
		userPassword = PasswordEdit.getText().toString();
		Log.i("zhuce", "userName" + userName + "userMail" + userMail);

		if (userName != null && userName.length() > 0) {

			if (userMail != null && userMail.length() > 0) {

				if (userPassword != null && userPassword.length() > 0) {

					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					nameValuePairs.add(new BasicNameValuePair("email", userMail));
					nameValuePairs.add(new BasicNameValuePair("password", userPassword));
					nameValuePairs.add(new BasicNameValuePair("nickname", userName));
					if (picContent != null && picContent != "") {
						nameValuePairs.add(new BasicNameValuePair("img", picContent));
					}

					// With isTips true, a progress dialog appears. This constructor leaves it
					// cancelable, and the reply reaches handleZhuCe.
					HttpUtil_Asytask myHttpUtil = new HttpUtil_Asytask(this, nameValuePairs, "http://mobile.regsite.example/index.php?module=api&action=user&cmd=regist",true, handleZhuCe);
					myHttpUtil.execute();

				} else {
					setToast("密码输入错误..", this);
				}

			} else {
				setToast("邮箱输入错误..", this);
			}

		} else {
			setToast("用户名输入错误..", this);
		}

	}

	/**
	 * Shows the register dialog and routes its two buttons back to onClick.
	 */
	private void getDialog() {
		personalDialog = new Dialog(this, R.style.PersonalDialogStyle);
		personalDialog.setContentView(R.layout.dialog_register);
		personalDialog.show();

		Button dialogTakePicbut = (Button) personalDialog.findViewById(R.id.takepic_reg);
		Button dialogGetGallery = (Button) personalDialog.findViewById(R.id.gallery_reg);
		dialogTakePicbut.setOnClickListener(this);
		dialogGetGallery.setOnClickListener(this);
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		/**
		 * 按下退出键时
		 */
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			if(this.getIntent().getExtras() != null)
			{
				Intent mintent = new Intent(ZhuCeActivity.this,MainPage.class);
				startActivity(mintent);
				finish();
			}
			else
			{
				finish();
			}

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
