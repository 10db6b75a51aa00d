/*
 * Hosts the main screen: a SlidingMenu holds the navigation buttons, and the body area embeds one
 * child activity at a time through the LocalActivityManager. Menu clicks and login or logout
 * broadcasts all go to showView with an integer page flag. The broadcasts also switch the menu
 * between its logged-in and logged-out button sets, and other broadcasts lock or unlock sliding.
 * The photo button opens a dialog whose choices start the camera or the gallery picker, and
 * onActivityResult turns the chosen image into a file path for FaBuActivity. init must run before
 * anything touches the views or the menu, and the receiver stays registered until onDestroy.
 */
package com.torremex.tlw.getpicmainview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.torremex.tlw.util.PictureUtil;
import com.torremex.tlw.widget.CompanyUserPopuWindow;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NewMainPageActivity extends AblistViewBaseActivity implements View.OnClickListener {
	private Button butOpenSlider,butTakePhote,butSetting,butSearch; 
	private Button butSHOUYE,butDENGLU,butZHUCE,butFAXIAN,butGUANZHU,butXIAOXI,butSHOUJI,butWEISHANGPU;
	private RelativeLayout butDINGJIANSHIJIAO;
	private TextView labelText;
	private LinearLayout bodyView;
	private CompanyUserPopuWindow menuWindow;
	/**
	 * Last page flag chosen from the menu or a broadcast; its starting value of 0 makes onCreate
	 * embed the home page.
	 */
	private int flag = 0;
	/**
	 * Request codes that onActivityResult uses to tell a camera result from a gallery pick.
	 */
	private static final int REQUEST_TAKE_PHOTO = 0;
	private static final int REQUEST_GET_PHOTO = 1;
	/**
	 * Absolute path of the file handed to the camera. createImageFile writes it and
	 * onActivityResult reads it back, so it must keep its value from the camera launch until the
	 * result arrives.
	 */
	private String mCurrentPhotoPath;
	private SlidingMenu menu;
	/**
	 * Photo-source dialog. The dialog-button cases in onClick dismiss it, and they can only fire
	 * after getDialog has created it.
	 */
	private Dialog personalDialog;
	
	public static final String brocastLoginIntent = "net.net114.sendLogin";
	public static final String brocastLoOutIntent = "net.net114.sendLoOut";
	public static final String brocastSlider = "net.net114.slider";
	public static final String brocastNoSlider = "net.net114.noslider";
	// 只有持有本应用签名权限的发送者（即本应用）的广播才会送达
	private static final String brocastPermission = "com.torremex.tlw.getpicmainview.permission.MENU_STATE";
	/**
	 * One receiver serves all four actions. Login and logout broadcasts must carry an Integer
	 * extra named flag; it is read as a Serializable and unboxed, so a missing extra throws. Login
	 * shows the member-only entries and logout restores login and register. The two slider actions
	 * only lock or unlock dragging the menu.
	 */
	private BroadcastReceiver getBrocast =new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.i("receivinggggggg....", action);
			if (action.equals(brocastLoginIntent)) {
				flag = (Integer) intent.getSerializableExtra("flag");
				showView((Integer) intent.getSerializableExtra("flag"));
				setSliderBut();
			}else if (action.equals(brocastLoOutIntent)) {
				flag = (Integer) intent.getSerializableExtra("flag");
				showView((Integer) intent.getSerializableExtra("flag"));
				backSliderBut();
			}else if(action.equals(brocastNoSlider)){
				menu.setSlidingEnabled(false);
			}else if(action.equals(brocastSlider)){
				menu.setSlidingEnabled(true);
			}
		}
	};
	
	/**
	 * Logged-out menu layout: login and register are visible, and the five member-only entries are
	 * GONE, so they take no space.
	 */
	private void backSliderBut() {
		butDENGLU.setVisibility(android.view.View.VISIBLE);
		butZHUCE.setVisibility(android.view.View.VISIBLE);
		butDINGJIANSHIJIAO.setVisibility(android.view.View.GONE);
		butGUANZHU.setVisibility(android.view.View.GONE);
		butXIAOXI.setVisibility(android.view.View.GONE);
		butSHOUJI.setVisibility(android.view.View.GONE);
		butWEISHANGPU.setVisibility(android.view.View.GONE);
	}

	/**
	 * Exact inverse of backSliderBut, used for the logged-in state.
	 */
	private void setSliderBut() {
		butDENGLU.setVisibility(android.view.View.GONE);
		butZHUCE.setVisibility(android.view.View.GONE);		
		butDINGJIANSHIJIAO.setVisibility(android.view.View.VISIBLE);
		butGUANZHU.setVisibility(android.view.View.VISIBLE);
		butXIAOXI.setVisibility(android.view.View.VISIBLE);
		butSHOUJI.setVisibility(android.view.View.VISIBLE);
		butWEISHANGPU.setVisibility(android.view.View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters. init creates the menu and looks up every view that ifgetSlider and
		// showView use. The receiver is registered before the first page is embedded.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_main_page);
		init();
		ifgetSlider();
		registerBoradcastReceiver();
		showView(flag);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// One unregisterReceiver call removes all four filter registrations made for this
		// receiver.
		unregisterReceiver(getBrocast);
	}
	
	/**
	 * Four registrations of the same receiver, each requiring the sender to hold
	 * brocastPermission. A single filter with all four actions would match the same broadcasts.
	 */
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

	private void ifgetSlider() {
		// Any extras at all, whatever their keys, start the menu in the logged-in layout. An
		// intent without extras keeps the visibility set in the layout XML.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			setSliderBut();  
		}
	}

	private void init() {
		// TOUCHMODE_FULLSCREEN lets a swipe anywhere on the content open the menu. SLIDING_CONTENT
		// attaches the menu to the content area, and setMenu inflates the menu layout.
		menu = new SlidingMenu(this);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.activity_newmainpage_slidermenu);
		LayoutInflater.from(this);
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
		
		
		// Every control, including the body container, routes to this activity's onClick, which
		// tells them apart by view id.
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


	private void setButton() {	
		// Only the home page shows the camera and search buttons.
		butTakePhote.setVisibility(android.view.View.VISIBLE);
		butSearch.setVisibility(android.view.View.VISIBLE);
	}

	private void hideButton() {
		// INVISIBLE rather than GONE keeps the buttons' layout space, so neighbouring views do not
		// shift when switching pages.
		if (butTakePhote.getVisibility() == View.VISIBLE)
			butTakePhote.setVisibility(android.view.View.INVISIBLE);

		if (butSearch.getVisibility() == View.VISIBLE)
			butSearch.setVisibility(android.view.View.INVISIBLE);
	}

	// Flags 1 and 2 open separate activities; the others embed a child activity in the body.
	private void showView(int viewFlag) {
		// The embedded page gets the full screen height in pixels as its fixed height, not the
		// body's height. For example, on a 1920-pixel-tall display the child decor view is
		// MATCH_PARENT wide and 1920 high.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int dmheight = dm.heightPixels;
		LinearLayout.LayoutParams param = null;
		View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dmheight);
		// Each embedded case follows one pattern: clear the body, set the title, show or hide the
		// photo and search buttons, start the child under a fixed id, and add its decor view.
		// Reusing the same id with FLAG_ACTIVITY_SINGLE_TOP lets the LocalActivityManager hand the
		// intent to the existing child instead of building a new one. Any flag outside 0 to 9
		// changes nothing, and the body keeps its current page.
		switch (viewFlag) {
		case 0:
			bodyView.removeAllViews();
			labelText.setText("\u037c\ufffd\ufffd");
			setButton();
			View childView0 = getLocalActivityManager()
					.startActivity(
							"shouyeactivity",
							new Intent(this, PuBuActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView();
			childView0.setLayoutParams(param);
			bodyView.addView(childView0);
			break;
		case 1:
			startActivity(new Intent(this, DengLuActivity.class));
			break;
		case 2:
			startActivity(new Intent(this, ZhuCeActivity.class));
			break;
		case 3:
			bodyView.removeAllViews();
			labelText.setText("\ufffd\ufffd\ufffd\ufffd");
			hideButton();
			View childView3 = getLocalActivityManager().startActivity("faxianactivity",
					new Intent(this, FaXianActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView();
			childView3.setLayoutParams(param);
			bodyView.addView(childView3);
			break;
		case 4:
			bodyView.removeAllViews();
			labelText.setText("\ufffd\ufffd\ufffd\ufffd");
			hideButton();
			View childView4 = getLocalActivityManager().startActivity("shezhiactivity",
					new Intent(this, SettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView();
			childView4.setLayoutParams(param);
			bodyView.addView(childView4);
			break;
			
		case 5:
			bodyView.removeAllViews();
			labelText.setText("\ufffd\u04b5\ufffd\ufffd\ufffd\u04b3");
			hideButton();
			View childView5 = getLocalActivityManager().startActivity("gerenzhuyeactivity",
					new Intent(this, GeRenShiJiaoActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView();
			childView5.setLayoutParams(param);
			bodyView.addView(childView5);
			break;
			
		case 6:
			bodyView.removeAllViews();
			labelText.setText("\ufffd\ufffd\u05e2");
			hideButton();
			View childView6 = getLocalActivityManager().startActivity("guanzhuactivity",
					new Intent(this, GuanZhuActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView();
			childView6.setLayoutParams(param);
			bodyView.addView(childView6);
			break;
		case 7:
			bodyView.removeAllViews();
			labelText.setText("\ufffd\ufffd\u03e2");
			hideButton();
			View childView7 = getLocalActivityManager().startActivity("xiaoxiactivity",
					new Intent(this, XiaoXIActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView();
			childView7.setLayoutParams(param);
			bodyView.addView(childView7);
			break;
		case 8:
			bodyView.removeAllViews();
			labelText.setText("\ufffd\u04b5\ufffd\ufffd\u057c\ufffd");
			hideButton();
			View childView8 = getLocalActivityManager().startActivity("shoujiactivity",
					new Intent(this, MyTuJiActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView();
			childView8.setLayoutParams(param);
			bodyView.addView(childView8);
			break;
		case 9:
			bodyView.removeAllViews();
			labelText.setText("\u03a2\ufffd\ufffd\ufffd\ufffd");
			hideButton();
			View childView9 = getLocalActivityManager().startActivity("weishangpuactivity",
					new Intent(this, WeiShangPuActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView();
			childView9.setLayoutParams(param);
			bodyView.addView(childView9);
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		// The parent's click handler runs first for every click, before the ids handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.goback:
			menu.toggle();
			break;
		case R.id.takePhotoBut:
			getDialog();
			break;
		case R.id.buttonSHOUYE:
			// Each menu entry stores its page flag, calls showView and then toggles the menu,
			// which closes it when the click came from the open menu. For flags 1 and 2, a
			// separate activity opens while the menu slides shut behind it.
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
			Toast.makeText(this, "\u0225\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd~~", Toast.LENGTH_SHORT).show();
			break;
		case R.id.shenghuopic:
			Toast.makeText(this, "\ufffd\ufffd\ufffd\u037c\u01ac", Toast.LENGTH_SHORT).show();
			break;
		case R.id.qiyetupian:
			Toast.makeText(this, "\ufffd\ufffd\u04b5\u037c\u01ac", Toast.LENGTH_SHORT).show();
			break;
		case R.id.takePic:
			// The dialog choices dismiss the dialog after starting the camera or the picker;
			// cancel only dismisses it.
			takePhoto();
			personalDialog.dismiss();
			break;
		case R.id.picgallery:
			goPhoto();
			personalDialog.dismiss();
			break;
		case R.id.piccancel:
			personalDialog.dismiss();
			break;
		default:
			break;
		}
	}

	private void goPhoto() {
		// Picks from external-storage images. The result carries a content Uri, which
		// onActivityResult resolves to a file path.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, REQUEST_GET_PHOTO);
	}

	private void takePhoto() {
		// createImageFile runs before the launch, so mCurrentPhotoPath names the file the camera
		// will write. If it throws, the camera is never started and the IOException is only
		// printed.
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createImageFile()));
			startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A cancelled or failed capture deletes the file reserved for it. A successful capture is
		// added to the gallery and opened in FaBuActivity by its path.
		if (requestCode == REQUEST_TAKE_PHOTO) {
			if (resultCode == RESULT_OK) {
				PictureUtil.galleryAddPic(this, mCurrentPhotoPath);
				startActivity(new Intent(this, FaBuActivity.class).putExtra("pic_path", mCurrentPhotoPath));
			} else {
				PictureUtil.deleteTempFile(mCurrentPhotoPath);
			}
		} else if (requestCode == REQUEST_GET_PHOTO) {
			if (resultCode == RESULT_OK) {
				// The picked Uri is resolved to a filesystem path through its DATA column. An
				// empty cursor does nothing, a null path shows a toast, and the cursor is closed
				// whenever the query returned one.
				Uri uri = intent.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = getBaseContext().getContentResolver().query(uri, proj, null, null, null);
				if (cursor != null) {
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					if (cursor.getCount() > 0 && cursor.moveToFirst()) {
						String pic_url = cursor.getString(column_index);
						if (pic_url != null)
							startActivity(new Intent(this, FaBuActivity.class).putExtra("pic_path", pic_url));
						else {
							setToast("\u037c\u01ac\u03b4\ufffd\u04b5\ufffd", this);
						}
					}
					cursor.close();
				}
			}
		}
	}

	@SuppressLint("SimpleDateFormat")
	private File createImageFile() throws IOException {
		// Names use second-resolution timestamps, so two captures within the same second map to
		// the same file. The File object only names the path; nothing is written to disk here.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String timeStamp = format.format(new Date());
		String imageFileName = "_tuoo" + timeStamp + ".jpg";
		File image = new File(PictureUtil.getAlbumDir(), imageFileName);
		// Records the path as a side effect so onActivityResult can find the capture.
		mCurrentPhotoPath = image.getAbsolutePath();
		return image;
	}

	private void getPopuWindow() {
		// Shows a popup anchored at the bottom centre of the slideHolder view, with this activity
		// as its click listener.
		menuWindow = new CompanyUserPopuWindow(this, this);
		menuWindow.showAtLocation((View) this.findViewById(R.id.slideHolder), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void getDialog() {
		// Each call builds a new dialog and replaces the stored reference. Its three buttons feed
		// back into onClick.
		personalDialog = new Dialog(this, R.style.PersonalDialogStyle);
		personalDialog.setContentView(R.layout.dialog_personal);
		personalDialog.show();
		Button dialogTakePicbut = (Button) personalDialog.findViewById(R.id.takePic);
		Button dialogGetGallery = (Button) personalDialog.findViewById(R.id.picgallery);
		Button dialogCancel = (Button) personalDialog.findViewById(R.id.piccancel);
		dialogTakePicbut.setOnClickListener(this);
		dialogGetGallery.setOnClickListener(this);
		dialogCancel.setOnClickListener(this);
	}

}
