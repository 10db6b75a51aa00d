/*
 * Shows another user's profile page. It reads a user id from the launching intent and fetches that
 * user's counts, nickname, avatar and follow state from the user-info API, then fills the header
 * views from the JSON reply. Below the header, a ViewPager holds three fragments, and a line under
 * the three tab labels slides between thirds of the screen as pages change; InitWidth must run
 * before the pager is used so the slide positions exist. The follow button's text doubles as the
 * follow state: a click sends an add or a cancel request depending on that text, and a successful
 * reply flips it.
 */
package com.torremex.tlw.getpicmainview;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torremex.tlw.fragment.OtherTuPianfragment;
import com.torremex.tlw.fragment.OtherTuTifragment;
import com.torremex.tlw.fragment.OtherZanfragment;
import com.torremex.tlw.http.HttpUtil_Asytask;
import com.torremex.tlw.http.HttpUtil_GetAsytask;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *@describe : 个人世界  : 浏览其他用户的个人主页
 */
public class OtherGeRenShiJiaoActivity extends FragmentActivity implements
		View.OnClickListener{
	//Debug调试
	private static final String TAG = "OHTERGERENSHIJIAOActivity";
	//ViewPager定义
	private ViewPager mPager;
	/**
	 * Holds the pages in tab order, so indices 0, 1 and 2 line up with the MyOnClickListener
	 * indices given to the album, picture and like labels.
	 */
	private ArrayList<Fragment> fragmentsList;
	//ViewPager下面滑动的横线
	private ImageView ivBottomLine;
	/**
	 * Set in InitWidth to a third of the screen width, so the line covers exactly one tab.
	 */
	private int bottomLineWidth;
	//用户详细信息的定义(关注，粉丝数量，关注，取消关注)
	private Button backBut;
	/**
	 * Its label is read back in onClick to choose between follow and unfollow, so it must only
	 * ever be set to "+关注" or "取消关注".
	 */
	private Button guanzhuBut;
	private TextView NameText;
	private TextView focusText;
	private TextView fansText;
	private TextView TuJIText;
	private TextView TUPIANText;
	private TextView ZanText;
	private LinearLayout guanzhuLinea;
	private LinearLayout fensiLinea;
	private TextView titleText;
	private Resources resources;
	//定位id，进行userid键值对
	private String userid;
	
	//头像图片设置:
	private LayoutInflater inflater;
	private ImageView imageTouXiang;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	//头像地址与昵称
	public String avatarString;
	public String avatarname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_ge_ren_shi_jiao);
		resources = this.getResources();
		// InitWidth runs first because it computes the line positions that MyOnPageChangeListener
		// reads; init then starts the profile request before the pager exists.
		InitWidth();
		init();
		InitViewPager();
	}

	public String getNickname(){
		return avatarname;
	}
	
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		fragmentsList = new ArrayList<Fragment>();
		getLayoutInflater();

		OtherTuPianfragment tupianfragment = new OtherTuPianfragment();
		OtherTuTifragment tutifragment = new OtherTuTifragment();
		OtherZanfragment zanfragment = new OtherZanfragment();
		
		// Adding order fixes the page indices: album page 0, picture page 1, like page 2, matching
		// the switch cases in onPageSelected.
		fragmentsList.add(tutifragment);
		fragmentsList.add(tupianfragment);
		fragmentsList.add(zanfragment);
		//给ViewPager设置适配器
		mPager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentsList));
		mPager.setCurrentItem(0);// 设置当前显示标签页为第一页
		// With three pages, a limit of 2 keeps every page alive, so switching tabs does not
		// rebuild fragments.
		mPager.setOffscreenPageLimit(2);// 设置预加载界面数量
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());// 页面变化时的监听器
	}

	private void init() {
		//获取信息
		//定位id，进行userid键值对
		userid=getIntent().getExtras().getString("USER_TYPE");
		 inflater=LayoutInflater.from(this);
		//头像图片显示配置
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.gerenshijiao1)
		.showImageForEmptyUri(R.drawable.gerenshijiao1)
		.showImageOnFail(R.drawable.gerenshijiao1).cacheOnDisc(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new RoundedBitmapDisplayer(1)).build();
		
		
				//用户信息详情布局加载 
				imageTouXiang=(ImageView)findViewById(R.id.imageView2);
				
				guanzhuLinea = (LinearLayout)findViewById(R.id.focus);
				fensiLinea = (LinearLayout)findViewById(R.id.fensi);
				guanzhuLinea.setOnClickListener(this);
				fensiLinea.setOnClickListener(this);
				backBut = (Button)findViewById(R.id.other_goback);
				guanzhuBut = (Button)findViewById(R.id.other_guanzhubut);
				backBut.setOnClickListener(this);
				guanzhuBut.setOnClickListener(this);
				//设置头像,头像名，其他
				titleText = (TextView)findViewById(R.id.other_title);
				focusText = (TextView)findViewById(R.id.textcountfocus);
				fansText = (TextView)findViewById(R.id.textcountfans);
				TuJIText = (TextView)findViewById(R.id.tujitext);
				TUPIANText = (TextView)findViewById(R.id.tupiantext);
				ZanText = (TextView)findViewById(R.id.zantext);
				NameText = (TextView)findViewById(R.id.textName);
				// A label tap only moves the pager; the line slide then happens in onPageSelected,
				// so taps and swipes share one path.
				TuJIText.setOnClickListener(new MyOnClickListener(0));
				TUPIANText.setOnClickListener(new MyOnClickListener(1));
				ZanText.setOnClickListener(new MyOnClickListener(2));
				//请求参数
				List<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>();
				// The id from the USER_TYPE extra is sent as uid, and the same value is later
				// passed to the follow-list screen and to the follow requests.
				nameValuePairs.add(new BasicNameValuePair("uid",userid));
				HttpUtil_GetAsytask getUserInfo=new HttpUtil_GetAsytask(OtherGeRenShiJiaoActivity.this, nameValuePairs, 
						"http://mobile.app.example/index.php?module=api&action=user&cmd=info",false, new Handler(){

							@Override
							public void handleMessage(Message msg) {
								super.handleMessage(msg);
								// Only a message with what 0 and a body is handled; anything else
								// leaves the header at its layout defaults.
								if(msg.what==0&&msg.obj!=null)
								{
									try {
										// Each value re-parses the whole reply and reads from its
										// userinfo object; a missing key throws JSONException,
										// which skips every later assignment, including the button
										// label and the avatar load.
										int tuCount=
												new JSONObject(msg.obj.toString()).getJSONObject("userinfo").getInt("album_cnt");
										int zanCount=
												new JSONObject(msg.obj.toString()).getJSONObject("userinfo").getInt("favorimg_cnt");
										int picCount=
												new JSONObject(msg.obj.toString()).getJSONObject("userinfo").getInt("img_cnt");
										int guanzhushu = new JSONObject(msg.obj
												.toString()).getJSONObject("userinfo").getInt("idol_cnt");
										int fensishu = new JSONObject(msg.obj
												.toString()).getJSONObject("userinfo").getInt("fan_cnt");
										boolean isfocuss = new JSONObject(msg.obj
												.toString()).getJSONObject("userinfo").getBoolean("isfan");
										avatarname=new JSONObject(msg.obj.toString()).getJSONObject("userinfo").getString("nickname");
										avatarString=new JSONObject(msg.obj.toString()).getJSONObject("userinfo").getString("avatar");
										// isfan says whether the viewer already follows this user;
										// the label chosen here is what onClick later compares.
										if(isfocuss)
										{
											guanzhuBut.setText("取消关注");
										}else {
											guanzhuBut.setText("+关注");
										}
										
										//进行图体，图片，赞数赋值
										TuJIText.setText(tuCount + "图集");
										TUPIANText.setText(picCount + "图片");
										ZanText.setText(zanCount + "赞");
										
										//关注数量
										focusText.setText(String.valueOf(guanzhushu));
										//粉丝数量
										fansText.setText(String.valueOf(fensishu));
										titleText.setText(avatarname);
										//头像名字
										NameText.setText(avatarname);
										//头像加载
										imageLoader.displayImage(avatarString,
												imageTouXiang, options);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
				});
				// Runs asynchronously; because the Handler was created here on the main thread,
				// its callback updates views on that thread.
				getUserInfo.execute();
	}

	// 初始化导航条长度宽度和偏移量
	private void InitWidth() {
		ivBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		//imageview动态设置屏幕宽度且动态变化
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: a 1080-pixel-wide screen gives a 360-pixel line, position_one 360, position_two
		// 720 and position_three 1080.
		int screenW = dm.widthPixels;
		android.widget.RelativeLayout.LayoutParams relaparams = (RelativeLayout.LayoutParams) ivBottomLine
				.getLayoutParams();
		// Height is in raw pixels, not dp, so the line looks thinner on denser screens.
		relaparams.height = 5;
		relaparams.width = screenW / 3;
		ivBottomLine.setLayoutParams(relaparams);

		bottomLineWidth = ivBottomLine.getLayoutParams().width;
		Log.d(TAG, "cursor imageview width=" + bottomLineWidth);

		// The line's offset inside its tab, (tab - line) / 2: 0, as the line spans the tab.
		offset = (screenW / 3 - bottomLineWidth) / 2;
		Log.i("MainActivity", "offset=" + offset);
		//位移初始位置
		position_one = (int) (screenW / 3.0);
		position_two = position_one * 2;
		position_three = position_one * 3;
	}

	public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		private FragmentManager fragmentManager;
		private ArrayList<Fragment> fragmentsList;

		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public MyFragmentPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> fragments) {
			super(fm);
			fragmentsList = fragments;
		}

		@Override
		public int getCount() {
			return fragmentsList.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentsList.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// Delegates to the default, which reports every page as unchanged, so the pager keeps
			// its existing fragments on a data-set change.
			return super.getItemPosition(object);
		}

	}

	/**
	 * Index of the page the line last slid to; onPageSelected uses it as the start of the next
	 * slide.
	 */
	private int currIndex = 0;// 当前页卡编号
	private int offset = 0;// 移动条图片的偏移量
	private int position_one;// 第二个页卡的位置
	private int position_two;// 第三个页卡的位置
	private int position_three;// 三个页卡的总宽度

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		/**
		 * Slides the line from position_two back to x 0 and stores page as current, whatever page
		 * is passed.
		 */
		public void setPage(int page) {
			Animation animation = new TranslateAnimation(position_two, 0, 0, 0);
			currIndex = page;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			ivBottomLine.startAnimation(animation);
		}

		/**
		 * Builds a slide from the current tab's x to the new tab's x. Example on a 1080-wide
		 * screen: moving from page 0 to page 2 animates from offset 0 to 720. setFillAfter keeps
		 * the drawn line at the end point, since a TranslateAnimation does not move the view's
		 * layout.
		 */
		public void onPageSelected(int page) {
			Animation animation = null;
			switch (page) {
			// 首页
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(position_one, 0, 0, 0);// 图片to图体
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(position_two, 0, 0, 0);// 赞to图体
				}
				break;
			case 1:
				if(currIndex==0)
				animation = new TranslateAnimation(offset, position_one, 0, 0);// 图体to图片
				else if(currIndex==2)
				animation = new TranslateAnimation(position_two, position_one, 0, 0);
				break;
			case 2:
				if(currIndex==0)
				animation = new TranslateAnimation(offset, position_two, 0, 0);
				else if(currIndex==1)
				animation = new TranslateAnimation(position_one, position_two, 0, 0);
				break;
			}
			// Updated before the animation starts, so the next selection begins from this page.
			currIndex = page;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			ivBottomLine.startAnimation(animation);
		}

		public void onPageScrollStateChanged(int state) {

		}
	}

	/**
	 * 头标点击监听
	 * 
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int position) {
			index = position;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	};

	/**
	 * Every message falls to the default case and is ignored.
	 */
	Handler handleGeRen = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}
	};

	/**
	 * Sends a broadcast with no extras, carrying only the action string; sendBrocastNoSlider does
	 * the same with a different action.
	 */
	public void sendBrocastSlider() {
		Intent brocastreceive = new Intent("net.net114.slider");
		sendBroadcast(brocastreceive);
	}

	public void ResetColor() {

	}

	public void sendBrocastNoSlider() {
		Intent brocastreceive = new Intent("net.net114.noslider");
		sendBroadcast(brocastreceive);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			// The header counts open the same list screen: GO picks "focus" or "fensi", and uid
			// carries the viewed user's id.
			case R.id.focus:
				//关注
				startActivity(new Intent(OtherGeRenShiJiaoActivity.this,FenSi_GuanZhu_Activity.class).putExtra("GO", "focus").putExtra("uid",userid));
				
				break;
			case R.id.fensi:
				startActivity(new Intent(OtherGeRenShiJiaoActivity.this,FenSi_GuanZhu_Activity.class).putExtra("GO", "fensi").putExtra("uid",userid));
				break;
			case R.id.other_goback:
				//回退
				finish();
				break;
			case R.id.other_guanzhubut:
				//判断是取消关注还是添加
				if(guanzhuBut.getText().equals("+关注"))
				{
					//加关注
					List<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>();
					// Follow and unfollow send identical parameters, type 1 and the uid; only the
					// endpoint URL differs.
					nameValuePairs.add(new BasicNameValuePair("type",String.valueOf(1)));
					nameValuePairs.add(new BasicNameValuePair("uid",String.valueOf(userid)));
					HttpUtil_Asytask addguanzhu=new HttpUtil_Asytask(OtherGeRenShiJiaoActivity.this, nameValuePairs, "http://mobile.app.example/index.php?module=api&action=user&cmd=add_attention", true, new Handler(){

						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							switch(msg.what)
							{
							case 0:
								// A null body means no reply came back, so only a toast is shown
								// and the label keeps its old value.
								if(msg.obj==null)
								{
									Toast.makeText(OtherGeRenShiJiaoActivity.this, "暂时无数据..", Toast.LENGTH_SHORT).show();
								}else 
								{
									try {
										// Status "0" is treated as success and flips the label;
										// any other status shows the server's msg text and leaves
										// the label unchanged.
										if("0".equals(new JSONObject(msg.obj.toString()).getString("status")))
										{
											//改变按钮文字
											guanzhuBut.setText("取消关注");
										}else 
										{
											Toast.makeText(OtherGeRenShiJiaoActivity.this, new JSONObject(msg.obj.toString()).getString("msg"), Toast.LENGTH_SHORT).show();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								break;
							default:
								break;
							}
						}});
					addguanzhu.execute();
				}else {
					//取消关注
					List<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>();
					nameValuePairs.add(new BasicNameValuePair("type",String.valueOf(1)));
					nameValuePairs.add(new BasicNameValuePair("uid",String.valueOf(userid)));
					HttpUtil_Asytask cancelguanzhu=new HttpUtil_Asytask(OtherGeRenShiJiaoActivity.this, nameValuePairs, "http://mobile.app.example/index.php?module=api&action=user&cmd=cancel_attention", true, new Handler(){

						@Override
						public void handleMessage(Message msg) {
							switch(msg.what)
							{
							case 0:
								if(msg.obj==null)
								{
									Toast.makeText(OtherGeRenShiJiaoActivity.this, "暂时无数据..", Toast.LENGTH_SHORT).show();
								}else 
								{
									try {
										if("0".equals(new JSONObject(msg.obj.toString()).getString("status")))
										{
											//改变按钮文字
											guanzhuBut.setText("+关注");
										}else 
										{
											Toast.makeText(OtherGeRenShiJiaoActivity.this, new JSONObject(msg.obj.toString()).getString("msg"), Toast.LENGTH_SHORT).show();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								break;
							default:
								break;
							}
						}});
					cancelguanzhu.execute();
					
				}
				break;
			default:
				break;
		}
		
	}

	/**
	 * Returns the same field as getNickname, so both are null until the profile reply is parsed.
	 */
	public String getAvatorname()
	{
		return avatarname;
	}
	
	public String getAvatorImage()
	{
		return avatarString;
	}
	
}
