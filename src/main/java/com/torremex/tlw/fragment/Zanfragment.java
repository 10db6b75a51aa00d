/*
 * Shows a waterfall of pictures, fetched ten per page for the current user's shop id, with
 * pull-to-refresh and pull-to-load-more. init builds the image options, sizes the list container
 * and attaches a delegate-driven adapter. ifJsonArray then fills the list from cached JSON and a
 * cached page count, or requests page 1 if either is missing. getlist sends requests to
 * zanHandler. On page 1 the handler reads totalpage, replaces itemlist and switches load-more on
 * or off; on later pages it appends through the adapter. bindView sizes each cell to half the
 * screen width at the picture's aspect ratio and loads the images through imageLoader.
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

import com.lurencun.android.adapter.ConvertViewAdapter;
import com.lurencun.android.adapter.ViewBuilderDelegate;
import com.torremex.tlw.getpicmainview.GeRenShiJiaoActivity;
import com.torremex.tlw.getpicmainview.ImageInfo;
import com.torremex.tlw.getpicmainview.OtherGeRenShiJiaoActivity;
import com.torremex.tlw.getpicmainview.R;
import com.torremex.tlw.http.HttpUtil_GetAsytask;
import com.torremex.tlw.jsonParse.JsonParse;
import com.torremex.tlw.model.Picture;
import com.torremex.tlw.util.ACache;
import com.torremex.tlw.util.UILApplication;
import com.torremex.tlw.util.XListView;
import com.torremex.tlw.widget.HairInWidthImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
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

public class Zanfragment extends ZiFragment implements View.OnClickListener,
		ViewBuilderDelegate<Picture> {
	private int page = 1;
	/**
	 * Page count taken from the response or the cache. It is 0 until one of them sets it, so
	 * onLoadMore sends no request before then.
	 */
	private int totalPage;
	private List<Picture> itemlist = new LinkedList<Picture>();
	private LayoutInflater inflater;
	protected ConvertViewAdapter<Picture> mAdapter;
	protected XListView mWaterfallView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_zan, null);
		init(view, savedInstanceState);

		return view;
	}

	/**
	 * Sets the height of pubu_linear to the screen height minus three amounts: the natural height
	 * of the "top" bar in activity_new_main_page, the height of the activity's toptop view, and 10
	 * px. For example, 1920 - 150 - 200 - 10 = 1560.
	 */
	private void setHight(View view) {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int h_screen = dm.heightPixels;
		LinearLayout ll = (LinearLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.activity_new_main_page, null) // item为需要获取高度的布局
				.findViewById(R.id.top); // top一个您为布局文件中id为“top”的LinearLayout布局
		
		// Measure specs of UNSPECIFIED with size 0 let measure report each layout's natural size
		// without a parent constraint.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// 经过下面这个函数的确定宽高后，下面这两条语句就是成功获取宽高
		ll.measure(w, h);
		ll.getMeasuredWidth();
		int height = ll.getMeasuredHeight();
		RelativeLayout pulinear = (RelativeLayout) view.findViewById(R.id.pubu_linear);
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) pulinear
				.getLayoutParams();
		// toptop is looked up in the host activity, not in this fragment's view, so the activity's
		// layout must already contain it when init runs.
		RelativeLayout gerentop=(RelativeLayout) getActivity().findViewById(R.id.toptop);
		gerentop.measure(w, h);
		int gerentoph=gerentop.getMeasuredHeight();
		linearParams.height = h_screen - height-gerentoph-10;
		linearParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		pulinear.setLayoutParams(linearParams);
	}

	private DisplayImageOptions options;
	private DisplayImageOptions optionsImage;

	private void init(View view, Bundle savedInstanceState) {
		inflater = LayoutInflater.from(getActivity());
		// Options for the pictures: a stub image when the URI is empty or loading fails, caching
		// in memory and on disk, RGB_565 decoding at two bytes per pixel, and a 200 ms fade-in.
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.showImageForEmptyUri(R.drawable.ic_stub) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.ic_stub) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.displayer(new FadeInBitmapDisplayer(200, false, false, false))
				// 设置图片渐显的时间
				.build(); // 构建完成

		// Options for avatars: the same placeholder while loading, when the URI is empty and on
		// failure; the view is reset before each load, and corners are rounded with radius 10.
		optionsImage = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.gerenshijiao)
				.showImageOnFail(R.drawable.gerenshijiao)
				.showImageOnLoading(R.drawable.gerenshijiao)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(10)).build();

		mWaterfallView = (XListView) view.findViewById(com.huewu.pla.lib.R.id.list);
		setHight(view);
		// Sends pull gestures to this fragment's onRefresh and onLoadMore.
		mWaterfallView.setXListViewListener(this);
		mWaterfallView.setPullLoadEnable(true);
		// The adapter calls back into newView, bindView and releaseView on this fragment to create
		// and fill each row.
		mAdapter = new ConvertViewAdapter<Picture>(getLayoutInflater(savedInstanceState), this);
		mWaterfallView.setAdapter(mAdapter);

		ifJsonArray();
	}

	/**
	 * Copies itemlist into the adapter and redraws the list.
	 */
	protected void loadPicture() {
		mAdapter.update(itemlist);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public View newView(LayoutInflater inflater, Picture data) {
		return inflater.inflate(
				com.torremex.tlw.getpicmainview.R.layout.pic_item, null);
	}

	@Override
	public void bindView(View view, final int position, final Picture picture) {
		TextView textusername = (TextView) view.findViewById(R.id.picuser);
		TextView picText = (TextView) view.findViewById(R.id.picText);
		// The author name is followed by a grey suffix, and the whole string is rendered through
		// Html.fromHtml.
		String text = "<font color=\"#7c7c7c\">发布";
		textusername.setText(Html.fromHtml(picture.getAuthor() + text));
		picText.setText(String.valueOf(picture.getDesc()));

		LinearLayout ll = (LinearLayout) view.findViewById(R.id.llImgsrc);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int w_screen = dm.widthPixels;
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll
				.getLayoutParams();
		// The cell is half the screen width, with height scaled by height/width. For example, on a
		// 1080 px screen a 400x600 picture gives 540 * 1.5 = 810.
		linearParams.height = (int) ((w_screen/2) * (Double.valueOf(picture
				.getHight()) / Double.valueOf(picture.getWidth())));// 比例

		linearParams.width = w_screen / 2;
		Log.i("height",
				(Double.valueOf(picture.getHight()) / Double.valueOf(picture.getWidth()))
						+ "");

		HairInWidthImageView iv = new HairInWidthImageView(getActivity(),
				Double.valueOf(picture.getWidth()),
				Double.valueOf(picture.getHight()));
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ll.setLayoutParams(linearParams);
		// A recycled row still holds the image view added on an earlier bind, so it is removed
		// before the new one is added; otherwise the images would stack up.
		ll.removeAllViews();
		ll.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		ImageView Useriv = (ImageView) view.findViewById(R.id.image);
		Log.i("pci_linkkkkkkkkk", picture.getSrc().replace("-200", "-360")+picture.getSrc()+"------"+w_screen);
		iv.setTag(picture.getSrc());

		imageLoader.displayImage(picture.getAvatar(), Useriv, optionsImage);

		// The "-200" in the picture URL is replaced with half the screen width. For example, 1080
		// px gives "-540", so the image is requested at a size that matches the cell.
		imageLoader.displayImage(picture.getSrc()
				.replace("-200", "-" + w_screen / 2), iv, options);

		ll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Passes the whole current list and the tapped position to ImageInfo. The casts
				// require itemlist to be serializable and the host to be a GeRenShiJiaoActivity.
				if (v.getId() == R.id.llImgsrc) {
					Intent intent = new Intent(getActivity(),
							ImageInfo.class);
					intent.putExtra("imagelist", (Serializable) itemlist);
					intent.putExtra("picInt", position);
					((GeRenShiJiaoActivity) getActivity()).setKeepActivity(true);
					startActivity(intent);
				}
			}
		});
		iv.invalidate();

		RelativeLayout rbottom = (RelativeLayout) view.findViewById(R.id.bottem);
		rbottom.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						OtherGeRenShiJiaoActivity.class);
				intent.putExtra("GERENSHIJIAO_TYPE", "OTHER");
				// Opens another user's view page with type OTHER and the picture author's uid as a
				// string.
				intent.putExtra("USER_TYPE", String.valueOf(picture.getUid()));
				((GeRenShiJiaoActivity)getActivity()).setKeepActivity(true);
				startActivity(intent);
			}
		});
		Log.i("dddd", "~~~~~~~~~");

	}

	@Override
	public void releaseView(View view, Picture data) {

	}

	/**
	 * Cached data is used only when both the JSON array and the total page count are present under
	 * their keys; otherwise page 1 is fetched from the network.
	 */
	private void ifJsonArray() {
		ACache mCache = ACache.get(getActivity());
		JSONArray mCacehejsonarry = mCache.getAsJSONArray("gerenshijiaozanjsonarray");
		String gerenzantotalPage =mCache.getAsString("gerenshijiaozantotalPage");

		if (mCacehejsonarry != null && gerenzantotalPage != null) {
			itemlist = JsonParse.parseGeRenShiJiaoZanFragmentArray(mCacehejsonarry);
			totalPage = Integer.valueOf(gerenzantotalPage);
			// With fewer than 2 pages there is nothing to pull for, so load-more and HaveLine are
			// turned off.
			if (Integer.valueOf(gerenzantotalPage) < 2) {
				mWaterfallView.setPullLoadEnable(false);
				mWaterfallView.HaveLine = false;
			} else {

				mWaterfallView.setPullLoadEnable(true);
				mWaterfallView.HaveLine = true;
			}
			// The adapter is cleared before update so cached items replace any rows already shown.
			mAdapter.clear();
			mAdapter.update(itemlist);
			mAdapter.notifyDataSetChanged();
			mWaterfallView.stopRefresh();
		} else {
			getlist(false);
		}
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// A refresh always restarts from page 1, and the handler then replaces the list instead of
		// appending to it.
		page = 1;
		getlist(false);
	}

	@Override
	public void onLoadMore() {
		// page is advanced before the check: with totalPage 3, a pull from page 3 only turns off
		// pull-loading, sends no request and leaves page at 3.
		page = page + 1;
		if (page <= totalPage) {
			getlist(false);
		} else {
			page = page - 1;
			mWaterfallView.setPullLoadEnable(false);
		}
	}

	/**
	 * isloading is passed to the async task as its flag; every call in this class passes false.
	 */
	private void getlist(boolean isloading) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// shopid is the current user's id from the application singleton, so that user data must
		// be loaded before any request is sent.
		nameValuePairs.add(new BasicNameValuePair("shopid", String
				.valueOf(UILApplication.getInstance().getUserMessage()
						.getUserId())));
		nameValuePairs.add(new BasicNameValuePair("pageno", String
				.valueOf(page)));
		nameValuePairs.add(new BasicNameValuePair("pagesize", String
				.valueOf(10)));
		Log.i("page", "" + page);
		new HttpUtil_GetAsytask(getActivity(), nameValuePairs,
				"http://mobile.appserver.example/index.php?module=api&action=home&cmd=bumplist", isloading, zanHandler)
				.execute();
	}

	Handler zanHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				Object obj = msg.obj;
				if (obj == null) {
					setToast(getResources().getString(R.string.toast_net));
					// On failure, the page advanced by onLoadMore is rolled back, and both
					// spinners are stopped so the list does not stay in a loading state.
					if (page > 1) {
						page = page - 1;
					}
					mWaterfallView.stopRefresh();
					mWaterfallView.stopLoadMore();
				} else {
					// With a single known page, any response is treated as page 1, so it replaces
					// the list instead of being appended.
					if (totalPage == 1) {
						page = 1;
					}
					if (page == 1) {
						// If totalpage cannot be parsed, totalPage keeps its earlier value and the
						// list is still replaced.
						try {
							totalPage = new JSONObject(obj.toString())
									.getInt("totalpage");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						itemlist = JsonParse
								.parseGeRenShiJiaoZanFragment(obj.toString(),
										getActivity());
						if (totalPage < 2) {
							mWaterfallView.setPullLoadEnable(false);
							mWaterfallView.HaveLine = false;
						} else {

							mWaterfallView.setPullLoadEnable(true);
							mWaterfallView.HaveLine = true;
						}
						loadPicture();
						// 获取第一页数据
						mWaterfallView.stopRefresh();
					} else {
						// Later pages are appended through the adapter into itemlist.
						mAdapter.add(JsonParse.parseZanPic(obj.toString()));
						mAdapter.notifyDataSetChanged();
						// Only the load-more footer is stopped here, because this branch runs only
						// for pages after the first.
						mWaterfallView.stopLoadMore();
					}
				}
				break;

			default:
				break;
			}
		};

	};
}
