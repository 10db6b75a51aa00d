/*
 * Searches albums by the "keyword" extra of the host activity's intent and shows them, ten per
 * page, in an XListView with pull-to-refresh and load-more. getList sends an async request that
 * posts its response to tujiHandler. On page 1 the handler replaces the list and reads totalpage;
 * on later pages it appends to the adapter. page and totalpage are shared by onRefresh,
 * onLoadMore, the listener set in loadPicture and the handler, and totalpage is only read from
 * first-page responses. Tapping a cover opens TuJiDetail for that album.
 */
package com.torremex.tlw.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huewu.pla.lib.MultiColumnListView;
import com.lurencun.android.adapter.ConvertViewAdapter;
import com.lurencun.android.adapter.ViewBuilderDelegate;
import com.torremex.tlw.getpicmainview.R;
import com.torremex.tlw.getpicmainview.TuJiDetail;
import com.torremex.tlw.http.HttpUtil_GetAsytask;
import com.torremex.tlw.jsonParse.JsonParse;
import com.torremex.tlw.model.ShouCang;
import com.torremex.tlw.util.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GoSeachTuTifragment extends ZiFragment implements View.OnClickListener, ViewBuilderDelegate<ShouCang> {
	private LayoutInflater inflater;
	protected XListView mWaterfallView = null;
	/**
	 * Holds the parsed first page; each first-page response replaces this reference instead of
	 * filling the existing list.
	 */
	private List<ShouCang> itemlist = new LinkedList<ShouCang>();
	/**
	 * 1-based page number sent as pageno; reset to 1 by onRefresh and moved back after a failed
	 * request.
	 */
	private int page = 1;  
	/**
	 * Stays 0 until the first response is parsed, so a load-more before then computes page 2 > 0
	 * and steps back.
	 */
	private int totalpage; //总页数     
	protected ConvertViewAdapter<ShouCang> mAdapter;
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_fa_xian, null);
		init(view, savedInstanceState);
		return view;
	}

	/**
	 * Installs a second load-more listener that requests with isloading true, then pushes the
	 * current itemlist into the adapter.
	 */
	protected void loadPicture() {
		mWaterfallView.setOnLoadMoreListener(new MultiColumnListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				page++;
				if (page <= totalpage) {
					getList(true);
				} else {
					page--;
					mWaterfallView.stopLoadMore();
				}
			}

		});

		 mAdapter.update(itemlist);
		 mAdapter.notifyDataSetChanged();
	}

	private void init(View view, Bundle savedInstanceState) {
		inflater = LayoutInflater.from(getActivity());
		// Covers with an empty or failing URI show the ic_stub drawable; bitmaps are cached in
		// memory and on disc and decoded as RGB_565, two bytes per pixel.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ic_stub)
		.showImageOnFail(R.drawable.ic_stub)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		mWaterfallView = (XListView) view.findViewById(com.huewu.pla.lib.R.id.list);
		// Routes the list's onRefresh and onLoadMore callbacks to this fragment.
		mWaterfallView.setXListViewListener(this);
		mAdapter = new ConvertViewAdapter<ShouCang>(getLayoutInflater(savedInstanceState), this);
		mWaterfallView.setAdapter(mAdapter);
		// The first request goes out with page 1, so its response takes the replace branch and
		// sets totalpage.
		getList(false);

	}

	@Override
	public void onRefresh() {
		// Resetting to 1 sends the next response down the replace branch, which also rereads
		// totalpage.
		page = 1;  
		getList(false);
	}
	




	// 按关键字搜索图集
	private void getList(boolean isloading) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Throws NullPointerException if the activity's intent carries no extras.
		nameValuePairs
		.add(new BasicNameValuePair("kw", getActivity().getIntent().getExtras().getString("keyword")));
		nameValuePairs
		.add(new BasicNameValuePair("pageno", String.valueOf(page)));
		nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
		Log.i("page", String.valueOf(page));
		// The task delivers its result to tujiHandler as message 0; isloading is passed through
		// unchanged.
		new HttpUtil_GetAsytask(getActivity(), nameValuePairs,
				"http://mobile.tuxiang.example/index.php?module=api&action=album&cmd=search", isloading, tujiHandler).execute();

	}

	/**
	 * what 0 carries the response body in obj. A null obj means the request failed, so both
	 * indicators stop, the list is left as it is and a failed later page is asked for again by
	 * the next load-more. The branch depends on page when the response
	 * arrives, not when it was requested.
	 */
	Handler tujiHandler = new Handler() {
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
					break;
				}
				if (page == 1) {
                    try {
                        // If the body is not a JSON object or has no integer totalpage, the
                        // exception is only printed and totalpage keeps its previous value.
                        totalpage = (new JSONObject(obj.toString())).getInt("totalpage");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }//总页数
					// Load-more stays on only when a second page exists; totalpage 1 turns it and
					// HaveLine off.
					mWaterfallView.setPullLoadEnable(totalpage > 1);
					mWaterfallView.HaveLine = totalpage > 1;
					// Replaces the whole list; later pages are appended to it through the
					// adapter.
					itemlist = JsonParse.parseTujiTuji(obj.toString());

					mAdapter.update(itemlist);
					mAdapter.notifyDataSetChanged();
					mWaterfallView.stopRefresh();
				} else {
					mAdapter.add(JsonParse.parseTujiTuji(obj.toString()));
					mAdapter.notifyDataSetChanged();
					mWaterfallView.stopLoadMore();
				}
				break;
			default:
				break;
			}

		}

	};

 

 

	@Override
	public void onClick(View v) {
		switch (v.getId()) { 
		default:
			break;
		}

	}



	// 填充ImageView数据的地方
	@Override
	public void bindView(View view, int position, final ShouCang item) {
		// Fills one grid cell with the album name, its count as "共N张" and the cover image, and
		// wires the cover to the detail screen.
		TextView tujiName = (TextView) view
				.findViewById(R.id.tujiname);
	 
		TextView tujiCnt= (TextView) view
				.findViewById(R.id.tujiCount);
	   
		tujiName.setText(String.valueOf(item.getTujiName()));
		tujiCnt.setText("共" + item.getTujiCnt() + "张");
		ImageView iv = (ImageView) view.findViewById(R.id.imgsrc);
		imageLoader.displayImage(item.getTujiSrc(), iv, options);
		iv.setOnClickListener(new View.OnClickListener() { // 为图片添加点击事件，跳转到图集详情

					@Override     
					public void onClick(View v) {
						if (v.getId() == R.id.imgsrc) {
							Intent intent = new Intent(getActivity(),
									TuJiDetail.class);
							// The detail activity receives the album id under the key TUJI_ID.
							intent.putExtra("TUJI_ID", item.getTujiId());
							startActivity(intent);
						}
					}
				});
	 
		iv.invalidate();
	}

	@Override
	public View newView(LayoutInflater inflater, ShouCang item) {
		// Inflated with no parent, so the root layout parameters come from the adapter's list.
		return inflater
				.inflate(R.layout.gerenzhuyepic_item, null);
	}

	@Override
	public void releaseView(View view, ShouCang item) { // 释放view 只需在此函数内添加 view改变的一切显示
														// 如本例中 为imageview添加一个bitmap 那么需要在此函数内释放其bitmap
	}

	@Override
	public void onPause() {  
		super.onPause();    
	}
	
	@Override
	public void onLoadMore() {
		// page advances before the check and goes back when the check fails. With totalpage 3,
		// the first two calls send pages 2 and 3 and the third stops.
		page++;
		if (page <= totalpage) {   
			getList(false);
		} else {
			page--;
			// Ends the footer spinner, because no request is made that would stop it.
			mWaterfallView.stopLoadMore();
			// Pull-to-load is switched off here until a first page of more than one turns it on.
			mWaterfallView.setPullLoadEnable(false);
			
		}
	}
}
