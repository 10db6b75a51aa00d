/*
 * Shows the pictures of one discovery album, chosen by the FAXIAN_ID and FAXIAN_NAME extras, as a
 * paged list with author, description, avatar and a photo sized to its aspect ratio. onCreate sets
 * up the list and at once requests page 1. Pull-to-refresh and pull-up change page and call
 * getList, whose reply lands in hanlder, which replaces or appends adapter items. Tapping a photo
 * opens ImageInfo with itemlist and the row position, tapping the bottom bar opens the author's
 * personal page, and the back button finishes the activity.
 */
package com.torremex.tlw.getpicmainview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lurencun.android.adapter.ConvertViewAdapter;
import com.lurencun.android.adapter.ViewBuilderDelegate;
import com.torremex.tlw.http.HttpUtil_GetAsytask;
import com.torremex.tlw.jsonParse.JsonParse;
import com.torremex.tlw.model.Picture;
import com.torremex.tlw.util.XListView;
import com.torremex.tlw.widget.HairInWidthImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FaXianDetail extends ZiActivity implements View.OnClickListener,ViewBuilderDelegate<Picture>,
	XListView.IXListViewListener{
	
	protected ImageLoader imageLoader = ImageLoader.getInstance(); 
	protected XListView mWaterfallView = null; // 瀑布流，
	protected ConvertViewAdapter<Picture> mAdapter;
	private Button button;
	private DisplayImageOptions options,optionsImage;
	private LayoutInflater inflater;
	/**
	 * Set from the page-1 reply; pages appended later go straight to the adapter.
	 */
	private List<Picture> itemlist;
	private int page = 1; 
	private Button backBut;
	private int faxian_id;// 发现图集的ID
    private String faxian_name;
	/**
	 * Set only from a page-1 reply and 0 until one arrives; onLoadMore compares page against it.
	 */
	private int totalPage;
	private TextView titleText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fa_xian_detail);
		itemlist=new LinkedList<Picture>();
		init();
	}
	private void init() {
		// Both extras come from the launching intent; a missing FAXIAN_ID reads as 0 from the
		// Bundle and is then sent as did.
		faxian_id=getIntent().getExtras().getInt("FAXIAN_ID");
		faxian_name=getIntent().getExtras().getString("FAXIAN_NAME");
		titleText=(TextView)findViewById(R.id.faxian_detail_title);
		titleText.setText(faxian_name);
		inflater = LayoutInflater.from(this);
		// Photo loads reset the view first, stretch to the exact target size, fade in over 200 ms
		// and show the stub for empty or failed URIs. optionsImage below serves avatars with a
		// placeholder for loading, empty and failed cases, and 10-pixel rounded corners.
		options = new DisplayImageOptions.Builder()
		.resetViewBeforeLoading(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.showImageForEmptyUri(R.drawable.ic_stub)
		.showImageOnFail(R.drawable.ic_stub)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(200,true,true,false))
		.build();
		optionsImage = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.showImageForEmptyUri(R.drawable.gerenshijiao)
				.showImageOnFail(R.drawable.gerenshijiao)
				.showImageOnLoading(R.drawable.gerenshijiao).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		backBut=(Button) findViewById(R.id.faxian_detail_back);
		backBut.setOnClickListener(this);
		
		mWaterfallView = (XListView) this.findViewById(R.id.list);
		mWaterfallView.setXListViewListener(this);
		mWaterfallView.setPullLoadEnable(true);
		mAdapter = new ConvertViewAdapter<Picture>(getLayoutInflater(),this);
		mWaterfallView.setAdapter(mAdapter);
		// The first request is sent here with page 1, before any refresh gesture.
		getList(false);
	}
	/**
	 * Same response protocol as the list screen. A null obj means failure: a failed later page is
	 * counted back and the pull indicators stop. Page 1 replaces the list and later pages are
	 * appended.
	 */
	private Handler hanlder = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Object obj = msg.obj;
				if (obj == null) {
					setToast(getResources().getString(R.string.toast_net),
							FaXianDetail.this);
					if (page > 1) {
						page--;
					}
					mWaterfallView.stopRefresh();
					mWaterfallView.stopLoadMore();
					break;
				}
				if (page == 1) {
					try {
						// A parse failure is only printed and leaves totalPage at its previous
						// value, 0 on first load, which turns pull-up off below.
						totalPage = new JSONObject(obj.toString()).getInt("totalpage");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (totalPage < 2) {
						mWaterfallView.setPullLoadEnable(false);
						mWaterfallView.HaveLine = false;
					} else {
						mWaterfallView.setPullLoadEnable(true);
						mWaterfallView.HaveLine = true;

					}
					itemlist = JsonParse.parsePic(obj.toString());
					mAdapter.update(itemlist);
					mAdapter.notifyDataSetChanged();
					
					mWaterfallView.stopRefresh();
				} else {
					mAdapter.add(JsonParse.parsePic(obj.toString()));
					mAdapter.notifyDataSetChanged();
					mWaterfallView.stopLoadMore();

				}
				break;

			default:
				break;
			}

		}
	};
	/**
	 * Passes the click to ZiActivity first, then finishes only for the back button; other ids fall
	 * through.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.faxian_detail_back:
			finish();
			break;
		default:
			break;
		}
	}

	
	/**
	 * Sends page, a fixed page size of 10 and the album id as did; the reply goes to hanlder,
	 * which reads page to choose between replacing and appending.
	 */
	private void getList(boolean isloading) {
	
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("pageno", String.valueOf(page)));
		nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
		nameValuePairs.add(new BasicNameValuePair("did", String.valueOf(faxian_id)));
		Log.i("page", String.valueOf(page));
		new HttpUtil_GetAsytask(this, nameValuePairs,
				"http://mobile.photoapp.example/index.php?module=api&action=photo&cmd=list",
				isloading, hanlder).execute();
	}
	
	/**
	 * Resetting page to 1 makes the handler replace the list and re-read totalPage.
	 */
	@Override
	public void onRefresh() {
		page = 1;
		getList(false);
	}

	/**
	 * Example: with totalPage 2 and page 2, page becomes 3, no request is sent and pull-up is
	 * turned off.
	 */
	@Override
	public void onLoadMore() {
		page++;
		if (page <= totalPage) {
			getList(false);
		} else {
			mWaterfallView.setPullLoadEnable(false);
		}
	}

	@Override
	public void bindView(View convertView, final int position,
			final Picture picture
			) {
		TextView textusername = (TextView) convertView
				.findViewById(R.id.picuser);
		TextView picText = (TextView) convertView.findViewById(R.id.picText);
		String text="<font color=\"#7c7c7c\">发布";
		// The author name is followed by an HTML font tag wrapping grey suffix text, rendered
		// through Html.fromHtml.
		textusername.setText(Html.fromHtml(String.valueOf(picture.getAuthor())+text));
		picText.setText(String.valueOf(picture.getDesc()));
		LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.llImgsrc);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll
				.getLayoutParams(); // 取控件当前的布局参数

		// Keeps the picture's aspect ratio at half the screen width. Example: a 1080-pixel screen
		// and a 400×600 picture give 540 × 1.5 = 810 pixels.
		linearParams.height = (int) ((screenW / 2) * (Double.valueOf(picture
				.getHight()) / Double.valueOf(picture.getWidth())));
		Log.i("height",String.valueOf(Double.valueOf(picture.getHight()) / Double.valueOf(picture.getWidth())));
		linearParams.width = screenW / 2;
		// A new view is built on every bind with the picture's width and height; the holder is
		// cleared just below so only this view remains.
		HairInWidthImageView iv = new HairInWidthImageView(
				FaXianDetail.this, Double.valueOf(picture.getWidth()),
				Double.valueOf(picture.getHight()));
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ll.setLayoutParams(linearParams);
	 	ll.removeAllViews();
		ll.addView(iv, new ViewGroup.LayoutParams(
				android.widget.LinearLayout.LayoutParams.FILL_PARENT,
				android.widget.LinearLayout.LayoutParams.FILL_PARENT));
		ImageView Useriv = (ImageView) convertView.findViewById(R.id.image);
		Log.i("pci_linkkkkkkkkk", picture.getSrc().replace("-200", "-360")
				+ picture.getSrc() + "------" + screenW + "------");
		imageLoader.displayImage(picture.getAvatar(), Useriv,optionsImage);
		// The "-200" segment of the source URL is replaced with "-" plus half the screen width, so
		// on a 1080-pixel screen it becomes "-540"; the listener's callbacks do nothing.
		imageLoader.displayImage(
				picture.getSrc().replace("-200",
						"-" + String.valueOf(screenW / 2)), iv, options,
						new ImageLoadingListener() {

							@Override
							public void onLoadingCancelled(String imageUri, View view) {

							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
							}

							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {

							}

							@Override
							public void onLoadingStarted(String imageUri, View view) {

							}
						});
		RelativeLayout rbottom = (RelativeLayout) convertView
				.findViewById(R.id.bottem);
		// Opens OtherGeRenShiJiaoActivity with GERENSHIJIAO_TYPE "OTHER" and the author's uid, as
		// a string, under USER_TYPE.
		rbottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FaXianDetail.this,
						OtherGeRenShiJiaoActivity.class);
				intent.putExtra("GERENSHIJIAO_TYPE", "OTHER");
				intent.putExtra("USER_TYPE",
						String.valueOf(picture.getUid()));
				startActivity(intent);
			}
		});
		ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {// 这里用switch，如果item里有多个可点击控件的话就知道点击的是哪个控件
				case R.id.llImgsrc:
					Intent intent = new Intent(getBaseContext(),
							ImageInfo.class);
					// The list is cast to Serializable so it can travel as an extra; picInt is the
					// tapped row's position.
					intent.putExtra("imagelist", (Serializable) itemlist);
					intent.putExtra("picInt", position);
					startActivity(intent);
					break;
	 
				}
			}
		});
		iv.invalidate();
		Log.i("dddd", "~~~~~~~~~");
	}
	
	@Override
	public View newView(LayoutInflater inflater, Picture item) {
		// Inflated without a parent; bindView fills every field and rebuilds the image view.
		return inflater.inflate(R.layout.main_page_pic_item, null);
	}
	@Override
	public void releaseView(View view, Picture item) {
 		
	}
}
