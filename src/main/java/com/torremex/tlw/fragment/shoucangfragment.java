/*
 * Shows the signed-in user's favourite albums as a paged, pull-to-refresh list and opens an
 * album's detail screen when its picture is tapped. init sizes the list area, wires the list to
 * the adapter and requests page 1; each request from getList posts its response to tujiHandler,
 * which replaces the list on page 1 and appends on later pages. The page and totalPage fields are
 * shared by onRefresh, onLoadMore and the handler, so whether a response replaces or appends
 * depends on which of them last changed page. A header bar opens ChooseTuJiActivity in create
 * mode.
 */
package com.torremex.tlw.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.torremex.tlw.getpicmainview.ChooseTuJiActivity;
import com.torremex.tlw.getpicmainview.R;
import com.torremex.tlw.getpicmainview.TuJiDetail;
import com.torremex.tlw.http.HttpUtil_GetAsytask;
import com.torremex.tlw.jsonParse.JsonParse;
import com.torremex.tlw.model.ShouCang;
import com.torremex.tlw.util.ACache;
import com.torremex.tlw.util.UILApplication;
import com.torremex.tlw.util.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own row builder for ConvertViewAdapter: newView inflates a row layout and bindView
 * fills it from one ShouCang.
 */
public class shoucangfragment extends ZiFragment implements View.OnClickListener, ViewBuilderDelegate<ShouCang> {

	protected XListView mWaterfallView = null;
	protected ConvertViewAdapter<ShouCang> mAdapter;

	private DisplayImageOptions options;
	private LayoutInflater inflater;
	private RelativeLayout creatNewPic;
	/**
	 * Replaced on a page-1 response; later pages are appended to it through mAdapter.
	 */
	private List<ShouCang> itemlist = new LinkedList<ShouCang>();
	/**
	 * 1-based number of the page last requested; it starts at 1 so the request made from init asks
	 * for the first page.
	 */
	private int page=1;
	/**
	 * Page count taken from the server's "totalpage" on a page-1 response; it stays 0 until the
	 * first such response arrives.
	 */
	private int totalPage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_tu_ji, null);
		init(v, savedInstanceState);
		return v;
	}

	// Sizes the list to the screen height left over below the header bars.
	private void setHight(View v) {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Full screen height in pixels, from the default display's metrics.
		int h = dm.heightPixels;

		// The header height comes from a freshly inflated copy of the main page layout, measured
		// with UNSPECIFIED specs so it reports its natural height rather than a laid-out one.
		View mainPage = LayoutInflater.from(getActivity()).inflate(R.layout.activity_new_main_page, null);

		LinearLayout ll = (LinearLayout) mainPage.findViewById(R.id.top);
		int ww = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int hh = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		ll.measure(ww, hh);

		int toph = ll.getMeasuredHeight();

		RelativeLayout pulinear = (RelativeLayout) v.findViewById(R.id.pubu_linear);
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) pulinear.getLayoutParams();

		RelativeLayout gerentuji = (RelativeLayout) v.findViewById(R.id.createnewtuji);
			// The create-album bar is measured the same way, before it has been laid out.
			gerentuji.measure(ww, hh);
			int gerentujih = gerentuji.getMeasuredHeight();
						
			Intent inten=getActivity().getIntent();
			// The launching intent's "FROM" extra decides whether one more bar of the hosting
			// activity is subtracted.
			String from=inten.getExtras().getString("FROM");
			
			if (from.equals("SHOUJI")) {
				// Leaves 20 px of margin. For example, h=1920, toph=150 and gerentujih=100 give
				// 1920-150-100-20 = 1650.
				linearParams.height = h - toph - gerentujih - 20;
				linearParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
				pulinear.setLayoutParams(linearParams);
			} else {
				// Outside the "SHOUJI" case, the hosting activity's own "toptop" bar is looked up,
				// measured and also taken off the height.
				RelativeLayout gerentop = (RelativeLayout) getActivity().findViewById(R.id.toptop);
				gerentop.measure(ww, hh);
				int gerentoph = gerentop.getMeasuredHeight();
				
				linearParams.height = h - toph - gerentoph - gerentujih - 20;
				linearParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
				pulinear.setLayoutParams(linearParams);
			}
		}
	
	private void init(View v, Bundle savedInstanceState) {

		inflater = LayoutInflater.from(getActivity());
		// Images fall back to the stub drawable for an empty or failing URI, are cached in memory
		// and on disc, and are decoded as RGB_565.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_stub).showImageOnFail(R.drawable.ic_stub).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		setHight(v);
		creatNewPic = (RelativeLayout) v.findViewById(R.id.createnewtuji);
		creatNewPic.setOnClickListener(this);

		// The list id comes from the pla library's resource class, not from the app's R.
		mWaterfallView = (XListView) v.findViewById(com.huewu.pla.lib.R.id.list);
		mWaterfallView.setXListViewListener(this);
		mWaterfallView.setPullLoadEnable(true);

		// The adapter takes this fragment as its ViewBuilderDelegate and stays empty until the
		// first response is handled.
		mAdapter = new ConvertViewAdapter<ShouCang>(getLayoutInflater(savedInstanceState), this);

		mWaterfallView.setAdapter(mAdapter);
		// First request, for page 1, with the load flag off.
		getList(false);

	}

	/**
	 * Restores the list from ACache when both the cached album array and its page count are
	 * present, applying the same at-least-2-pages rule as a page-1 response to switch load-more on
	 * or off; otherwise it falls back to a network request for the current page. A cached page
	 * count that is not a number makes Integer.valueOf throw NumberFormatException.
	 */
	private void ifJsonArray() throws JSONException {
		ACache mCache = ACache.get(getActivity());
		JSONArray mCacehejsonarry = mCache.getAsJSONArray("mytujijsonobject");
		String gerentujitotalPage = mCache.getAsString("mytujitotalpage");
		if (mCacehejsonarry != null&&gerentujitotalPage!=null) {
			itemlist = JsonParse.parseGeRenShiJiaoTuJiFragmentArray(mCacehejsonarry);

			totalPage = Integer.valueOf(gerentujitotalPage);
			if (Integer.valueOf(gerentujitotalPage) < 2) {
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
		} else {
			getList(false);
		}
	}

	
	
	@Override
	public void onRefresh() {
		super.onRefresh();
		// Going back to page 1 makes the handler replace the list instead of appending to it.
		page = 1;
		getList(false);
		
	}

	@Override
	public void onLoadMore() {
		super.onLoadMore();
		// The page is advanced before the check. Once it passes totalPage, load-more is switched
		// off and the page goes back to the last one loaded until onRefresh sets it back to 1.
		page++;
		if (page <= totalPage) {
			getList(false);
		} else {
			page--;
			mWaterfallView.setPullLoadEnable(false);
		}
	}
	
	/**
	 * Builds the query for the current page: user id, a fixed type 1, pageno and a page size of
	 * 10. isload goes straight to HttpUtil_GetAsytask, and the response arrives at tujiHandler.
	 */
	private void getList(boolean isload) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("uid", String.valueOf(UILApplication.getInstance().getUserMessage().getUserId())));
		nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(1)));
		nameValuePairs.add(new BasicNameValuePair("pageno", String.valueOf(page)));
		nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
		Log.i("page", String.valueOf(page));
		new HttpUtil_GetAsytask(getActivity(), nameValuePairs, "http://mobile.tuji.example/index.php?module=api&action=favorite&cmd=list", isload, tujiHandler).execute();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.createnewtuji:
			// tujitype 1 makes the chooser list and create type 1 albums, and tuji_do "create"
			// picks its create title.
			startActivity(new Intent(getActivity(), ChooseTuJiActivity.class).putExtra("tujitype", 1).putExtra("tuji_do", "create"));
			break;

		default:
			break;
		}
	}

	@Override
	public View newView(LayoutInflater inflate, ShouCang item) {
		return inflate.inflate(R.layout.gerenzhuyepic_item, null);
	}

	@Override
	public void bindView(View holder, int position, final ShouCang item) {
		TextView textTujiName = (TextView) holder.findViewById(R.id.tujiname);
		TextView textTujiCount = (TextView) holder.findViewById(R.id.tujiCount);
		textTujiName.setText(String.valueOf(item.getTujiName()));
		// The count is shown between a fixed prefix and suffix.
		textTujiCount.setText("共" + item.getTujiCnt() + "张");
		ImageView imageview = (ImageView) holder.findViewById(R.id.imgsrc);
		
		imageLoader.displayImage(item.getTujiSrc(), imageview, options);
		imageview.setOnClickListener(new View.OnClickListener(){
			 public void onClick(View v) {
				 if(v.getId()==R.id.imgsrc){
					 Intent	intent=new Intent(getActivity(),TuJiDetail.class);
					 intent.putExtra("SHOUCANG_ID", item.getTujiId());
					 startActivity(intent);
					 
				 }
			 }
		});
	
		imageview.invalidate();
	}

	@Override
	public void releaseView(View convertView, ShouCang item) {

	}

	Handler tujiHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// A null obj means the request failed. Both refresh and load-more are stopped because
			// either one may be pending, and a failed later page is asked for again by the next pull.
			switch (msg.what) {

			case 0:
				Object retData = msg.obj;
				if (retData == null) {
					setToast(getResources().getString(R.string.toast_net));
					if (page > 1) {
						page--;
					}
					mWaterfallView.stopRefresh();
					mWaterfallView.stopLoadMore();
				} else {
					// With only one page, any response is handled as page 1, so it replaces the
					// list rather than being appended. totalPage is still 0 before the first
					// response, so this does not fire then.
					if (totalPage == 1) {
						page = 1;
					}

					if (page == 1) {
						try {
							JSONObject j = new JSONObject(retData.toString());
							// If the body has no readable "totalpage", the exception is only
							// logged and totalPage keeps its previous value.
							totalPage = j.getInt("totalpage");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						itemlist = JsonParse.parseMyTuJiFragment(retData.toString(), getActivity());
						// Load-more and the list's bottom line are on only with at least 2 pages.
						// For example, totalpage 3 switches it on; after pages 2 and 3 load, the
						// next pull moves page to 4, which onLoadMore undoes before switching
						// load-more off.
						if (totalPage < 2) {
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

						// Later pages are parsed with parseTujiTuji and added after the rows
						// already shown; only the load-more indicator is stopped.
						mAdapter.add(JsonParse.parseTujiTuji(retData.toString()));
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
	public void onPause() {
		super.onPause();
	}

}
