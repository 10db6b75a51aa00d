/*
 * Shows a paged list of discovery albums, each with a name, a picture count and a cover image, and
 * opens the detail screen for the tapped album. On create it sizes the list container against the
 * screen. It then fills the list from ACache if both the cached array and page count exist, or
 * otherwise asks the server for page 1. Pull-to-refresh resets page to 1 and pull-up increments
 * it; both send a GET task whose reply comes back through tujiHandler, which replaces or appends
 * adapter items. The page and totalpage fields are shared by the pull callbacks and the handler,
 * so page must still hold the requested number when the reply arrives.
 */
package com.torremex.tlw.getpicmainview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lurencun.android.adapter.ConvertViewAdapter;
import com.lurencun.android.adapter.ViewBuilderDelegate;
import com.torremex.tlw.http.HttpUtil_GetAsytask;
import com.torremex.tlw.jsonParse.JsonParse;
import com.torremex.tlw.model.FaXian;
import com.torremex.tlw.util.ACache;
import com.torremex.tlw.util.XListView;
import com.torremex.tlw.widget.ScaleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaXianActivity extends AblistViewBaseActivity implements
		View.OnClickListener,ViewBuilderDelegate<FaXian> {
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	protected XListView mWaterfallView = null; // 瀑布流，
	protected ConvertViewAdapter<FaXian> mAdapter;
	
	/**
	 * Holds the page-1 reply or the cached array and is what loadPicture hands to the adapter;
	 * later pages go straight to the adapter without touching this list.
	 */
	private List<FaXian> itemlist=new LinkedList<FaXian>();
	private List<FaXian> PicArraylist;  

 
	/**
	 * The page last requested, starting at 1; totalpage is set only from a page-1 reply or the
	 * cache and stays 0 until then.
	 */
	private int page = 1;
	private int totalpage;

	/**
	 * what == 0 carries the list response. A null obj means the request failed: a toast is shown,
	 * a failed later page is counted back so it is asked again, and the pull indicators stop. Page
	 * 1 replaces the list and later pages are appended.
	 */
	Handler tujiHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Object obj = msg.obj;
				if (obj == null) {
					setToast(getResources().getString(R.string.toast_net),
							FaXianActivity.this);
					if (page > 1) {
						page--;
					}
					mWaterfallView.stopRefresh();
					mWaterfallView.stopLoadMore();
					break;
				}
				if (page == 1) {
					try {
						// If totalpage is missing or the body is not an object, the exception is
						// only printed and totalpage keeps its previous value (0 on first load),
						// so the branch below then turns pull-up off.
						totalpage = new JSONObject(obj.toString()).getInt("totalpage");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Example: totalpage 1 turns off pull-up and the list's HaveLine flag;
					// totalpage 3 turns both on.
					if (totalpage < 2) {
						mWaterfallView.setPullLoadEnable(false);
						mWaterfallView.HaveLine = false;
					} else {
						mWaterfallView.setPullLoadEnable(true);
						mWaterfallView.HaveLine = true;

					}
					itemlist = JsonParse.parseNewFaxian(obj.toString(), FaXianActivity.this);
					loadPicture();
					mWaterfallView.stopRefresh();
				} else {
					mAdapter.add(JsonParse.parseFaxian(obj.toString()));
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
	 * Replaces the whole adapter contents with itemlist; it is called right after itemlist has
	 * been reassigned from a page-1 reply.
	 */
	protected void loadPicture() { 
		mAdapter.update(itemlist);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fa_xian);
		init(); 
	} 
	
	/**
	 * The adapter has to exist before ifJsonArray runs, since both the cached path and the handler
	 * write to mAdapter, and the list listener is set before any pull can happen.
	 */
	private void init() {
		inflater = LayoutInflater.from(this);
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		
	 
		mWaterfallView = (XListView) this.findViewById(R.id.list);
		mWaterfallView.setXListViewListener(this);
		mWaterfallView.setPullLoadEnable(true);
		mAdapter = new ConvertViewAdapter<FaXian>(getLayoutInflater(),this);
		mWaterfallView.setAdapter(mAdapter);
		setHight();
		ifJsonArray();
	}

	/**
	 * Reads the "FaXianActivity" array and the "newfaxianpage" string from ACache, and skips the
	 * network only when both are present. Integer.valueOf throws NumberFormatException if the
	 * cached page string is not a number. On the cached path page stays 1, so the next pull-up
	 * asks for page 2.
	 */
	private void ifJsonArray() {

		ACache mCache = ACache.get(this);
		JSONArray mCacehejsonarry = mCache
				.getAsJSONArray("FaXianActivity");
		String faxiantotalPage = mCache.getAsString("newfaxianpage");
		if (mCacehejsonarry == null || faxiantotalPage == null) {
			getList(false);
		} else {
			itemlist = JsonParse
					.parseNewFaxianArray(mCacehejsonarry);
			totalpage = Integer.valueOf(faxiantotalPage);
			mAdapter.clear();
			mAdapter.update(itemlist);
			mAdapter.notifyDataSetChanged();
			mWaterfallView.stopRefresh();
		}

	}

	/**
	 * Measures the top bar from a separately inflated activity_new_main_page layout with
	 * unspecified specs to get its natural height. It then sets the list container height to the
	 * screen height minus that height minus 40 pixels. Example: a 1920-pixel screen and a
	 * 150-pixel bar give 1920 - 190 = 1730.
	 */
	private void setHight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenH = dm.heightPixels;
		LinearLayout ll = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.activity_new_main_page, null)
				.findViewById(R.id.top);
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		ll.measure(w, h);
		int height = ll.getMeasuredHeight();

		RelativeLayout pulinear = (RelativeLayout) findViewById(R.id.pubu_linear);
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) pulinear
				.getLayoutParams(); // 取控件当前的布局参数
		linearParams.height = screenH - (height + 40);
		linearParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		pulinear.setLayoutParams(linearParams);
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		page = 1;
		getList(false);

	}

	/**
	 * Example: with totalpage 3 and page 3, the increment makes page 4, so no request is sent and
	 * pull-up is turned off; page is left at 4.
	 */
	@Override
	public void onLoadMore() {
		super.onLoadMore();
		page++;
		if (page <= totalpage) {
			getList(false);
		} else {
			mWaterfallView.setPullLoadEnable(false);
		}
	}

	/**
	 * Sends did 0, the current page and a fixed page size of 10; isloading is passed to the task
	 * unchanged. The reply goes to tujiHandler, which reads page to decide between replacing and
	 * appending.
	 */
	private void getList(boolean isloading) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("did", String.valueOf(0)));
		nameValuePairs.add(new BasicNameValuePair("pageno", String.valueOf(page)));
		nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
		new HttpUtil_GetAsytask(this, nameValuePairs,
				"http://mobile.photoapp.example/index.php?module=api&action=discovery&cmd=list", isloading,
				tujiHandler).execute();
	}

	 
	/**
	 * Each bind builds a new ScaleImageView sized to half the screen width and 300 pixels high,
	 * clears the holder and adds the view, so a recycled row keeps no old image view. The click
	 * listener captures this row's faxian and sends its id and name under FAXIAN_ID and
	 * FAXIAN_NAME, the keys FaXianDetail reads back.
	 */
	@Override
	public void bindView(View convertView, int position,
			final FaXian faxian) {
		TextView textTujiName = (TextView) convertView.findViewById(R.id.tujiname);
		TextView textTujiCount = (TextView) convertView.findViewById(R.id.tujiCount);

		textTujiName.setText(String.valueOf(faxian.getName()));
		textTujiCount.setText("共"+faxian.getCnt()+"张");

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.llImgsrc);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll
				.getLayoutParams(); // 取控件当前的布局参数

		linearParams.height = 300;// 控件的高强制设成300
		linearParams.width = screenW / 2;
		final ScaleImageView iv = new ScaleImageView(FaXianActivity.this);
		iv.setImageWidth(screenW / 2);
		iv.setImageHeight(300);
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
	    ll.setLayoutParams(linearParams);
	 	ll.removeAllViews();
	 
		ll.addView(iv, new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		imageLoader.displayImage(faxian.getSrc(), iv, options);
		
		ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {// 这里用switch，如果item里有多个可点击控件的话就知道点击的是哪个控件
				case R.id.llImgsrc:
					Intent intent = new Intent(FaXianActivity.this, FaXianDetail.class);
					intent.putExtra("FAXIAN_ID",faxian.getId() );
					intent.putExtra("FAXIAN_NAME",faxian.getName() );
					startActivity(intent);
	
					break;
				}
			}
		});
	
		iv.invalidate();
		
	}

	/**
	 * Inflated without a parent; all per-item work happens in bindView.
	 */
	@Override
	public View newView(LayoutInflater inflater, FaXian item) {
		return inflater.inflate(R.layout.faxianpic_item, null);
	}

	@Override
	public void releaseView(View view, FaXian item) {
	 }

    @Override
    public void onPause() {
        super.onPause();
    }
 
}
