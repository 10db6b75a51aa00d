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
import android.widget.Toast;

import com.huewu.pla.lib.MultiColumnListView;
import com.lurencun.android.adapter.ConvertViewAdapter;
import com.lurencun.android.adapter.ViewBuilderDelegate;
import com.torremex.tlw.getpicmainview.ImageInfo;
import com.torremex.tlw.getpicmainview.OtherGeRenShiJiaoActivity;
import com.torremex.tlw.getpicmainview.R;
import com.torremex.tlw.http.HttpUtil_GetAsytask;
import com.torremex.tlw.jsonParse.JsonParse;
import com.torremex.tlw.model.Picture;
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

public class GoSearchTuPianfragment extends ZiFragment implements
		View.OnClickListener, ViewBuilderDelegate<Picture> {
	private LayoutInflater inflater;
	protected XListView mWaterfallView = null;
	private List<Picture> itemlist = new LinkedList<Picture>();
	/**
	 * 1-based page number sent as pageno; moved back by the handler after a failed later-page
	 * request.
	 */
	private int page = 1;
	/**
	 * 0 until a first-page response is parsed, so with load-more switched on at init, an early
	 * load-more computes page 2 > 0, shows the toast and disables load-more.
	 */
	private int totalpage; // 总页数
	protected ConvertViewAdapter<Picture> mAdapter;
	private DisplayImageOptions options, optionsImage; // DisplayImageOptions是用于设置图片显示的类

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_tu_pian, null);

		init(view, savedInstanceState);
		return view;
	}

	@Override
	public void onLoadMore() {
		page++;
		if (page <= totalpage) {
			getList(false);
		} else {
			page--;
			// Shown when the next page would be past totalpage.
			Toast.makeText(getActivity(), "无数据..", Toast.LENGTH_SHORT).show();
			mWaterfallView.stopLoadMore();
			mWaterfallView.setPullLoadEnable(false);
		}
	}
	/**
	 * Installs a separate load-more listener that ends any refresh indicator and requests with
	 * isloading true.
	 */
	protected void loadPicture() {
		mWaterfallView.setOnLoadMoreListener(new MultiColumnListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				page++;
				if (page <= totalpage) {
					mWaterfallView.stopRefresh();
					getList(true);
				} else {
					page--;
					mWaterfallView.stopLoadMore();
				}
			}

		});
	}

	private void init(View view, Bundle savedInstanceState) {		
		inflater = LayoutInflater.from(getActivity());
		// Picture options stretch the bitmap to the target view, fall back to ic_stub on empty or
		// failed URIs, cache in memory and on disc and decode as RGB_565.
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.showImageForEmptyUri(R.drawable.ic_stub)
				.showImageOnFail(R.drawable.ic_stub).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Avatar options use the gerenshijiao drawable while loading, on failure and for empty
		// URIs, and draw the bitmap with rounded corners of radius 10.
		optionsImage = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.gerenshijiao)
		.showImageOnFail(R.drawable.gerenshijiao)
		.showImageOnLoading(R.drawable.gerenshijiao)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheInMemory(true)
		.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(10))// 是否设置为圆角，弧度为多少
		.build();
		mWaterfallView = (XListView) view.findViewById(com.huewu.pla.lib.R.id.list);
		mWaterfallView.setXListViewListener(this);
		// Load-more starts enabled before totalpage is known; the first-page response then sets it
		// from totalpage.
		mWaterfallView.setPullLoadEnable(true);
		mAdapter = new ConvertViewAdapter<Picture>(
				getLayoutInflater(savedInstanceState), this);
		mWaterfallView.setAdapter(mAdapter);
		getList(false);
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// Stops a pending load-more indicator before the reset, because the refresh response goes
		// down the page-1 branch, which only stops the refresh indicator.
		mWaterfallView.stopLoadMore();
		page = 1;
		getList(false);
	}

	// 按关键字请求图片
	private void getList(boolean isloading) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("kw", getActivity()
				.getIntent().getExtras().getString("keyword")));
		// page is read when the request is built; the handler later checks its value when the
		// response arrives.
		nameValuePairs.add(new BasicNameValuePair("pageno", String.valueOf(
				page)));
		nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(
				10)));
		Log.i("page", String.valueOf(page));
		new HttpUtil_GetAsytask(getActivity(), nameValuePairs,
				"http://mobile.tuxiang.example/index.php?module=api&action=photo&cmd=list", isloading, tupianHandler)
				.execute();

	}

	Handler tupianHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Object obj = msg.obj;
				if (obj == null) {
					// A failed first page keeps page at 1; a failed later page steps back so the
					// next load-more asks for it again.
					if (page > 1) {
						page--;
					}
					mWaterfallView.stopRefresh();
					mWaterfallView.stopLoadMore();
					break;
				}
				// Once the last known total is a single page, any response is handled as a first
				// page, replacing the list and rereading totalpage.
				if (totalpage == 1) {
					page = 1;
				}
				if (page == 1) {
					try {
						// A body that is not a JSON object or lacks an integer totalpage only
						// prints the exception, leaving totalpage unchanged.
						totalpage = (new JSONObject(obj.toString()))
								.getInt("totalpage");
					} catch (JSONException e) {
						e.printStackTrace();
					}// 总页数
					itemlist = JsonParse.parseSearchPic(obj.toString());

					// totalpage 0 or 1 hides load-more and HaveLine; 2 or more shows both.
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
					mAdapter.add(JsonParse.parseMainPic(obj.toString()));
					mAdapter.notifyDataSetChanged();
					mWaterfallView.stopLoadMore();
				}

				break;
			default:
				break;
			}

		}

	};

	// 填充ImageView数据的地方
	@Override
	public void bindView(View view, int position, final Picture item) {
		TextView textusername = (TextView) view.findViewById(R.id.picuser);
		TextView picText = (TextView) view.findViewById(R.id.picText);
		String text = "<font color=\"#7c7c7c\">发布";
		textusername.setText(Html.fromHtml(item.getAuthor() + text));
		picText.setText(String.valueOf(item.getDesc()));
		final LinearLayout ll = (LinearLayout) view
				.findViewById(R.id.llImgsrc);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll
				.getLayoutParams(); // 取控件当前的布局参数
		// Width is half the screen and height keeps the picture's ratio: screenW 1080, width 400,
		// hight 600 gives 540 * 1.5 = 810. A width of 0 gives Infinity, which the int cast turns
		// into Integer.MAX_VALUE.
		linearParams.height = (int) (screenW / 2 * (Double.valueOf(item
				.getHight()) / Double.valueOf(item.getWidth())));// 控件的高强制设
		linearParams.width = screenW / 2;// 控件的宽强制设
		HairInWidthImageView iv = new HairInWidthImageView(getActivity(),
				Double.valueOf(item.getWidth()),
				Double.valueOf(item.getHight()));
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ll.setLayoutParams(linearParams);
		// Clears the container so a view that is bound again holds only the new image view.
		ll.removeAllViews();
		ll.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		ImageView Useriv = (ImageView) view.findViewById(R.id.image);
		iv.setTag(item.getSrc());
		imageLoader.displayImage(item.getAvatar(), Useriv,
				optionsImage);
		// Requests the size that matches the cell by replacing "-200" in the URL with the
		// half-screen width; for screenW 1080 that is "-540".
		imageLoader.displayImage(
				item.getSrc().replace("-200", "-" + screenW / 2), iv, options);
		ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.llImgsrc) {
					Intent intent = new Intent(getActivity(), ImageInfo.class);
					// The cast throws ClassCastException unless the parsed list implements
					// Serializable. The list sent is the last first-page response with the pages appended since.
					intent.putExtra("imagelist", (Serializable) itemlist);
					// position is the index of the tapped item within the adapter's data.
					intent.putExtra("picInt", position);
					startActivity(intent);
				}
			}
		});
		RelativeLayout rbottom = (RelativeLayout) view
				.findViewById(R.id.bottem);
		rbottom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						OtherGeRenShiJiaoActivity.class);
				// Opens the other-user page with the picture author's uid converted to a String.
				intent.putExtra("GERENSHIJIAO_TYPE", "OTHER");
				intent.putExtra("USER_TYPE",
						String.valueOf(item.getUid()));
				startActivity(intent);
			}
		});
		iv.invalidate();
	}

	@Override
	public View newView(LayoutInflater inflater, Picture item) {
		return inflater.inflate(R.layout.pic_item, null);
	}

	@Override
	public void releaseView(View view, Picture item) {
	}

	@Override
	public void onClick(View v) {
	}
}
