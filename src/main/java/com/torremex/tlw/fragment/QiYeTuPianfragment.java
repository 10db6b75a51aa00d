/*
 * Shows the current user's pictures as a paged, pull-to-refresh list and opens a picture viewer
 * when a tile is tapped. init builds the image options and sizes the list area from the screen and
 * header heights. It then sets itself as both the list listener and the adapter's view builder,
 * and requests page 1. getList sends the page request with tupianHandler as the callback; the
 * handler replaces the list for page 1, which also reads totalpage, and appends the list for later
 * pages. page and totalpage are shared by onLoadMore, onRefresh and the handler, which steps page
 * back when a later page fails.
 */
package com.torremex.tlw.fragment;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huewu.pla.lib.MultiColumnListView;
import com.lurencun.android.adapter.ConvertViewAdapter;
import com.lurencun.android.adapter.ViewBuilderDelegate;
import com.torremex.tlw.getpicmainview.ImageInfo;
import com.torremex.tlw.getpicmainview.R;
import com.torremex.tlw.getpicmainview.WeiShangPuActivity;
import com.torremex.tlw.http.HttpUtil_GetAsytask;
import com.torremex.tlw.jsonParse.JsonParse;
import com.torremex.tlw.model.Picture;
import com.torremex.tlw.util.UILApplication;
import com.torremex.tlw.util.XListView;
import com.torremex.tlw.widget.HairInWidthImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class QiYeTuPianfragment extends ZiFragment implements View.OnClickListener, ViewBuilderDelegate<Picture> {
	protected XListView mWaterfallView = null;
	/**
	 * Holds the parsed first page; it is handed to the adapter on page 1, and a tap sends it to
	 * the viewer.
	 */
	private List<Picture> itemlist = new LinkedList<Picture>();
	protected ConvertViewAdapter<Picture> mAdapter;
	/**
	 * A 1-based page number sent as pageno; onLoadMore advances it, onRefresh resets it and the
	 * handler steps it back on failure.
	 */
	private int page = 1;
	/**
	 * Read only from a first-page reply, so it is 0 until then. A pull before then makes page 2,
	 * which is above 0, so page goes back to 1.
	 */
	private int totalpage;
	private LayoutInflater inflater;
	/**
	 * Used for the picture tiles; optionsImage is for the user logo with rounded corners of radius
	 * 10. The logo shows one placeholder while loading, on an empty URI and on failure.
	 */
	private DisplayImageOptions options;
	private DisplayImageOptions optionsImage;

	/**
	 * page is advanced before the check. After the last page it goes back to totalpage, and later
	 * pulls do nothing until onRefresh sets it back to 1.
	 */
	@Override
	public void onLoadMore() {
		super.onLoadMore();
		page++;
		if (page <= totalpage) {
			getList(false);
		} else {
			page--;
			mWaterfallView.setPullLoadEnable(false);
			return;
		}
	}

	// 图片加载
	protected void loadPicture() {
		// Sets a second load-more listener on the list itself. It uses the same advance-then-check
		// as onLoadMore, but on the last page it only steps page back and leaves pull-to-load
		// enabled.
		mWaterfallView.setOnLoadMoreListener(new MultiColumnListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				page++;
				if (page <= totalpage) {
					getList(false);
				} else {
					page--;
				}
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without a parent, so container supplies no layout params to its
		// root.
		View view = inflater.inflate(R.layout.activity_tu_pian, null);
		init(view, savedInstanceState);
		return view;
	}

	@Override
	public void onClick(View v) {

	}

	private void init(View view, Bundle savedInstanceState) {
		inflater = LayoutInflater.from(getActivity());
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_stub)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).showImageOnFail(R.drawable.ic_stub)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		optionsImage = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.gerenshijiao).showImageOnFail(R.drawable.gerenshijiao)
				.showImageOnLoading(R.drawable.gerenshijiao).cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(10))
				.build();
		// Must run while the host activity already shows R.id.toptop, because setHight measures
		// that view through getActivity().
		setHight(view);
		mWaterfallView = (XListView) view.findViewById(com.huewu.pla.lib.R.id.list);
		// The fragment receives refresh and load-more callbacks from the list, and builds and
		// binds rows for the adapter through newView and bindView.
		mWaterfallView.setXListViewListener(this);
		mAdapter = new ConvertViewAdapter<Picture>(getLayoutInflater(savedInstanceState), this);
		mWaterfallView.setAdapter(mAdapter);
		// page starts at 1, so the first request always asks for the first page.
		getList(false);
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// Setting page back to 1 makes the handler treat the reply as a first page, so it rereads
		// totalpage and hands the adapter a fresh list.
		page = 1;
		getList(false);
	}

	Handler tupianHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only what == 0 is handled; obj carries the response text, or null when the request
			// failed.
			case 0:
				Object obj = msg.obj;
				if (obj == null) {
					setToast(getResources().getString(R.string.toast_net));
					if (page > 1) {
						page--;
					}
					mWaterfallView.stopRefresh();
					mWaterfallView.stopLoadMore();
					break;
				}
				if (page == 1) {
					try {
						// If parsing fails, the stack trace is printed and totalpage keeps its old
						// value, which is 0 before the first success. That value still decides
						// whether pull-to-load is enabled below.
						JSONObject jsonObject = new JSONObject(obj.toString());
						totalpage = jsonObject.getInt("totalpage");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					itemlist = JsonParse.parseMainPic(obj.toString());
					// With fewer than 2 pages, pull-to-load is turned off and HaveLine cleared; a
					// totalpage of 3, for example, turns both on.
					if (totalpage < 2) {
						mWaterfallView.setPullLoadEnable(false);
						mWaterfallView.HaveLine = false;
					} else {
						mWaterfallView.setPullLoadEnable(true);
						mWaterfallView.HaveLine = true;
					}
					mAdapter.update(itemlist);
					mAdapter.notifyDataSetChanged();
					mWaterfallView.stopRefresh();
				} else {
					// Later pages are appended through the adapter into itemlist.
					mAdapter.add(JsonParse.parseMainPic(obj.toString()));
					mAdapter.notifyDataSetChanged();
					mWaterfallView.stopLoadMore();
				}
				break;
			}
		}
	};

	private void getList(boolean isloading) {
		// The query sends type 2, shopid set to the logged-in user's id, pageno set to the current
		// page and pagesize 10.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(2)));
		nameValuePairs.add(new BasicNameValuePair("shopid", String.valueOf(UILApplication.getInstance()
				.getUserMessage().getUserId())));
		nameValuePairs.add(new BasicNameValuePair("pageno", String.valueOf(page)));
		nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
		Log.i("page", String.valueOf(page));
		// The reply arrives later through tupianHandler, so this returns before any data is shown;
		// isloading is passed through unchanged.
		new HttpUtil_GetAsytask(getActivity(), nameValuePairs,
				"http://mobile.app.example/index.php?module=api&action=home&cmd=photolist", isloading, tupianHandler)
				.execute();
	}

	// 计算瀑布流区域的高度
	private void setHight(View view) {
		DisplayMetrics dm = new DisplayMetrics();
		// The list height is the screen height minus the measured top bar of
		// activity_new_main_page, minus the host's toptop view, minus 10 px.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenH = dm.heightPixels;
		// This layout is inflated only to measure its top bar and is never attached.
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.activity_new_main_page, null);
		LinearLayout ll = (LinearLayout) v.findViewById(R.id.top);
		// UNSPECIFIED specs let each bar report its natural height without a parent constraint.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		ll.measure(w, h);
		int toph = ll.getMeasuredHeight();
		RelativeLayout pulinear = (RelativeLayout) view.findViewById(R.id.pubu_linear);
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) pulinear.getLayoutParams();

		RelativeLayout gerentop = (RelativeLayout) getActivity().findViewById(R.id.toptop);
		gerentop.measure(w, h);
		int gerentoph = gerentop.getMeasuredHeight();
		// For example, 1920 − 150 − 200 − 10 gives 1560 px.
		linearParams.height = (screenH - toph - gerentoph - 10);
		linearParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		pulinear.setLayoutParams(linearParams);
	}

	@Override
	public void bindView(View view, final int position, Picture item) {
		TextView textusername = (TextView) view.findViewById(R.id.picuser);
		TextView picText = (TextView) view.findViewById(R.id.picText);
		// The suffix is appended after the company name and rendered with Html.fromHtml, so it
		// appears in grey.
		String text = "<font color=\"#7c7c7c\">发布";
		textusername.setText(Html.fromHtml(UILApplication.getInstance().getUserMessage().getUsercorpname() + text));
		picText.setText(String.valueOf(item.getDesc()));
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.llImgsrc);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll.getLayoutParams();
		// The tile is half the screen wide, and its height keeps the picture's aspect ratio. At
		// screenW 1080 the width is 540, and a picture 400 wide and 600 high gets 540 × 1.5 = 810.
		linearParams.height = (int) ((screenW / 2)
				* (Double.valueOf(item.getHight()) / Double.valueOf(item.getWidth())));
		linearParams.width = screenW / 2;
		final HairInWidthImageView iv = new HairInWidthImageView(getActivity(), Double.valueOf(item.getWidth()),
				Double.valueOf(item.getHight()));
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);

		ll.setLayoutParams(linearParams);
		// A recycled row still holds the previous image view, so it is removed before the new one
		// is added.
		ll.removeAllViews();
		ll.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		ImageView userIv = (ImageView) view.findViewById(R.id.image);
		iv.setTag(item.getSrc());
		imageLoader.displayImage(UILApplication.getInstance().getUserMessage().getLogo(), userIv, optionsImage);

		// Each "-200" in the source URL becomes "-" plus half the screen width, for example "-540"
		// on a screen 1080 px wide.
		imageLoader.displayImage(item.getSrc().replace("-200", "-" + screenW / 2), iv, options);

		ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.llImgsrc) {
					Intent intent = new Intent(getActivity(), ImageInfo.class);
					// The viewer gets the whole itemlist, which LinkedList makes Serializable,
					// plus the tapped position. The host activity must be a WeiShangPuActivity, or
					// the cast throws ClassCastException.
					intent.putExtra("imagelist", (Serializable) itemlist);
					intent.putExtra("picInt", position);
					((WeiShangPuActivity) getActivity()).setKeepActivity(true);
					startActivity(intent);
				}
			}
		});
		iv.invalidate();
	}

	@Override
	public View newView(LayoutInflater layoutInflater, Picture item) {
		// Inflated without a parent; bindView fills in its content.
		return layoutInflater.inflate(R.layout.pic_item, null);
	}

	@Override
	public void releaseView(View view, Picture item) {

	}

}
