/*
 * Shows pictures posted by the users the viewer follows, in an XListView backed by a
 * ConvertViewAdapter that calls back into bindView and newView. On create it builds the image
 * options and sizes the list area. It then shows the cached first page if both cache entries
 * exist, or else requests page 1. Pull-to-refresh resets to page 1, and load-more asks for the
 * next page while within totalpage. guanzhuHandler replaces the list for page 1 and appends for
 * later pages. Tapping a picture opens ImageInfo with the whole list and the tapped position.
 */
package com.torremex.tlw.getpicmainview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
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
import com.torremex.tlw.util.ACache;
import com.torremex.tlw.util.Utils;
import com.torremex.tlw.util.XListView;
import com.torremex.tlw.widget.ScaleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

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
 * 我的关注：关注的用户发布的图片
 */
public class GuanZhuActivity extends AblistViewBaseActivity implements View.OnClickListener,
		ViewBuilderDelegate<Picture> {
	private DisplayImageOptions options;
	/**
	 * These avatar options differ from options by showing the placeholder while loading and by
	 * rounding corners with radius 10.
	 */
	private DisplayImageOptions optionsImage;
	protected XListView mWaterfallView = null;
	protected ConvertViewAdapter<Picture> mAdapter;
	/**
	 * Holds the first page, parsed from the response or the cache; it is what a tapped row sends
	 * to ImageInfo.
	 */
	private List<Picture> itemlist = new LinkedList<Picture>();
	private Button tuijianBut;
	private int page = 1;
	private int totalpage;

	Handler guanzhuHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Object obj = msg.obj;
				if (obj == null) {
					setToast(getResources().getString(R.string.toast_net), GuanZhuActivity.this);
					// Both indicators are stopped because the failed request may have come from
					// either a refresh or a load-more.
					mWaterfallView.stopRefresh();
					mWaterfallView.stopLoadMore();
					break;
				}
				if (page == 1) {
					try {
						// A missing or unreadable totalpage is only logged, and the earlier value
						// is kept.
						totalpage = new JSONObject(obj.toString()).getInt("totalpage");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					setPaging();
					itemlist = JsonParse.parseNewGuanzhuPic(obj.toString(), GuanZhuActivity.this);
					mAdapter.update(itemlist);
					mAdapter.notifyDataSetChanged();
					mWaterfallView.stopRefresh();
				} else {
					// Later pages go to the adapter only; itemlist is not reassigned.
					mAdapter.add(JsonParse.parseGuanzhuPic(obj.toString()));
					mAdapter.notifyDataSetChanged();
					mWaterfallView.stopLoadMore();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guan_zhu);
		init();
	}

	private void init() {
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_stub)
				.showImageOnFail(R.drawable.ic_stub).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		optionsImage = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.gerenshijiao)
				.showImageOnFail(R.drawable.gerenshijiao).showImageOnLoading(R.drawable.gerenshijiao).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		tuijianBut = (Button) findViewById(R.id.button);
		tuijianBut.setOnClickListener(this);
		mWaterfallView = (XListView) findViewById(R.id.list);
		mWaterfallView.setXListViewListener(this);
		mAdapter = new ConvertViewAdapter<Picture>(getLayoutInflater(), this);
		mWaterfallView.setAdapter(mAdapter);
		setHight();
		ifJsonArray();
	}

	private void ifJsonArray() {
		ACache mCache = ACache.get(this);
		JSONArray mCacehejsonarry = mCache.getAsJSONArray("GuanZhuActivity");
		String guanzhutotalPage = mCache.getAsString("newguanzhupicpage");
		// Both the cached list and its page count must be present; if either is missing, page 1
		// comes from the server.
		if (mCacehejsonarry == null || guanzhutotalPage == null) {
			getList(false);
		} else {
			itemlist = JsonParse.parseNewGuanzhuPicArray(mCacehejsonarry);
			// The cached count must be a decimal integer string, otherwise Integer.valueOf throws.
			// page stays 1, so the next load-more asks for page 2.
			totalpage = Integer.valueOf(guanzhutotalPage);
			setPaging();
			mAdapter.clear();
			mAdapter.update(itemlist);
			mAdapter.notifyDataSetChanged();
		}
	}

	/** 多于一页时才能加载更多 */
	private void setPaging() {
		// For example, totalpage 1 turns off both pull-to-load and HaveLine, while 2 or more turns
		// both on.
		mWaterfallView.setPullLoadEnable(totalpage > 1);
		mWaterfallView.HaveLine = totalpage > 1;
	}

	/**
	 * 列表区域高度：屏幕高度减去主页顶部栏、推荐按钮和20px
	 */
	private void setHight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The top bar is measured from a freshly inflated main-page layout, not from anything on
		// screen, and UNSPECIFIED specs give its natural height.
		LinearLayout ll = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_new_main_page, null)
				.findViewById(R.id.top);
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		ll.measure(w, h);
		tuijianBut.measure(w, h);
		RelativeLayout pulinear = (RelativeLayout) findViewById(R.id.pubu_linear);
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) pulinear.getLayoutParams();
		// For example, a 1920 px screen with a 150 px top bar and a 100 px button leaves 1920 -
		// 270 = 1650 px.
		linearParams.height = dm.heightPixels - (ll.getMeasuredHeight() + tuijianBut.getMeasuredHeight() + 20);
		pulinear.setLayoutParams(linearParams);
	}

	private void getList(boolean isloading) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("pageno", String.valueOf(page)));
		nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
		new HttpUtil_GetAsytask(this, nameValuePairs,
				"http://mobile.photoapp.example/index.php?module=api&action=home&cmd=attentionlist", isloading,
				guanzhuHandler).execute();
	}

	@Override
	public void onRefresh() {
		page = 1;
		getList(false);
	}

	@Override
	public void onLoadMore() {
		page++;
		// For example, with totalpage 3, a load-more on page 3 moves page to 4 and only turns off
		// pull-to-load; a refresh sets page back to 1.
		if (page <= totalpage) {
			getList(false);
		} else {
			mWaterfallView.setPullLoadEnable(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button:
			startActivityForResult(new Intent(this, TuiJianActivity.class), 0);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads on every return, whatever requestCode and resultCode are.
		super.onActivityResult(requestCode, resultCode, data);
		// 从推荐用户回来后关注的人可能变了，重新加载第一页
		page = 1;
		getList(true);
	}

	@Override
	public void bindView(View v, final int position, Picture picture) {
		TextView textusername = (TextView) v.findViewById(R.id.picuser);
		TextView picText = (TextView) v.findViewById(R.id.picText);
		// String.valueOf shows a null author as the text null; the gray font applies only to the
		// 发布 suffix.
		textusername.setText(Html.fromHtml(String.valueOf(picture.getAuthor()) + "<font color=\"#7c7c7c\">" + "发布"));
		picText.setText(String.valueOf(picture.getDesc()));
		imageLoader.displayImage(picture.getAvatar(), (ImageView) v.findViewById(R.id.image), optionsImage);

		int screenW = Utils.getWidth(this);
		LinearLayout ll = (LinearLayout) v.findViewById(R.id.llImgsrc);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll.getLayoutParams();
		// 关注列表不带图片宽高，格子固定为半屏宽、300高
		linearParams.height = 300;
		linearParams.width = screenW / 2;
		ScaleImageView iv = new ScaleImageView(this);
		iv.setImageWidth(screenW / 2);
		iv.setImageHeight(300);
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ll.setLayoutParams(linearParams);
		// Clearing first keeps exactly one image view in the container, even when bindView runs
		// again on the same row.
		ll.removeAllViews();
		ll.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The "-200" part of the URL is replaced with the half width, so a 1080 px screen gives
		// "-540"; a URL without that part is loaded unchanged.
		imageLoader.displayImage(picture.getSrc().replace("-200", "-" + screenW / 2), iv, options);
		ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GuanZhuActivity.this, ImageInfo.class);
				// Passes the list as it is, along with the tapped position; LinkedList and Picture
				// are both Serializable, so the cast holds.
				intent.putExtra("imagelist", (Serializable) itemlist);
				intent.putExtra("picInt", position);
				startActivity(intent);
			}
		});
	}

	@Override
	public View newView(LayoutInflater inflater, Picture picture) {
		return inflater.inflate(R.layout.main_page_pic_item, null);
	}

	@Override
	public void releaseView(View view, Picture picture) {
	}
}
