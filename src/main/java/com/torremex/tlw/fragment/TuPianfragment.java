/*
 * Shows the logged-in user's pictures as a paged, pull-to-refresh XListView backed by a
 * ConvertViewAdapter, with this fragment building and filling each row. On creation, init sizes
 * the list area and then fills it from ACache if a cached array and a total page count are both
 * present; otherwise it requests page 1 from the server. Pull-to-refresh resets page to 1 and
 * load-more advances it. Replies arrive in tupianHandler, which replaces the list for page 1 and
 * appends for later pages. The shared page and totalPage fields tie these steps together.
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

public class TuPianfragment extends ZiFragment implements View.OnClickListener,
		ViewBuilderDelegate<Picture> {
	protected ConvertViewAdapter<Picture> mAdapter;
	protected XListView mWaterfallView = null;
	/**
	 * Holds the rows set by a first-page reply or by the cache. bindView also hands this whole
	 * list to the picture detail screen.
	 */
	private List<Picture> itemlist = new LinkedList<Picture>();
	/**
	 * Page number sent as pageno. It starts at 1, onLoadMore raises it, onRefresh resets it, and
	 * the handler lowers it when a later page fails.
	 */
	private int page = 1;
	/**
	 * Stays 0 until a first-page reply or the cache sets it. An early onLoadMore therefore moves
	 * page to 2, finds 2 > 0 and switches load-more off.
	 */
	private int totalPage;
	/**
	 * Options for the pictures: stretched to the view, a 200 ms fade-in, and the ic_stub image for
	 * an empty URI or a failure.
	 */
	private DisplayImageOptions options;
	/**
	 * Options for the avatar: rounded corners of radius 10, with gerenshijiao shown while loading,
	 * on failure and for an empty URI.
	 */
	private DisplayImageOptions optionsImage;
	private LayoutInflater inflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_tu_pian, null);
		init(view, savedInstanceState);
		return view;
	}

	@Override
	public void onClick(View view) {

	}

	/**
	 * Only what 0 is handled, and msg.obj carries the raw reply text. A null obj is treated as a
	 * failed request.
	 */
	Handler tupianHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Object obj = msg.obj;
				if (obj == null) {
					setToast(getResources().getString(R.string.toast_net));
					if (page > 1) {
						page--;
					}

					mWaterfallView.stopRefresh();
					mWaterfallView.stopLoadMore();
					
				} else {
					// If the last known total is a single page, any reply is handled as page 1, so
					// the list is replaced rather than appended.
					if (totalPage == 1) {
						page = 1;
					}
					if (page == 1) {
						// If the reply has no totalpage or is not a JSON object, the exception is
						// printed and totalPage keeps its earlier value.
						try {
							totalPage = new JSONObject(obj.toString())
									.getInt("totalpage");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// With totalpage 1, load-more and its line are hidden; with totalpage 3,
						// both are shown.
						if (totalPage < 2) {
							mWaterfallView.setPullLoadEnable(false);
							mWaterfallView.HaveLine = false;
						} else {
							mWaterfallView.setPullLoadEnable(true);
							mWaterfallView.HaveLine = true;
						}
						itemlist = JsonParse.parseGeRenTuPianFragment(obj.toString(),getActivity());
						loadPicture();
						mWaterfallView.stopRefresh();
					} else {
						// Later pages are parsed with parseMainPic and added to the adapter's
						// rows; itemlist is left as it is.
						mAdapter.add(JsonParse.parseMainPic(obj.toString()));
						mAdapter.notifyDataSetChanged();
						mWaterfallView.stopLoadMore();
					}
				}

				break;
			}

		}
	};

	protected void loadPicture() {
		mAdapter.update(itemlist);
		mAdapter.notifyDataSetChanged();
	}
	/**
	 * Sets the list container's height to the screen height minus two headers: the top row of
	 * activity_new_main_page (inflated here only to be measured) and the host activity's toptop
	 * view, less 10 px. For example, 1920 - 150 - 200 - 10 = 1560 px.
	 */
	private void setHight(View view){
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenH = dm.heightPixels;
		LayoutInflater from = LayoutInflater.from(getActivity());
		View mainPage = from.inflate(R.layout.activity_new_main_page, null);
		LinearLayout ll = (LinearLayout) mainPage.findViewById(R.id.top);
		// UNSPECIFIED specs of size 0 make each view report its natural height, since neither has
		// been laid out.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		ll.measure(w, h);
		int height = ll.getMeasuredHeight();	
		RelativeLayout pulinear = (RelativeLayout)view.findViewById(R.id.pubu_linear);
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) pulinear.getLayoutParams();
		RelativeLayout	 gerentop = (RelativeLayout)getActivity().findViewById(R.id.toptop);		
		gerentop.measure(w, h);
		int gerentoph = gerentop.getMeasuredHeight();
		linearParams.height = (screenH - height)-gerentoph-10;
		linearParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		pulinear.setLayoutParams(linearParams);
	}
	private void init(View view, Bundle savedInstanceState) { // 初始化控件
		inflater = LayoutInflater.from(getActivity());
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.showImageForEmptyUri(R.drawable.ic_stub).considerExifParams(true)
				.showImageOnFail(R.drawable.ic_stub).cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(200, false, false, false))
				.build();
		optionsImage = new DisplayImageOptions.Builder()
		.resetViewBeforeLoading(true)
		.showImageForEmptyUri(R.drawable.gerenshijiao).considerExifParams(true)
		.showImageOnFail(R.drawable.gerenshijiao)
		.showImageOnLoading(R.drawable.gerenshijiao)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.cacheInMemory(true).cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new RoundedBitmapDisplayer(10)).build();
		// The list id comes from the com.huewu.pla.lib resources, not from the app's own R.
		mWaterfallView = (XListView) view
				.findViewById(com.huewu.pla.lib.R.id.list);
		setHight(view);
		mWaterfallView.setXListViewListener(this);
		mWaterfallView.setPullLoadEnable(true);
		// The adapter calls newView to create rows and bindView to fill them, with this fragment
		// as the delegate.
		mAdapter = new ConvertViewAdapter<Picture>(
				getLayoutInflater(savedInstanceState), this);
		mWaterfallView.setAdapter(mAdapter);

		// Runs after the adapter is attached, because both branches of ifJsonArray feed or refresh
		// that adapter.
		ifJsonArray();
	}

	/**
	 * Cached rows are used only when both keys are present. The list is then shown and load-more
	 * is set without any request. Otherwise the current page, which is 1 on first creation, is
	 * fetched.
	 */
	private void ifJsonArray() {
		ACache mCache = ACache.get(getActivity());
		JSONArray mCacehejsonarry = mCache.getAsJSONArray("GeRenTuPianJsonArray");
		String gerentupiantotalPage = mCache.getAsString("gerenshijiaotupiantotalPage");
		if(mCacehejsonarry != null && gerentupiantotalPage !=null){
			itemlist = JsonParse.parseGeRenTuPianFragmentArray(mCacehejsonarry);
			totalPage = Integer.valueOf(gerentupiantotalPage);
			if (Integer.valueOf(gerentupiantotalPage) < 2) {
				mWaterfallView.setPullLoadEnable(false);
				mWaterfallView.HaveLine = false;
			} else {
				mWaterfallView.setPullLoadEnable(true);
				mWaterfallView.HaveLine = true;
			}
			mAdapter.clear();
			mAdapter.update(itemlist);
			mAdapter.notifyDataSetChanged();
			mWaterfallView.stopRefresh();
		}else{
			getList(false);
		}
	}
	/**
	 * Going back to page 1 makes the reply replace the list and re-read the total page count.
	 */
	public void onRefresh() {
		page = 1;
		getList(false);
	}

	public void onLoadMore() {
		super.onLoadMore();
		// The page is advanced before the bound check. Past the last page it goes back and
		// loading is switched off. Only onRefresh resets it to 1.
		page++;
		if (page <= totalPage) {

			getList(false);
		} else {
			page--;
			mWaterfallView.setPullLoadEnable(false);
		}
	}

	/**
	 * Requests one page of 10 items with type 1 and the stored user id sent as shopid, and routes
	 * the reply to tupianHandler. Every caller here passes false.
	 */
	private void getList(boolean isloading) {// 获取列表
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(1)));
		nameValuePairs.add(new BasicNameValuePair("shopid", String.valueOf(UILApplication.getInstance().getUserMessage().getUserId())));
		nameValuePairs.add(new BasicNameValuePair("pageno", String.valueOf(page)));
		nameValuePairs.add(new BasicNameValuePair("pagesize", String
				.valueOf(10)));
		Log.i("page", String.valueOf(page));
		new HttpUtil_GetAsytask(getActivity(), nameValuePairs,
				"http://app.example/index.php?module=api&action=home&cmd=photolist", isloading, tupianHandler).execute();
	}

	/**
	 * The name and avatar shown come from the user held by UILApplication, not from the picture.
	 * The picture is sized to half the screen width while keeping its aspect ratio.
	 */
	@Override
	public void bindView(View itemView, final int position, final Picture picture) {
		TextView textusername = (TextView)itemView.findViewById(R.id.picuser);
		TextView picText = (TextView)itemView.findViewById(R.id.picText);
		String html = "<font color=\"#7c7c7c\">发布";
		textusername.setText(Html.fromHtml(UILApplication.getInstance().getUserMessage().getUsernickname()+html));
		picText.setText(String.valueOf(picture.getDesc()));
		LinearLayout ll = (LinearLayout) itemView.findViewById(R.id.llImgsrc);
		 DisplayMetrics dm = new DisplayMetrics();
		 getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		 
		    int screenW = dm.widthPixels;
		 LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)ll.getLayoutParams();
		//取控件当前的布局参数
		 linearParams.height = (int) (screenW/2*(Double.valueOf(picture.getHight())/Double.valueOf(picture.getWidth())));// 控件的高强制设，单位pix
		 linearParams.width = screenW/2;// 控件的宽强制设

		HairInWidthImageView iv = new HairInWidthImageView(getActivity(),Double.valueOf(picture.getWidth()),Double.valueOf(picture.getHight()));
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ll.setLayoutParams(linearParams);
		// A recycled row still holds the previous image view, so it is removed before the new one
		// is added.
		ll.removeAllViews();
		ll.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		ImageView Useriv = (ImageView)itemView.findViewById(R.id.image);
		iv.setTag(picture.getSrc());
		imageLoader.displayImage(UILApplication.getInstance().getUserMessage().getUseravatar(),
				Useriv, optionsImage);
		// The "-200" part of the URL is replaced with "-" plus the half width, for example "-540"
		// on a 1080 px screen.
		imageLoader.displayImage(picture.getSrc().replace("-200", "-"+screenW/2), iv,
				options);
		ll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View clicked) {
				switch (clicked.getId()) {
				case R.id.llImgsrc:
					Intent intent = new Intent(getActivity(), ImageInfo.class);
					// The whole itemlist and the tapped index are passed. The host is cast to
					// GeRenShiJiaoActivity and told to keep itself before the new screen starts.
					intent.putExtra("imagelist", (Serializable) itemlist);
					intent.putExtra("picInt", position);
					((GeRenShiJiaoActivity)getActivity()).setKeepActivity(true);
					startActivity(intent);
				}
			}

		});
		RelativeLayout rbottom = (RelativeLayout)itemView.findViewById(R.id.bottem);
		rbottom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View clicked) {
				// Opens OtherGeRenShiJiaoActivity for the picture's uid, with the type set to
				// OTHER.
				Intent intent = new Intent(getActivity(), OtherGeRenShiJiaoActivity.class);
				intent.putExtra("GERENSHIJIAO_TYPE", "OTHER");
				intent.putExtra("USER_TYPE", String.valueOf(picture.getUid()));
				((GeRenShiJiaoActivity)getActivity()).setKeepActivity(true);
				startActivity(intent);
				
			}
		});
		iv.invalidate();
	}

	@Override
	public View newView(LayoutInflater inflater, Picture picture) {
		return inflater.inflate(R.layout.pic_item, null);
	}

	@Override
	public void releaseView(View view, Picture object) {
	}

}
