/*
 * Shows a paged list of pictures from the server's photo-list address in an XListView, with each
 * row filled by bindView through ConvertViewAdapter. On start the list comes from the ACache
 * entries pubuJsonArray and pubutotalPage, or from a page-1 request when either is missing.
 * Pull-to-refresh and the refresh broadcast reset page to 1 and go through getList to hanlder,
 * which replaces the rows. Load-more raises page and goes through getMoreList to MoreHandler,
 * which appends rows. The field page is shared by both paths, and totalPage bounds load-more.
 */
package com.torremex.tlw.getpicmainview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.Toast;

import com.lurencun.android.adapter.ConvertViewAdapter;
import com.lurencun.android.adapter.ViewBuilderDelegate;
import com.torremex.tlw.http.HttpUtil_GetAsytask;
import com.torremex.tlw.jsonParse.JsonParse;
import com.torremex.tlw.model.Picture;
import com.torremex.tlw.util.ACache;
import com.torremex.tlw.util.UILApplication;
import com.torremex.tlw.util.XListView;
import com.torremex.tlw.widget.HairInWidthImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页列表
 */
public class PuBuActivity extends AblistViewBaseActivity implements View.OnClickListener, ViewBuilderDelegate<Picture>,
		XListView.IXListViewListener {
	protected XListView mWaterfallView = null;
	private Button button;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private List<Picture> PicArraylist;
	protected ConvertViewAdapter<Picture> mAdapter;
	/**
	 * Holds only the rows of the latest first-page load, from cache or hanlder. MoreHandler
	 * appends to the adapter, not to this list. The whole list is handed to ImageInfo on an image
	 * tap.
	 */
	private List<Picture> itemlist = new LinkedList<Picture>();
	/**
	 * 1-based number of the page last asked for. onLoadMore raises it before the request and
	 * lowers it again when no further page exists; MoreHandler lowers it on an empty reply while
	 * logged in.
	 */
	private int page = 1;
	private boolean isLoadingFirstPage;
	private boolean isLoadingLastPage = false;
	/**
	 * Sending a broadcast with this action reloads page 1. The receiver is registered in onCreate
	 * and unregistered in onDestroy, so it only listens while the activity exists.
	 */
	public final static String brocastRefreshPubuIntent = "net.net114.refreshPubu";
	private BroadcastReceiver getBrocast = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.i("receivinggggggg....", action);
			if (action.equals(brocastRefreshPubuIntent)) {
				page = 1;
				// true is passed through to HttpUtil_GetAsytask, unlike the refresh and load-more
				// paths, which pass false.
				getList(true);
			}
		}
	};
	/**
	 * Read from totalpage in a page-1 reply or from the cached pubutotalPage. It stays 0 until one
	 * of them sets it; onLoadMore then refuses every further page.
	 */
	private int totalPage;
	private LinearLayout bottomlinear;
	private DisplayImageOptions optionsImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_activiy);
		init();
		registbrocast();
	}

	private void registbrocast() {
		IntentFilter myIntentFilterLoIn = new IntentFilter();
		myIntentFilterLoIn.addAction(brocastRefreshPubuIntent);
		registerReceiver(getBrocast, myIntentFilterLoIn);
	}

	private void init() {
		inflater = LayoutInflater.from(this);
		// Picture options: the view is reset before each load, a stub shows for an empty or failed
		// URI, and results are cached in memory and on disc. RGB_565 uses 2 bytes per pixel
		// instead of 4, and images fade in over 200 ms.
		options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).showImageForEmptyUri(R.drawable.ic_stub)
				.showImageOnFail(R.drawable.ic_stub).cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(200, false, false, false))
				.build();
		// Avatar options: one placeholder image for loading, empty and failure, and corners
		// rounded with radius 10.
		optionsImage = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.gerenshijiao)
				.showImageOnFail(R.drawable.gerenshijiao).showImageOnLoading(R.drawable.gerenshijiao).cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(10)).build();
		setHight();

		mWaterfallView = (XListView) findViewById(R.id.list);
		mWaterfallView.setXListViewListener(this);
		// Pull-to-load must be enabled, or onLoadMore is never called.
		mWaterfallView.setPullLoadEnable(true);
		mAdapter = new ConvertViewAdapter<Picture>(getLayoutInflater(), this);
		mWaterfallView.setAdapter(mAdapter);
		// Must run after mAdapter exists, since the cached rows are written into it.
		ifJsonArray();
	}

	/**
	 * Both cache entries are needed; with either missing, page 1 is fetched instead. Cached rows
	 * cause no network request until a refresh. A cached total that is not an integer makes
	 * Integer.valueOf throw.
	 */
	private void ifJsonArray() {
		ACache mCache = ACache.get(this);
		JSONArray mCacehejsonarry = mCache.getAsJSONArray("pubuJsonArray");
		String cachedTotalPage = mCache.getAsString("pubutotalPage");
		if (mCacehejsonarry != null && cachedTotalPage != null) {
			itemlist = JsonParse.parseMainPicJsonArray(mCacehejsonarry);
			totalPage = Integer.valueOf(cachedTotalPage);
			mAdapter.clear();
			mAdapter.update(itemlist);
			mAdapter.notifyDataSetChanged();
			mWaterfallView.stopRefresh();
		} else {
			getList(false);
		}
	}

	/**
	 * 设置瀑布流区域的高度
	 */
	private void setHight() {
		// 得到屏幕的信息
		DisplayMetrics dm = new DisplayMetrics();
		// The top bar is measured in a separately inflated copy of activity_new_main_page, since
		// that layout is not part of this screen. UNSPECIFIED specs let it report its natural
		// height.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screen_height = dm.heightPixels;// 高度
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_new_main_page, null)
				.findViewById(R.id.top);
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		layout.measure(w, h);
		int height = layout.getMeasuredHeight();
		RelativeLayout pulinear = (RelativeLayout) findViewById(R.id.pubu_linear);
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) pulinear.getLayoutParams(); //取当前的布局参数
		// Example: a 1920-pixel screen and a 150-pixel top bar give 1920 - (150 + 20) = 1750
		// pixels for the list area.
		linearParams.height = screen_height - (height + 20);// 屏幕高度减去顶部栏高度
		linearParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		pulinear.setLayoutParams(linearParams); // 应用设置好的布局参数
	}

	/**
	 * Requests the current page with 10 items per page. The reply goes to hanlder, which uses it
	 * only while page is 1.
	 */
	private void getList(boolean isloading) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("pageno", String.valueOf(page)));
		nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
		Log.i("page", page + "");
		new HttpUtil_GetAsytask(this, nameValuePairs,
				"http://mobile.picshare.example/index.php?module=api&action=photo&cmd=list", isloading, hanlder)
				.execute();
	}

	/**
	 * Same request as getList, but the reply goes to MoreHandler, which appends instead of
	 * replacing.
	 */
	private void getMoreList(boolean isloading) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("pageno", String.valueOf(page)));
		nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
		Log.i("page", page + "");
		new HttpUtil_GetAsytask(this, nameValuePairs,
				"http://mobile.picshare.example/index.php?module=api&action=photo&cmd=list", isloading, MoreHandler)
				.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	private Handler MoreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// A null result means the request returned no data. While logged in, it counts the
				// failed page back, so it is asked again, and stops the refresh and load-more
				// indicators. While logged out, it requests the list again through getList, and that
				// reply goes to hanlder rather than here.
				if (msg.obj == null) {
					if (UILApplication.getInstance().isIslogin()) {
						Toast.makeText(PuBuActivity.this, "网络不给力..", Toast.LENGTH_SHORT).show();
						page--;
						mWaterfallView.stopRefresh();
						mWaterfallView.stopLoadMore();
					} else {
						getList(false);
					}

				} else {
					// The parsed page is added to the adapter only; itemlist and totalPage stay as
					// they were.
					mAdapter.add(JsonParse.parsePic(msg.obj.toString()));
					mAdapter.notifyDataSetChanged();
					mWaterfallView.stopLoadMore();
				}
				break;
			}
		};
	};

	/**
	 * Handles replies to getList and getMore. On an empty reply while logged out it asks again
	 * through getList, and that reply returns here. Retries go on until a reply arrives or the
	 * user logs in.
	 */
	private Handler hanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (msg.obj == null) {
					if (UILApplication.getInstance().isIslogin()) {
						Toast.makeText(PuBuActivity.this, "网络不给力..", Toast.LENGTH_SHORT).show();
						mWaterfallView.stopRefresh();
						mWaterfallView.stopLoadMore();
					} else {
						getList(false);
					}

				} else {
					// Only a page-1 reply is used; a reply that arrives after page has moved on is
					// dropped. A missing totalpage is logged and the previous totalPage is kept.
					if (page == 1) {
						try {
							JSONObject object = new JSONObject(msg.obj.toString());
							totalPage = object.getInt("totalpage");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						itemlist.clear();
						// The rows are rebuilt from the whole reply, and the adapter is cleared
						// and refilled. Earlier load-more rows therefore disappear.
						itemlist = JsonParse.parseMainPic(msg.obj.toString(), PuBuActivity.this);
						mAdapter.clear();
						mAdapter.update(itemlist);
						mAdapter.notifyDataSetChanged();
						mWaterfallView.stopRefresh();
					}

				}
				break;
			}
		};
	};

	/**
	 * Called for each row the list shows, including recycled views. The row gets the author and
	 * description text, a half-screen-wide image box sized by the picture's aspect ratio, an
	 * avatar, and click handlers.
	 */
	@Override
	public void bindView(View v, final int position, final Picture picture) {
		TextView textusername = (TextView) v.findViewById(R.id.picuser);
		TextView picText = (TextView) v.findViewById(R.id.picText);
		String text = "<font color=\"#7c7c7c\">" + "发布";
		// The author name is followed by a grey suffix, rendered through Html.fromHtml.
		textusername.setText(Html.fromHtml(picture.getAuthor() + text));
		picText.setText(String.valueOf(picture.getDesc()));

		LinearLayout ll = (LinearLayout) v.findViewById(R.id.llImgsrc);
		LinearLayout mainpage = (LinearLayout) v.findViewById(R.id.mainpage);
		mainpage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screen_width = dm.widthPixels;// 宽度
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll.getLayoutParams(); // 取图片容器当前的布局参数
		// Example: a 1080-pixel screen and a 400 x 600 picture give width 540 and height 540 * 600
		// / 400 = 810. Width 0 makes the quotient infinite, and the int cast then yields
		// Integer.MAX_VALUE.
		linearParams.height = (int) (((screen_width / 2) * (Double.valueOf(picture.getHight()) / Double.valueOf(picture
				.getWidth()))));// 按图片宽高比计算高度
		linearParams.width = screen_width / 2;// 宽度为屏幕的一半
		// A new image view is made on every bind. removeAllViews drops the one from the view's
		// earlier use, so a recycled row holds one image.
		ImageView iv = new HairInWidthImageView(this, Double.valueOf(picture.getWidth()),
				Double.valueOf(picture.getHight()));
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ll.setLayoutParams(linearParams); // 应用设置好的布局参数
		ll.removeAllViews();
		ll.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ImageView Useriv = (ImageView) v.findViewById(R.id.image);

		imageLoader.displayImage(picture.getAvatar(), Useriv, optionsImage);
		// String.replace changes every "-200" in the source to the half screen width. On a
		// 1080-pixel screen that is "-540".
		imageLoader.displayImage(picture.getSrc().replace("-200", "-" + screen_width / 2), iv, options,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});

		RelativeLayout rbottom = (RelativeLayout) v.findViewById(R.id.bottem);
		// Opens the author's page: type 1 goes to OtherGeRenShiJiaoActivity, any other type to
		// OtherWeiShangPuActivity. Both get GERENSHIJIAO_TYPE OTHER and the uid as a string in
		// USER_TYPE.
		rbottom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (picture.getType() == 1) {
					Intent intent = new Intent(PuBuActivity.this, OtherGeRenShiJiaoActivity.class);
					intent.putExtra("GERENSHIJIAO_TYPE", "OTHER");
					intent.putExtra("USER_TYPE", String.valueOf(picture.getUid()));
					startActivity(intent);
				} else {
					Intent intent = new Intent(PuBuActivity.this, OtherWeiShangPuActivity.class);
					intent.putExtra("GERENSHIJIAO_TYPE", "OTHER");
					intent.putExtra("USER_TYPE", String.valueOf(picture.getUid()));
					startActivity(intent);
				}

			}
		});

		// Opens ImageInfo with the whole itemlist and this row's position as the starting index.
		ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.llImgsrc) {
					Intent intent = new Intent(getBaseContext(), ImageInfo.class);
					intent.putExtra("imagelist", (Serializable) itemlist);
					intent.putExtra("picInt", position);
					startActivity(intent);
				}
			}
		});
		iv.invalidate();
	}

	@Override
	public View newView(LayoutInflater inflater, final Picture content) {
		// Inflated without a parent; bindView sets the image box size explicitly.
		return inflater.inflate(R.layout.main_page_pic_item, null);
	}

	@Override
	public void releaseView(View view, Picture content) {
	}

	private void getMore() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("pageno", String.valueOf(page)));
		nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
		Log.i("page", page + "");
		new HttpUtil_GetAsytask(this, nameValuePairs,
				"http://mobile.picshare.example/index.php?module=api&action=photo&cmd=list", false, hanlder).execute();
	}

	@Override
	public void onRefresh() {
		// Back to page 1 so that hanlder accepts the reply and replaces the rows.
		page = 1;
		getList(false);
	}

	@Override
	public void onLoadMore() {
		// Example: with totalPage 3, page 2 becomes 3 and is requested. Page 3 becomes 4, which is
		// over the limit, so it returns to 3, shows a toast and stops the indicator.
		page++;
		if (page <= totalPage) {
			getMoreList(false);
		} else {
			page--;
			setToast("已无数据..", this);
			mWaterfallView.stopLoadMore();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("pubuactivity", "onresume~~");
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(getBrocast);
		super.onDestroy();
	}

}
