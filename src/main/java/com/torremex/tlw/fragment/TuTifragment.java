/*
 * Shows the user's picture groups (each with a name, a count, a cover image and an id) as a paged,
 * pull-to-refresh XListView, with this fragment building and filling the adapter's rows. init
 * sizes the list area, wires the create row, and then loads from ACache when a cached array and a
 * total page count both exist; otherwise it requests the current page. Pull-to-refresh resets page
 * to 1 and load-more advances it. tujiHandler replaces the rows on page 1 and appends rows for
 * later pages. Tapping a cover opens TuJiDetail, and the create row opens ChooseTuJiActivity.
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

public class TuTifragment extends ZiFragment implements View.OnClickListener,
		ViewBuilderDelegate<ShouCang> {
	protected ConvertViewAdapter<ShouCang> mAdapter;
	protected XListView mWaterfallView = null;
	/**
	 * Holds the rows set by a first-page reply or by the cache. Later pages are added only to the
	 * adapter.
	 */
	private List<ShouCang> itemlist = new LinkedList<ShouCang>();
	/**
	 * Page number sent as pageno. It starts at 1, is raised by onLoadMore, is reset by onRefresh,
	 * and is lowered on a failed later page.
	 */
	private int page = 1;
	/**
	 * Stays 0 until a first reply or the cache sets it, so load-more before then is switched off
	 * at once.
	 */
	private int totalPage;
	private RelativeLayout creatNewPic;
	private DisplayImageOptions options;
	private LayoutInflater inflater;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_tu_ji, null);
		init(view, savedInstanceState);
		return view;
	}
	Handler tujiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Object obj = msg.obj;
				// A null reply means the request failed, so both the refresh and the load-more
				// indicators are stopped, and a failed later page is asked for again.
				if (obj == null) {
					setToast(getResources().getString(R.string.toast_net));
					if (page > 1) {
						page--;
					}
					mWaterfallView.stopRefresh();
					mWaterfallView.stopLoadMore();

				} else {
					// A known total of one page makes any reply count as page 1, so the rows are
					// replaced, not appended.
					if (totalPage == 1) {
						page = 1;
					}
					if (page == 1) {
						try {
							// If the reply has no totalpage or is not a JSON object, the exception
							// is printed and the previous totalPage is kept.
							totalPage = new JSONObject(obj.toString())
									.getInt("totalpage");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						itemlist = JsonParse.parseGeRenShiJiaoTuJiFragment(
								obj.toString(),getActivity());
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
						// Later pages go through parseTujiTuji and are added to the adapter.
						mAdapter.add(JsonParse.parseTujiTuji(obj.toString()));
						mAdapter.notifyDataSetChanged();
						mWaterfallView.stopLoadMore();
					}
				}

				break;
			}

		}
	};
	/**
	 * Fits the list container into the screen height that is left after the measured top row of
	 * activity_new_main_page, this layout's create row and a 20 px margin. The host's toptop view
	 * is also subtracted unless FROM is SHOUJI. For example, 1920 - 150 - 120 - 20 = 1630 px, or
	 * 1430 px when toptop is 200 px.
	 */
	private void setHight(View view){
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenH = dm.heightPixels;
		LayoutInflater from = LayoutInflater.from(getActivity());
		View mainPage = from.inflate(R.layout.activity_new_main_page, null);
		LinearLayout ll = (LinearLayout) mainPage.findViewById(R.id.top);
		// Both views are measured with UNSPECIFIED specs, so their natural heights are read before
		// any layout pass.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		ll.measure(w, h);
		int height = ll.getMeasuredHeight();
		RelativeLayout pulinear = (RelativeLayout)view.findViewById(R.id.pubu_linear);
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) pulinear.getLayoutParams();
		RelativeLayout	 gerentuji = (RelativeLayout)view.findViewById(R.id.createnewtuji);		
		gerentuji.measure(w, h);
		int gerentujih = gerentuji.getMeasuredHeight();
		// The host activity's intent must carry a FROM extra, because equals is called on it
		// directly.
		if(getActivity().getIntent().getExtras().getString("FROM").equals("SHOUJI")){
			linearParams.height = (screenH - height)-gerentujih-20;
			linearParams.width =  RelativeLayout.LayoutParams.WRAP_CONTENT;
			pulinear.setLayoutParams(linearParams);
		}else{
			RelativeLayout	 gerentop = (RelativeLayout)getActivity().findViewById(R.id.toptop);		
			gerentop.measure(w, h);
			int gerentoph = gerentop.getMeasuredHeight();
			linearParams.height = (screenH - height)-gerentoph-gerentujih-20;
			linearParams.width =  RelativeLayout.LayoutParams.WRAP_CONTENT;
			pulinear.setLayoutParams(linearParams);
		}
	}
	private void init(View view, Bundle savedInstanceState) { // 初始化控件
		inflater = LayoutInflater.from(getActivity());
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_stub).considerExifParams(true)
				.showImageOnFail(R.drawable.ic_stub).cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// setHight reads only this fragment's layout and the host activity, so it can run before
		// the list view is looked up.
		setHight(view);
		creatNewPic = (RelativeLayout)view.findViewById(R.id.createnewtuji);
		creatNewPic.setOnClickListener(this);
		mWaterfallView = (XListView) view
				.findViewById(com.huewu.pla.lib.R.id.list);
		mWaterfallView.setXListViewListener(this);
		mWaterfallView.setPullLoadEnable(true);
		mAdapter = new ConvertViewAdapter<ShouCang>(
				getLayoutInflater(savedInstanceState), this);
		mWaterfallView.setAdapter(mAdapter);

		// If reading the cached array throws, the exception is only printed and no request is
		// sent.
		try {
			ifJsonArray();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Cached rows are shown and load-more is configured without network only when both cache keys
	 * are present; otherwise the current page is requested.
	 */
	private void ifJsonArray() throws JSONException {
		ACache mCache = ACache.get(getActivity());
		JSONArray mCacehejsonarry = mCache.getAsJSONArray("gerenshijiaotujiJsonObject");
		String gerentujitotalPage = mCache.getAsString("gerenshijiaotujitotalPage");
		
		if(mCacehejsonarry != null && gerentujitotalPage !=null){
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
		}else{
			getList(false);
		}
	}
	public void onRefresh() {
		// After the superclass step, page goes back to 1 so the reply replaces the rows and
		// re-reads the total.
		super.onRefresh();
		
		page = 1;
		getList(false);

	}

	public void onLoadMore() {
		super.onLoadMore();
		// The page is advanced before the check, and goes back when it fails. Once past totalPage,
		// load-more is switched off until onRefresh sets page back to 1.
		page++;
		if (page <= totalPage) {

			getList(false);
		} else {
			page--;
			mWaterfallView.setPullLoadEnable(false);
		}
	}

	/**
	 * Requests 10 items of type 1 for the stored user id, sent as uid, at the current page, and
	 * routes the reply to tujiHandler. Every caller passes false.
	 */
	private void getList(boolean isloading) {// 获取列表
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("uid", String
				.valueOf(UILApplication.getInstance().getUserMessage()
						.getUserId())));
		nameValuePairs.add(new BasicNameValuePair("type", String
				.valueOf(1)));
		nameValuePairs.add(new BasicNameValuePair("pageno", String
				.valueOf(page)));
		nameValuePairs.add(new BasicNameValuePair("pagesize", String
				.valueOf(10)));
		Log.i("page", String.valueOf(page));
		new HttpUtil_GetAsytask(getActivity(), nameValuePairs,
				"http://app.example/index.php?module=api&action=album&cmd=list", isloading,tujiHandler).execute();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onClick(View view) {
		// Only the create row is handled. It opens ChooseTuJiActivity with tujitype 1 and tuji_do
		// set to create.
		switch (view.getId()) {
		case R.id.createnewtuji:
			startActivity(new Intent(getActivity(), ChooseTuJiActivity.class).putExtra("tujitype", 1).putExtra("tuji_do", "create"));
			break;
		default:
			break;
		}
	}

	@Override
	public View newView(LayoutInflater inflater, ShouCang shouCang) {
		return inflater.inflate(R.layout.gerenzhuyepic_item, null);
	}

	@Override
	public void bindView(View itemView, final int position, final ShouCang shouCang) {
		TextView textTujiName = (TextView)itemView.findViewById(R.id.tujiname);
		TextView textTujiCount = (TextView)itemView.findViewById(R.id.tujiCount);
		ImageView iv = (ImageView)itemView.findViewById(R.id.imgsrc);
		textTujiName.setText(String.valueOf(shouCang.getTujiName()));
		// The count is put between two fixed strings by concatenation, so an item with a count of
		// 12 shows 共12张.
		textTujiCount.setText("共" + shouCang.getTujiCnt() + "张");
		imageLoader.displayImage(shouCang.getTujiSrc(), iv, options);
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View clicked) {
				switch (clicked.getId()) {
				case R.id.imgsrc:
					Intent intent = new Intent(getActivity(), TuJiDetail.class);
					intent.putExtra("TUJI_ID", shouCang.getTujiId());
					startActivity(intent);
				}
				
			}
		});
		iv.invalidate();
	}

	@Override
	public void releaseView(View view, ShouCang shouCang) {
		
	}

}
