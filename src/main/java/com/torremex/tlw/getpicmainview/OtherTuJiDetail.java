/*
 * Shows one photo album: a header with its like, collect and share counts and its description,
 * plus a paged list of its pictures. `init` starts two requests: an album-info request handled
 * inline in `getMessage`, and a picture-list request whose reply goes to the `hanlder` field.
 * `page` and `totalpage` are shared between that handler and the `onRefresh`/`onLoadMore`
 * callbacks. Page 1 replaces the adapter's contents and later pages are appended. `bindView` sizes
 * each cell to half the screen width, keeping the picture's aspect ratio, and opens `ImageInfo` on
 * tap.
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
import android.widget.TextView;

import com.lurencun.android.adapter.ConvertViewAdapter;
import com.lurencun.android.adapter.ViewBuilderDelegate;
import com.torremex.tlw.http.HttpUtil_GetAsytask;
import com.torremex.tlw.jsonParse.JsonParse;
import com.torremex.tlw.model.Picture;
import com.torremex.tlw.util.UILApplication;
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

public class OtherTuJiDetail extends ZiActivity implements
		ViewBuilderDelegate<Picture>, XListView.IXListViewListener {

	private LayoutInflater inflater;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Stretched fade-in options, used for list pictures and for the album owner's avatar.
	 */
	private DisplayImageOptions options;
	/**
	 * Rounded-corner options with a placeholder, used for each picture author's avatar.
	 */
	private DisplayImageOptions optionsImage;

	private Button backBut;

	private TextView zanText;
	private TextView shoujiText;
	private TextView fenxiangText;

	private TextView detailName;
	private TextView tujijieshaoText;
	private TextView detailTitle;// 标题
	private ImageView userImage;

	private int TUJI_ID;

	/**
	 * One-based number of the page being requested, shared by `getList` and the list-reply
	 * handler.
	 */
	private int page = 1;
	/**
	 * Holds the first page as parsed and is the list handed to `ImageInfo` on tap; later pages go
	 * into the adapter through `add`.
	 */
	private List<Picture> itemlist = new LinkedList<Picture>();
	protected XListView mWaterfallView = null;
	protected ConvertViewAdapter<Picture> mAdapter;
	/**
	 * Stays 0 until a first-page reply is parsed.
	 */
	private int totalpage;

	private Handler hanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what 0 carries a reply body; a null body means the request failed and only a
			// toast is shown.
			switch (msg.what) {
			case 0:
				Object obj = msg.obj;
				if (obj == null) {
					setToast(
							getResources().getString(R.string.toast_net), OtherTuJiDetail.this);
				} else {
					// A single-page album is always handled as a first-page reply, so its rows
					// replace the list instead of being appended.
					if (totalpage == 1) {
						page = 1;
					}
					if (page == 1) {
						try {
							// If parsing fails, `totalpage` keeps its old value; from the initial
							// 0 that disables pull-to-load below.
							totalpage = new JSONObject(obj.toString()).getInt("totalpage");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// With `totalpage` 1 or 0 there is nothing more to load, so pull-to-load
						// and the list's `HaveLine` flag are both switched off.
						if (totalpage < 2) {
							mWaterfallView.setPullLoadEnable(false);
		                    mWaterfallView.HaveLine=false;
						} else {
							mWaterfallView.setPullLoadEnable(true);
		                    mWaterfallView.HaveLine=true;
						}
						itemlist=JsonParse.parsePic(obj.toString());
						mAdapter.update(itemlist);
						mAdapter.notifyDataSetChanged();
						mWaterfallView.stopRefresh();
					} else {
						// A later page is appended to the rows already shown, and the load-more
						// footer is stopped instead of the refresh header.
						mAdapter.add(JsonParse.parsePic(obj.toString()));
						mAdapter.notifyDataSetChanged();
						mWaterfallView.stopLoadMore();
					}
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tu_ji_detail);
		init();

	}

	private void init() {
		// Reads the album id from the "TUJI_ID" extra; both requests below send it as "aid".
		TUJI_ID = getIntent().getExtras().getInt("TUJI_ID");
		inflater = LayoutInflater.from(this);
		options = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.ic_stub)
				.showImageOnFail(R.drawable.ic_stub).cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(200, false, false, false))
				.build();
		optionsImage = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.gerenshijiao)
				.showImageOnFail(R.drawable.gerenshijiao)
				.showImageOnLoading(R.drawable.gerenshijiao).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(10))
				.build();
		mWaterfallView = (XListView) findViewById(R.id.list);
		mWaterfallView.setXListViewListener(this);
		// Pull-to-load starts enabled and is corrected once the first reply gives `totalpage`.
		mWaterfallView.setPullLoadEnable(true);

		mAdapter = new ConvertViewAdapter<Picture>(inflater, this);
		mWaterfallView.setAdapter(mAdapter);
		// The list request starts before the header views below are looked up; its handler uses
		// only the list view and adapter, so the order is harmless.
		getList(false);

		backBut = (Button) findViewById(R.id.detail_goback);
		backBut.setOnClickListener(this);

		zanText=(TextView) findViewById(R.id.tujidetail_zan);
		shoujiText=(TextView) findViewById(R.id.tuji_shouji);
		fenxiangText=(TextView) findViewById(R.id.tuji_fenxiang);
		detailName=(TextView) findViewById(R.id.tuji_detail_text);
		tujijieshaoText=(TextView) findViewById(R.id.tuji_jieshaotext);
		detailTitle=(TextView) findViewById(R.id.detail_title);
		userImage=(ImageView) findViewById(R.id.tuji_detail_imageView);
		
		getMessage();
	}
	/**
	 * Fetches the album's info and fills the header views from its "info" object. If any key is
	 * missing, the JSONException stops the filling at that field.
	 */
	private void getMessage() {
		List<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("aid", String.valueOf(TUJI_ID)));
		new HttpUtil_GetAsytask(this, nameValuePairs, "http://mobile.tuji.example/index.php?module=api&action=album&cmd=info", false, new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch(msg.what){
				case 0:
					Object obj=msg.obj;
					if (obj==null) {
						setToast("暂时无数据..", OtherTuJiDetail.this);
					}else {
						try {
							zanText.setText("共"+new JSONObject(obj.toString()).getJSONObject("info").getInt("bump_cnt")+"个赞");
							shoujiText.setText(new JSONObject(obj.toString()).getJSONObject("info").getInt("collect_cnt")+"收集");
							fenxiangText.setText(new JSONObject(obj.toString()).getJSONObject("info").getInt("share_cnt")+"分享");
							tujijieshaoText.setText(new JSONObject(obj.toString()).getJSONObject("info").getString("desc"));
							detailTitle.setText(new JSONObject(obj.toString()).getJSONObject("info").getString("name")+"图集");
							// The avatar and nickname come from the app-wide user record, not from
							// this reply.
							imageLoader.displayImage(UILApplication.getInstance().getUserMessage().getUseravatar(),userImage,options);
							detailName.setText(UILApplication.getInstance().getUserMessage().getUsernickname());
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				default:	break;
				}
			};
		}).execute();
	}

	/**
	 * Requests page `page` with 10 pictures per page for this album; the reply goes to `hanlder`.
	 */
	private void getList(boolean isloading) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("pageno", String
				.valueOf(page)));
		nameValuePairs.add(new BasicNameValuePair("pagesize", String
				.valueOf(10)));
		nameValuePairs.add(new BasicNameValuePair("aid", String.valueOf(TUJI_ID)));
		Log.i("page", String.valueOf(page));
		new HttpUtil_GetAsytask(this, nameValuePairs,
				"http://mobile.tuji.example/index.php?module=api&action=photo&cmd=list", isloading, hanlder).execute();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.detail_goback:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void bindView(View convertView, final int position, Picture item) {
		TextView textusername = (TextView) convertView
				.findViewById(R.id.picuser);
		TextView picText = (TextView) convertView.findViewById(R.id.picText);
		String text = "<font color=\"#7c7c7c\">发布";
		textusername.setText(Html.fromHtml(String.valueOf(item.getAuthor())
				+ text));

		picText.setText(String.valueOf(item.getDesc()));

		LinearLayout ll = (LinearLayout) convertView
				.findViewById(R.id.llImgsrc);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 屏幕宽度（像素）
		int screenW = dm.widthPixels;
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll
				.getLayoutParams();
		// 高度按图片宽高比缩放到半屏宽
		linearParams.height = (int) (screenW / 2 * (Double.valueOf(item
				.getHight()) / Double.valueOf(item.getWidth())));
		Log.i("height", String.valueOf(Double.valueOf(item
				.getHight())
				/ Double.valueOf(item.getWidth())));
		linearParams.width = screenW / 2;
		HairInWidthImageView iv = new HairInWidthImageView(this,
				Double.valueOf(item.getWidth()),
				Double.valueOf(item.getHight()));
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ll.setLayoutParams(linearParams);
		// The reused row may still hold an image view from an earlier bind, so it is cleared
		// before the new one is added.
		ll.removeAllViews();
		ll.addView(iv, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		ImageView Useriv = (ImageView) convertView.findViewById(R.id.image);
		Log.i("pci_linkkkkkkkkk",
				item.getSrc().replace("-200", "-360") + item.getSrc()
						+ "------" + screenW + "------");
		imageLoader.displayImage(item.getAvatar(), Useriv, optionsImage);
		// Asks for the picture at screen width by replacing "-200" in its address with "-" plus
		// the pixel width, e.g. "-720".
		imageLoader.displayImage(
				item.getSrc().replace("-200", "-" + screenW), iv, options,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
		ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.llImgsrc:
					Intent intent = new Intent(getBaseContext(),
							ImageInfo.class);
					// The tapped row's position indexes into `itemlist`.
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
		return inflater.inflate(R.layout.main_page_pic_item, null);
	}

	@Override
	public void releaseView(View view, Picture item) {

	}

	@Override
	public void onRefresh() {
		// Resetting to page 1 makes the reply replace the list and stop the refresh header.
		page = 1;
		getList(false);
	}

	@Override
	public void onLoadMore() {
		// The page number is raised before the check. If it passes `totalpage` (e.g. 3 to 4 with 3
		// pages), no request is made and pull-to-load is switched off.
		page++;
		if (page <= totalpage) {
			getList(false);
		} else {
			mWaterfallView.setPullLoadEnable(false);
		}
	}
}
