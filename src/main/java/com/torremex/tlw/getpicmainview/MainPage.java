/*
 * Hosts the app's main screen: a side menu and a body area that shows one embedded child activity
 * at a time, chosen by the integer flag. Menu clicks and login/logout broadcasts set flag and call
 * showView, which swaps the child view in the body; login state from UILApplication decides which
 * side-menu entries are visible. The take-photo button starts the publish flow: a personal or
 * company dialog, then the camera or the gallery, then RotaingActivity, and finally FaBuActivity
 * with a publish type of 1, 2 or 3. isFaBuGeRen, pic_url, the two radio buttons and the shared
 * current photo path carry the user's choices across these separate activity results.
 */
package com.torremex.tlw.getpicmainview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.torremex.tlw.http.HttpUtil_GetAsytask;
import com.torremex.tlw.service.DoLoginServer;
import com.torremex.tlw.util.MyConstant;
import com.torremex.tlw.util.PictureUtil;
import com.torremex.tlw.util.UILApplication;
import com.torremex.tlw.widget.CompanyUserPopuWindow;
import com.torremex.tlw.widget.GoDengLu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MainPage extends AblistViewBaseActivity implements View.OnClickListener {
	private LinearLayout bodyView;
	private Button butSHOUYE, butFAXIAN;
	private TextView labelText;
	private Button butOpenSlider, butSetting, butSearch, butTakePhote;
	private Button butDENGLU, butZHUCE, butGUANZHU, butXIAOXI, butSHOUJI, butWEISHANGPU;
	private TextView butGeren;
	private RelativeLayout butDINGJIANSHIJIAO;
	/**
	 * Extra views shown and hidden together with their side-menu entries; backSliderBut and
	 * setSliderBut switch l2 to l7 and l9, and l1 and l8 are only looked up.
	 */
	private View l1, l2, l3, l4, l5, l6, l7, l8, l9;
	// 图片处理
	private String pic_url;
	/**
	 * Request codes 0 to 2 go to startActivityForResult, while 3 and 6 come back from
	 * RotaingActivity as result codes, not request codes, under request code 2.
	 */
	public static final int REQUEST_TAKE_PHOTO = 0;
	public static final int REQUEST_GET_PHOTO = 1;
	public static final int REQUEST_ROATE_PHOTO = 2;
	public static final int REQUEST_ROATE_TAKEPHOTO_DONE = 3;// RotaingActivity 返回的结果：拍照处理完成
	public static final int REQUEST_ROATE_GETPHOTO_DONE = 6;// RotaingActivity 返回的结果：图库图片处理完成
	/**
	 * Values for the dophoto task's parameter: TAKE_PHOTO opens the camera, and any other value
	 * opens the gallery picker.
	 */
	public static final int TAKE_PHOTO = 4;
	public static final int GET_PHOTO = 5;
	private String mCurrentPhotoPath;
	private SlidingMenu menu;

	/**
	 * Set only when a type-2 user picks the personal dialog from the popup; it makes
	 * onActivityResult publish with type 1 instead of reading the company radio buttons, and it is
	 * cleared whenever a flow ends or is cancelled.
	 */
	private boolean isFaBuGeRen = false;
	private boolean isFromQiye = false;
	/**
	 * Popup shown to non-type-1 users; its shenghuopic and qiyetupian items route back into
	 * onClick, which then dismisses it.
	 */
	private CompanyUserPopuWindow menuWindow;
	private ImageView userImage;

	private DisplayImageOptions options;

	/**
	 * Actions this page listens for; the login and logout broadcasts must carry an Integer extra
	 * named "flag" giving the view to show.
	 */
	public static final String brocastLoginIntent = "net.net114.sendLogin";
	public static final String brocastLoOutIntent = "net.net114.sendLoOut";
	public static final String brocastSlider = "net.net114.slider";
	public static final String brocastNoSlider = "net.net114.noslider";
	// 只有持有本应用签名权限的发送者（即本应用）的广播才会送达
	private static final String brocastPermission = "com.torremex.tlw.getpicmainview.permission.MENU_STATE";

	/**
	 * The order matters: init must look up every view before ifgetSlider and showView touch them,
	 * and the receiver is registered only after the menu exists, since it calls
	 * menu.setSlidingEnabled. flag is not saved, so a rebuilt page always opens on view 0.
	 */
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_main_page);
		Log.i("mainpage", "oncreate~~");
		if (savedInstanceState != null) { // 相机或裁剪页返回前本页被重建：恢复发布的选择
			isFaBuGeRen = savedInstanceState.getBoolean("isFaBuGeRen");
			pic_url = savedInstanceState.getString("pic_url");
			RChanPinTuPian = new RadioButton(this);
			RChanPinTuPian.setChecked(savedInstanceState.getBoolean("chanpin"));
			RQiYeWenHua = new RadioButton(this);
			RQiYeWenHua.setChecked(savedInstanceState.getBoolean("qiyewenhua"));
		}
		// 友盟的自动更新sdk
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(MainPage.this);
		// Umeng's update check is started before the views are built; setUpdateOnlyWifi(false)
		// lets it run on mobile data too.
		init();
		ifgetSlider();
		registerBoradcastReceiver();
		showView(flag);
	}

	/**
	 * Saves the publish choices that onActivityResult needs in case the page is destroyed while
	 * the camera, gallery or rotate page is in front. The radio states are stored as false while
	 * the company dialog has never been opened and the fields are still null.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("isFaBuGeRen", isFaBuGeRen);
		outState.putString("pic_url", pic_url);
		outState.putBoolean("chanpin", RChanPinTuPian != null && RChanPinTuPian.isChecked());
		outState.putBoolean("qiyewenhua", RQiYeWenHua != null && RQiYeWenHua.isChecked());
	}

	/**
	 * The one receiver object was registered four times with different filters; a single
	 * unregisterReceiver removes all of those registrations.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(getBrocast);
		super.onDestroy();
	}

	/**
	 * Starts DoLoginServer on every resume; startService on a service that is already running only
	 * delivers the new intent to it.
	 */
	private void getService() {
		Intent serviceIntent = new Intent(MainPage.this, DoLoginServer.class);
		MainPage.this.startService(serviceIntent);
	}

	/**
	 * Each time the page returns to the foreground, the login service is restarted and a fresh
	 * photo-list request is sent.
	 */
	@Override
	protected void onResume() {
		Log.i("mainpage", "onresume~");
		super.onResume();
		getService();
		registGetPicThread();
	}

	/**
	 * Requests the first page of the photo list with a page size of 1, through
	 * HttpUtil_GetAsytask; the handler takes no action for any message code it receives.
	 */
	@SuppressLint("HandlerLeak")
	private void registGetPicThread() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs
				.add(new BasicNameValuePair("pageno", String.valueOf(1)));
		nameValuePairs.add(new BasicNameValuePair("pagesize", String
				.valueOf(1)));
		HttpUtil_GetAsytask getPicThread = new HttpUtil_GetAsytask(this,
				nameValuePairs,
				"http://mobile.photoshare.example/index.php?module=api&action=photo&cmd=list",
				false, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						switch (msg.what) {
						case 0:
							break;
						default:
							break;
						}
					}
				});
		getPicThread.execute(new String[0]);
	}

	private void registerBoradcastReceiver() {
		IntentFilter myIntentFilterLoIn = new IntentFilter();
		myIntentFilterLoIn.addAction(brocastLoginIntent);
		registerReceiver(getBrocast, myIntentFilterLoIn, brocastPermission, null);

		IntentFilter myIntentFilterLoOut = new IntentFilter();
		myIntentFilterLoOut.addAction(brocastLoOutIntent);
		registerReceiver(getBrocast, myIntentFilterLoOut, brocastPermission, null);

		IntentFilter myIntentFilterSlider = new IntentFilter();
		myIntentFilterSlider.addAction(brocastSlider);
		registerReceiver(getBrocast, myIntentFilterSlider, brocastPermission, null);

		IntentFilter myIntentFilterNoSlider = new IntentFilter();
		myIntentFilterNoSlider.addAction(brocastNoSlider);
		registerReceiver(getBrocast, myIntentFilterNoSlider, brocastPermission, null);

	}

	/**
	 * Handles the four actions registered above. Login and logout both read the Integer extra
	 * "flag" into the field, redraw the body for it, and then show the logged-in or logged-out set
	 * of menu entries. The two slider actions only enable or disable swiping of the side menu.
	 */
	private BroadcastReceiver getBrocast = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.i("receivinggggggg....", action);
			if (action.equals(brocastLoginIntent)) {
				// The extra is read twice, once for the field and once for showView, so both
				// always get the same value.
				flag = (Integer) intent.getSerializableExtra("flag");
				showView((Integer) intent.getSerializableExtra("flag"));
				setSliderBut();
			} else if (action.equals(brocastLoOutIntent)) {
				flag = (Integer) intent.getSerializableExtra("flag");
				showView((Integer) intent.getSerializableExtra("flag"));
				backSliderBut();
			} else if (action.equals(brocastNoSlider)) {
				menu.setSlidingEnabled(false);
			} else if (action.equals(brocastSlider)) {
				menu.setSlidingEnabled(true);
			}
		}
	};

	/** 侧滑菜单显示未登录状态的按钮 */
	private void backSliderBut() {
		// Logged-out layout: only the login and register entries and their extra views are
		// visible, and every entry that needs an account is removed with GONE.
		butDENGLU.setVisibility(View.VISIBLE);
		l2.setVisibility(View.VISIBLE);
		butZHUCE.setVisibility(View.VISIBLE);
		l3.setVisibility(View.VISIBLE);
		butDINGJIANSHIJIAO.setVisibility(View.GONE);
		l4.setVisibility(View.GONE);
		butGUANZHU.setVisibility(View.GONE);
		l5.setVisibility(View.GONE);
		butXIAOXI.setVisibility(View.GONE);
		l6.setVisibility(View.GONE);
		butSHOUJI.setVisibility(View.GONE);
		l7.setVisibility(View.GONE);
		butWEISHANGPU.setVisibility(View.GONE);
		l9.setVisibility(View.GONE);
	}

	/**
	 * Logged-in layout: the user's nickname and avatar are loaded from UILApplication's user
	 * message, and the avatar is drawn with the rounded options built in init. It is called both
	 * at creation and on every login broadcast.
	 */
	private void setSliderBut() {
		butDENGLU.setVisibility(View.GONE);
		l2.setVisibility(View.GONE);
		butZHUCE.setVisibility(View.GONE);
		l3.setVisibility(View.GONE);
		butDINGJIANSHIJIAO.setVisibility(View.VISIBLE);
		l4.setVisibility(View.VISIBLE);
		butGeren.setText(UILApplication.getInstance().getUserMessage()
				.getUsernickname());
		imageLoader.displayImage(UILApplication.getInstance().getUserMessage()
				.getUseravatar(), userImage, options);
		butGUANZHU.setVisibility(View.VISIBLE);
		l5.setVisibility(View.VISIBLE);
		butXIAOXI.setVisibility(View.VISIBLE);
		l6.setVisibility(View.VISIBLE);
		butSHOUJI.setVisibility(View.VISIBLE);
		l7.setVisibility(View.VISIBLE);

		// Only user type 2 gets the WEISHANGPU entry; for every other type it and l9 are hidden,
		// so a later login as a different type resets it.
		if (UILApplication.getInstance().getUserMessage().getUsertype() == 2) {
			butWEISHANGPU.setVisibility(View.VISIBLE);
			l9.setVisibility(View.VISIBLE);
		} else {
			butWEISHANGPU.setVisibility(View.GONE);
			l9.setVisibility(View.GONE);
		}

	}

	/**
	 * Picks the side-menu layout from the stored login state when the page is created; after that,
	 * broadcasts keep it up to date.
	 */
	private void ifgetSlider() {
		if (UILApplication.getInstance().isIslogin()) {
			setSliderBut();
		} else {
			backSliderBut();
		}
	}

	/**
	 * Builds the avatar image options and the side menu, then looks up the views and wires every
	 * clickable one to this activity's onClick.
	 */
	private void init() {

		// The default avatar drawable is shown while an image loads, when the URL is empty and
		// when loading fails; RoundedBitmapDisplayer(10) rounds the corners with a radius of 10
		// pixels, and RGB_565 uses 2 bytes per pixel instead of 4.
		options = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.gerenshijiao)
				.showImageOnFail(R.drawable.gerenshijiao)
				.showImageOnLoading(R.drawable.gerenshijiao).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.displayer(new RoundedBitmapDisplayer(10)).build();

		// The menu can be opened with a swipe anywhere on the screen, and its content fades by 35
		// percent while it slides; attaching with SLIDING_CONTENT places the menu beside the
		// activity's content view rather than over the whole window.
		menu = new SlidingMenu(this);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.activity_newmainpage_slidermenu);
		LayoutInflater.from(this);

		butGeren = (TextView) findViewById(R.id.gerenbuttext);
		butGeren.setOnClickListener(this);
		userImage = (ImageView) findViewById(R.id.imageGerenshijiao);
		bodyView = (LinearLayout) findViewById(R.id.body);
		butSHOUYE = (Button) findViewById(R.id.buttonSHOUYE);
		butDENGLU = (Button) findViewById(R.id.buttonDENGLU);
		butZHUCE = (Button) findViewById(R.id.buttonZHUCE);
		butFAXIAN = (Button) findViewById(R.id.buttonFAXIAN);
		labelText = (TextView) findViewById(R.id.gobckLable);
		butOpenSlider = (Button) findViewById(R.id.goback);
		butSetting = (Button) findViewById(R.id.SettingBut);
		butTakePhote = (Button) findViewById(R.id.takePhotoBut);
		butSearch = (Button) findViewById(R.id.searchBut);
		butDINGJIANSHIJIAO = (RelativeLayout) findViewById(R.id.buttonGeRenShiJiao);
		butGUANZHU = (Button) findViewById(R.id.buttonGuanZhu);
		butXIAOXI = (Button) findViewById(R.id.buttonXIAOXI);
		butSHOUJI = (Button) findViewById(R.id.buttonSHOUJI);
		butWEISHANGPU = (Button) findViewById(R.id.buttonWEISHANGPU);

		l1 = findViewById(R.id.l1);
		l2 = findViewById(R.id.l2);
		l3 = findViewById(R.id.l3);
		l4 = findViewById(R.id.l4);
		l5 = findViewById(R.id.l5);
		l6 = findViewById(R.id.l6);
		l7 = findViewById(R.id.l7);
		l8 = findViewById(R.id.l8);
		l9 = findViewById(R.id.l9);

		// All of these clicks go to one onClick, which dispatches on the view id.
		butDINGJIANSHIJIAO.setOnClickListener(this);
		butGUANZHU.setOnClickListener(this);
		butXIAOXI.setOnClickListener(this);
		butSHOUJI.setOnClickListener(this);
		butWEISHANGPU.setOnClickListener(this);
		butTakePhote.setOnClickListener(this);
		butSearch.setOnClickListener(this);
		butSetting.setOnClickListener(this);
		butSHOUYE.setOnClickListener(this);
		butDENGLU.setOnClickListener(this);
		butZHUCE.setOnClickListener(this);
		butFAXIAN.setOnClickListener(this);
		bodyView.setOnClickListener(this);
		butOpenSlider.setOnClickListener(this);
	}

	/**
	 * Index of the body view now showed: 0 home, 3 discover, 4 settings, 5 to 9 the user pages,
	 * and 1 and 2 for login and register, which open separate activities.
	 */
	private int flag = 0;

	/**
	 * Only the home view shows the take-photo and search buttons.
	 */
	private void setButton() {
		butTakePhote.setVisibility(View.VISIBLE);
		butSearch.setVisibility(View.VISIBLE);

	}

	/**
	 * INVISIBLE keeps the space the buttons take in the title bar, so the title layout does not
	 * shift between views.
	 */
	private void hideButton() {

		if (butTakePhote.getVisibility() == View.VISIBLE) {
			butTakePhote.setVisibility(View.INVISIBLE);
		}
		if (butSearch.getVisibility() == View.VISIBLE) {
			butSearch.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Replaces the body content with the decor view of a child activity run inside this one
	 * through the LocalActivityManager, and sets the title text and size to match. Each child gets
	 * a fixed id string, so starting it again with SINGLE_TOP reuses the running instance when it
	 * is already on top. A flag outside 0 to 9 changes nothing.
	 */
	@SuppressWarnings("deprecation")
	private void showView(int flag) {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);

		// Each child view is as wide as its parent and exactly as tall as the screen in pixels; on
		// a 1920-pixel-high display it gets a height of 1920 no matter how much room the body has.
		int dmheight = dm.heightPixels;
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, dmheight);

		switch (flag) {
		case 0:
			bodyView.removeAllViews();
			labelText.setText("图喔喔");
			labelText.setTextSize(22);
			setButton();
			View childView0 = getLocalActivityManager()
					.startActivity(
							"shouyeactivity",
							new Intent(this, PuBuActivity.class)
									.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
					.getDecorView();
			// getDecorView() 取得子Activity显示内容的根视图
			childView0.setLayoutParams(param);
			bodyView.addView(childView0);

			break;
		// Login and register open as ordinary activities and leave the body unchanged, with "FORM"
		// telling them they came from this page.
		case 1:
			startActivity(new Intent(this, DengLuActivity.class).putExtra(
					"FORM", "mainpage"));
			break;
		case 2:
			startActivity(new Intent(this, ZhuCeActivity.class).putExtra("FORM",
					"mainpage"));
			break;
		case 3:
			bodyView.removeAllViews();
			labelText.setText("发现");
			labelText.setTextSize(18);
			hideButton();
			@SuppressWarnings("deprecation")
			View childView3 = getLocalActivityManager()
					.startActivity(
							"faxianactivity",
							new Intent(this, FaXianActivity.class)
									.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
					.getDecorView();
			childView3.setLayoutParams(param);
			bodyView.addView(childView3);
			break;
		case 4:
			bodyView.removeAllViews();
			labelText.setText("设置");
			labelText.setTextSize(18);
			hideButton();
			@SuppressWarnings("deprecation")
			View childView4 = getLocalActivityManager()
					.startActivity(
							"shezhiactivity",
							new Intent(this, SettingActivity.class)
									.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
					.getDecorView();
			childView4.setLayoutParams(param);
			bodyView.addView(childView4);
			break;
		case 5:
			bodyView.removeAllViews();
			labelText.setText("我的主页");
			labelText.setTextSize(18);
			hideButton();
			// The personal page is told it was opened from the main page through the "FROM" extra;
			// the collection page in case 8 uses the same key with the value "SHOUJI".
			@SuppressWarnings("deprecation")
			View childView5 = getLocalActivityManager()
					.startActivity(
							"gerenzhuyeactivity",
							new Intent(this, GeRenShiJiaoActivity.class)
									.putExtra("FROM", "MAIN")
									.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
					.getDecorView();
			childView5.setLayoutParams(param);
			bodyView.addView(childView5);
			break;
		case 6:
			bodyView.removeAllViews();
			labelText.setText("我的关注");
			labelText.setTextSize(18);
			hideButton();
			@SuppressWarnings("deprecation")
			View childView6 = getLocalActivityManager()
					.startActivity(
							"guanzhuactivity",
							new Intent(this, GuanZhuActivity.class)
									.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
					.getDecorView();
			childView6.setLayoutParams(param);
			bodyView.addView(childView6);
			break;
		case 7:
			bodyView.removeAllViews();
			labelText.setText("我的消息");
			labelText.setTextSize(18);
			hideButton();
			@SuppressWarnings("deprecation")
			View childView7 = getLocalActivityManager()
					.startActivity(
							"xiaoxiactivity",
							new Intent(this, XiaoXIActivity.class)
									.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
					.getDecorView();
			childView7.setLayoutParams(param);
			bodyView.addView(childView7);
			break;
		case 8:
			bodyView.removeAllViews();
			labelText.setText("我的收集");
			labelText.setTextSize(18);
			hideButton();
			@SuppressWarnings("deprecation")
			View childView8 = getLocalActivityManager()
					.startActivity(
							"shoujiactivity",
							new Intent(this, MyTuJiActivity.class).putExtra(
									"FROM", "SHOUJI").addFlags(
									Intent.FLAG_ACTIVITY_SINGLE_TOP))
					.getDecorView();
			childView8.setLayoutParams(param);
			bodyView.addView(childView8);
			break;
		case 9:
			bodyView.removeAllViews();
			labelText.setText("微商铺");
			labelText.setTextSize(18);
			hideButton();
			@SuppressWarnings("deprecation")
			View childView9 = getLocalActivityManager()
					.startActivity(
							"weishangpuactivity",
							new Intent(this, WeiShangPuActivity.class)
									.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
					.getDecorView();
			childView9.setLayoutParams(param);
			bodyView.addView(childView9);
			break;
		}

	}

	/**
	 * Menu entries set flag, redraw the body and close the menu with toggle. The take-photo button
	 * and the dialog buttons below drive the publish flow that onActivityResult finishes.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.goback:
			menu.toggle();
			break;
		case R.id.takePhotoBut:// 点击之后个人用户显示对话框，商家显示popuwindow
			Log.i("mainpage_takephoto",
					"kan" + MyConstant.isLogin + MyConstant.USER_TYPE);
			// Logged-out users get a login prompt instead. Type 1 users go straight to the
			// personal dialog; every other type first gets the popup to choose between a personal
			// photo and a company photo.
			if (UILApplication.getInstance().isIslogin()) {
				if (UILApplication.getInstance().getUserMessage().getUsertype() == 1) {
					getDialog();
				} else {
					getPopuWindow();
				}
			} else {
				GoDengLu.getInstance(MainPage.this).setDialog(
						"登录图喔喔，分享你喜欢的图片", MainPage.this);
			}

			break;
		case R.id.buttonSHOUYE:
			flag = 0;
			showView(flag);
			menu.toggle();
			break;
		case R.id.buttonDENGLU:
			flag = 1;
			showView(flag);
			menu.toggle();
			break;
		case R.id.buttonZHUCE:
			flag = 2;
			showView(flag);
			menu.toggle();
			break;
		case R.id.buttonGeRenShiJiao:
			flag = 5;
			showView(flag);
			menu.toggle();
			break;
		case R.id.buttonGuanZhu:
			flag = 6;
			showView(flag);
			menu.toggle();
			break;
		case R.id.buttonXIAOXI:
			flag = 7;
			showView(flag);
			menu.toggle();
			break;
		case R.id.buttonSHOUJI:
			flag = 8;
			showView(flag);
			menu.toggle();
			break;
		case R.id.buttonFAXIAN:
			flag = 3;
			showView(flag);
			menu.toggle();
			break;
		case R.id.buttonWEISHANGPU:
			flag = 9;
			showView(flag);
			menu.toggle();
			break;
		case R.id.SettingBut:
			flag = 4;
			showView(flag);
			menu.toggle();
			break;
		case R.id.searchBut:
			jumpToAntherActivity(SearchActivity.class);
			break;
		case R.id.gerenbuttext:
			flag = 5;
			showView(flag);
			menu.toggle();
			break;

		case R.id.shenghuopic:
			// The personal choice from the popup opens the same dialog that type-1 users see.
			getDialog();
			menuWindow.dismiss();
			break;
		case R.id.qiyetupian:
			getCompanyDialog();
			menuWindow.dismiss();
			break;
		case R.id.company_takePic: // 单独处理 判断 用户是否选择文化还是产品
			// A company photo needs a category before the camera or gallery opens, because
			// onActivityResult picks publish type 2 or 3 from these buttons.
			if (RChanPinTuPian.isChecked() || RQiYeWenHua.isChecked()) {
				takePhoto();
				companyDialog.dismiss();
			} else {
				setToast("请先选择企业文化或产品图片..", this);
			}
			break;
		case R.id.company_picgallery:
			if (RChanPinTuPian.isChecked() || RQiYeWenHua.isChecked()) {
				getPhoto();
				companyDialog.dismiss();
			} else {
				setToast("请先选择企业文化或产品图片..", this);
			}
			break;
		case R.id.company_piccancel:
			companyDialog.dismiss();
			break;
		// Marks a type-2 user's choice as personal so the result is published as type 1; for a
		// type-1 user the flag stays false, since the usertype check in onActivityResult already
		// routes that user to type 1.
		case R.id.takePic:
			if (UILApplication.getInstance().getUserMessage().getUsertype() == 2) {
				isFaBuGeRen = true;
			}
			takePhoto();
			personalDialog.dismiss();
			break;
		case R.id.picgallery:
			if (UILApplication.getInstance().getUserMessage().getUsertype() == 2) {
				isFaBuGeRen = true;
			}
			getPhoto();
			personalDialog.dismiss();
			break;
		case R.id.piccancel:
			personalDialog.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Asks any app that can return an image for content; when none is installed, the exception is
	 * caught and nothing happens.
	 */
	private void getPhoto() {
		try {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent, REQUEST_GET_PHOTO);
		} catch (ActivityNotFoundException e) {
		}
	}

	/**
	 * The camera writes straight to the file that createImageFile names, so onActivityResult finds
	 * the photo through the stored current path and not in the returned intent. When the file
	 * cannot be created, the exception is printed and no camera is started.
	 */
	private void takePhoto() {
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(createImageFile()));
			startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Runs in two rounds. The first handles the camera or gallery result and passes the image path
	 * to RotaingActivity with request code 2. The second handles RotaingActivity's result code, 3
	 * for a camera image or 6 for a gallery image, and opens FaBuActivity with publish type 1
	 * (personal), 2 (product) or 3 (company culture). Any cancel or unexpected result clears
	 * isFaBuGeRen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 之后都用在 rotateActivity当中进行裁剪和旋转
		 
		if (requestCode == REQUEST_TAKE_PHOTO ) {
		 if(resultCode == RESULT_OK){ 
			Intent roatePicintent = new Intent(MainPage.this,
					RotaingActivity.class);
			roatePicintent.putExtra("pic_path", UILApplication.getInstance()
					.getMcurrent());
			roatePicintent.putExtra("roate_type", "TAKEPHOTO");// 表明是相机启动的
																// 不是得到的图库对象
			startActivityForResult(roatePicintent, REQUEST_ROATE_PHOTO);
		 } // 相机启动的
			else {
				// A cancelled capture leaves an empty file at the stored path, so it is deleted
				// here.
				isFaBuGeRen = false;
				PictureUtil.deleteTempFile(UILApplication.getInstance()
						.getMcurrent());
			}

		} else if (requestCode == REQUEST_GET_PHOTO ) {
			if(resultCode == RESULT_OK){
			// The returned content URI is turned into a file path by querying its DATA column;
			// that path is kept in pic_url for the second round.
			Uri uri = data.getData();
			String[] proj = { MediaStore.Images.Media.DATA };
			ContentResolver cr = getBaseContext()
					.getContentResolver();
			Cursor cursor = cr.query(uri, proj, null, null, null);
			if (cursor != null) {
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				// If the query returns no rows, nothing is launched and the cursor is still
				// closed.
				if (cursor.getCount() > 0 && cursor.moveToFirst()) {
					pic_url = cursor.getString(column_index);
					if (pic_url != null) {
						Intent roatePicintent = new Intent(MainPage.this,
								RotaingActivity.class);
						roatePicintent.putExtra("pic_path", pic_url);
						roatePicintent.putExtra("roate_type", "GETPHOTO");
						startActivityForResult(roatePicintent,
								REQUEST_ROATE_PHOTO);
					} else {
						setToast("加载失败", MainPage.this);
						isFaBuGeRen = false;
					}
				}
				cursor.close();
			}
			} else {
				isFaBuGeRen = false;
			}
			  
		} else if (requestCode == REQUEST_ROATE_PHOTO  ) {
			// The camera image was cropped or rotated and saved under the stored current path,
			// which is then added to the gallery before publishing.
			if(resultCode == REQUEST_ROATE_TAKEPHOTO_DONE) {
			PictureUtil.galleryAddPic(this, UILApplication.getInstance()
					.getMcurrent()); // 被截了之后的新的文件名保存
			// Example: a type-2 user picks a company photo, checks company culture and takes a
			// picture; the usertype is not 1 and isFaBuGeRen is false, so FaBuActivity opens with
			// type 3. If neither radio button is checked, no publish page opens.
			if (UILApplication.getInstance().getUserMessage().getUsertype() != 1
					&& !isFaBuGeRen) {
				if (RChanPinTuPian.isChecked()) {
					startActivity(new Intent(this, FaBuActivity.class)
							.putExtra("pic_path",
									UILApplication.getInstance().getMcurrent())
							.putExtra("type", 2));
				} else if (RQiYeWenHua.isChecked()) {
					startActivity(new Intent(this, FaBuActivity.class)
							.putExtra("pic_path",
									UILApplication.getInstance().getMcurrent())
							.putExtra("type", 3));
				}
			} else {
				// Type-1 users, and type-2 users who chose a personal photo, always publish as
				// type 1.
				startActivity(new Intent(this, FaBuActivity.class).putExtra(
						"pic_path", UILApplication.getInstance().getMcurrent())
						.putExtra("type", 1));
				isFaBuGeRen = false;
			}
			} else if(resultCode == REQUEST_ROATE_GETPHOTO_DONE) {
				try {
					if (UILApplication.getInstance().getUserMessage()
							.getUsertype() != 1 && !isFaBuGeRen) {
						if (RChanPinTuPian.isChecked()) {
							startActivity(new Intent(this, FaBuActivity.class)
									.putExtra("pic_path", pic_url).putExtra(
											"type", 2));
						} else if (RQiYeWenHua.isChecked()) {
							startActivity(new Intent(this, FaBuActivity.class)
									.putExtra("pic_path", pic_url).putExtra(
											"type", 3));
						}
					} else {
						startActivity(new Intent(this, FaBuActivity.class)
								.putExtra("pic_path", pic_url).putExtra("type",
										1));
						isFaBuGeRen = false;
					
					}
				} catch (NullPointerException e) {
					// A null anywhere in the choice, such as radio buttons that were never set,
					// ends with this message and no publish page.
					setToast("图片选择错误请重试..", this);
				}
			} else {
				// Any other result code from RotaingActivity counts as a cancel.
				isFaBuGeRen = false;
			}
		}
		 
	}

	/**
	 * Names the file "_tuoo" plus the current time in the form yyyyMMdd_HHmmss plus ".jpg", inside
	 * PictureUtil's album directory, so two captures within the same second get the same name.
	 */
	@SuppressLint("SimpleDateFormat")
	private File createImageFile() throws IOException {

		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		String imageFileName = "_tuoo" + timeStamp + ".jpg";
		File image = new File(PictureUtil.getAlbumDir(), imageFileName);
		// The path is stored in UILApplication and not in this activity, so it is still there when
		// the camera returns to a page that was rebuilt.
		UILApplication.getInstance().setMcurrent(image.getAbsolutePath());
		return image;
	}

	/**
	 * Dialog shown to personal users, kept so that its button clicks in onClick can dismiss it.
	 */
	private Dialog personalDialog;
	/**
	 * Category choice for company photos; set when the company dialog is built, or restored as
	 * detached buttons in onCreate, and null until then.
	 */
	private RadioButton RChanPinTuPian, RQiYeWenHua;

	/**
	 * The popup is anchored to the bottom center of the newmainpage view, and this activity
	 * receives its item clicks.
	 */
	private void getPopuWindow() {
		// 实例化CompanyUserPopuWindow
		menuWindow = new CompanyUserPopuWindow(this, this);
		// 显示窗口
		// 设置layout在PopupWindow中显示的位置
		menuWindow.showAtLocation((View) findViewById(R.id.newmainpage),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Each call builds a new dialog and replaces the field; the three buttons are looked up only
	 * after show() and all report to onClick.
	 */
	private void getDialog() {
		personalDialog = new Dialog(this, R.style.PersonalDialogStyle);

		personalDialog.setContentView(R.layout.dialog_personal);

		personalDialog.show();

		Button dialogTakePicbut = (Button) personalDialog
				.findViewById(R.id.takePic);// 拍照
		Button dialogGetGallery = (Button) personalDialog
				.findViewById(R.id.picgallery);// 图库
		Button dialogCancel = (Button) personalDialog.findViewById(R.id.piccancel);// 取消

		dialogTakePicbut.setOnClickListener(this);
		dialogGetGallery.setOnClickListener(this);
		dialogCancel.setOnClickListener(this);

	}

	private Dialog companyDialog;

	@SuppressLint("NewApi")
	private void getCompanyDialog() {
		companyDialog = new Dialog(this, R.style.PersonalDialogStyle);

		companyDialog.setContentView(R.layout.dialog_company);

		companyDialog.show();

		RChanPinTuPian = (RadioButton) companyDialog
				.findViewById(R.id.order_chanpintupian);
		RQiYeWenHua = (RadioButton) companyDialog
				.findViewById(R.id.order_qiyewenhua);

		Button dialogTakePicbut = (Button) companyDialog
				.findViewById(R.id.company_takePic);// 拍照
		Button dialogGetGallery = (Button) companyDialog
				.findViewById(R.id.company_picgallery);// 图库
		Button dialogCancel = (Button) companyDialog.findViewById(R.id.company_piccancel);// 取消

		dialogTakePicbut.setOnClickListener(this);
		dialogGetGallery.setOnClickListener(this);
		dialogCancel.setOnClickListener(this);

	}

	/**
	 * Background task that launches the camera or the gallery picker the same way takePhoto and
	 * getPhoto do, chosen by its first Integer parameter.
	 */
	class dophoto extends AsyncTask<Integer, Void, Void> {

		@Override
		protected Void doInBackground(Integer... params) {
			// Only params[0] is read; TAKE_PHOTO, which is 4, opens the camera, and any other
			// value opens the gallery.
			if (params[0] == TAKE_PHOTO) {
				Intent takePictureIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				try {
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(createImageFile()));
					startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			} else {
				try {
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(intent, REQUEST_GET_PHOTO);
				} catch (ActivityNotFoundException e) {
				}
			}

			return null;
		}

	}

}
