/*
 * Shows the current user's albums as a paged, pull-to-refresh list, with a button that starts
 * album creation and a tap on each cover that opens its details. init sizes the list area, wires
 * the create button and list listener, then asks for page 1. getList sends the page request;
 * tujiHandler replaces the list on the first page, which also sets totalpage, or appends to it on
 * later pages. page and totalpage are shared by onLoadMore, onRefresh and the handler, and the
 * handler forces page back to 1 whenever totalpage is 1.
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
import com.torremex.tlw.util.UILApplication;
import com.torremex.tlw.util.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class QiYeTuTifragment extends ZiFragment implements View.OnClickListener, ViewBuilderDelegate<ShouCang> {
	protected XListView mWaterfallView = null;
	/**
	 * Receives the parsed first page, which is handed to the adapter on page 1.
	 */
	private List<ShouCang> itemlist = new LinkedList<ShouCang>();
	protected ConvertViewAdapter<ShouCang> mAdapter;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	/**
	 * A 1-based pageno; onLoadMore advances it, onRefresh resets it and the handler steps it back
	 * when a later page fails.
	 */
	private int page = 1;
	/**
	 * Set from a first-page reply and 0 until one arrives.
	 */
	private int totalpage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_tu_ji, null);
		init(view, savedInstanceState);
		return view;
	}

	/**
	 * Does nothing here; further pages are requested from onLoadMore.
	 */
	protected void loadPicture() {
	}

	/**
	 * page is advanced before the check, and goes back when the check fails, so it stays at the
	 * last page loaded until onRefresh sets it back to 1.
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

	private RelativeLayout creatNewPic;

	private void init(View view, Bundle savedInstanceState) {
		inflater = LayoutInflater.from(getActivity());
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_stub)
				.showImageOnFail(R.drawable.ic_stub).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// setHight also subtracts this button's measured height from the list area.
		creatNewPic = (RelativeLayout) view.findViewById(R.id.createnewtuji);
		creatNewPic.setOnClickListener(this);
		mWaterfallView = (XListView) view.findViewById(com.huewu.pla.lib.R.id.list);
		setHight(view);

		mWaterfallView.setXListViewListener(this);
		// Enabled before the first reply arrives; the handler turns it off when totalpage is below
		// 2.
		mWaterfallView.setPullLoadEnable(true);
		mAdapter = new ConvertViewAdapter<ShouCang>(getLayoutInflater(savedInstanceState), this);

		mWaterfallView.setAdapter(mAdapter);
		// page starts at 1, so the first request asks for the first page.
		getList(false);
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// Setting page to 1 makes the handler treat the reply as a first page, so totalpage is
		// reread and the list replaced.
		page = 1;
		getList(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.createnewtuji:
			// Opens ChooseTuJiActivity with tujitype 2 and tuji_do set to "create".
			startActivity(new Intent(getActivity(), ChooseTuJiActivity.class).putExtra("tujitype", 2).putExtra(
					"tuji_do", "create"));
			break;

		default:
			break;
		}
	}

	Handler tujiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Object obj = msg.obj;
				if (obj == null) {
					setToast(getResources().getString(R.string.toast_net));
					// A failed later page is asked for again by the next pull.
					if (page > 1) {
						page--;
					}
					mWaterfallView.stopRefresh();
					mWaterfallView.stopLoadMore();
					break;
				}
				// While totalpage is 1, every reply is treated as a first page and so is never
				// appended.
				if (totalpage == 1) {
					page = 1;
				}
				if (page == 1) {
					try {
						JSONObject jsonObject = new JSONObject(obj.toString());
						// On a parse error the stack trace is printed and totalpage keeps its old
						// value.
						totalpage = jsonObject.getInt("totalpage");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					itemlist = JsonParse.parseTujiTuji(obj.toString());

					// Fewer than 2 pages turns off pull-to-load and clears HaveLine.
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
					mAdapter.add(JsonParse.parseTujiTuji(obj.toString()));
					mAdapter.notifyDataSetChanged();
					mWaterfallView.stopLoadMore();
				}
				break;
			}
		}
	};

	private void getList(boolean isloading) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// The query sends type 2, uid set to the logged-in user's id, pageno and pagesize 10; the
		// reply comes back through tujiHandler.
		nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(2)));
		nameValuePairs.add(new BasicNameValuePair("uid", String.valueOf(UILApplication.getInstance()
				.getUserMessage().getUserId())));
		nameValuePairs.add(new BasicNameValuePair("pageno", String.valueOf(page)));
		nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
		Log.i("page", String.valueOf(page));
		new HttpUtil_GetAsytask(getActivity(), nameValuePairs,
				"http://mobile.app.example/index.php?module=api&action=album&cmd=list", isloading, tujiHandler)
				.execute();
	}

	@Override
	public void bindView(View view, final int position, final ShouCang item) {
		TextView textTujiName = (TextView) view.findViewById(R.id.tujiname);
		TextView textTujiCount = (TextView) view.findViewById(R.id.tujiCount);
		textTujiName.setText(String.valueOf(item.getTujiName()));
		// The count is placed between 共 and 张; a count of 8, for example, reads 共8张.
		textTujiCount.setText("共" + item.getTujiCnt() + "张");
		ImageView iv = (ImageView) view.findViewById(R.id.imgsrc);
		imageLoader.displayImage(item.getTujiSrc(), iv, options);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.imgsrc) {
					Intent intent = new Intent(getActivity(), TuJiDetail.class);
					// The detail screen receives only the album's id, under TUJI_ID.
					intent.putExtra("TUJI_ID", item.getTujiId());
					startActivity(intent);
				}
			}
		});
		iv.invalidate();
	}

	@Override
	public View newView(LayoutInflater layoutInflater, ShouCang item) {
		// Inflated without a parent; bindView fills in its content.
		return layoutInflater.inflate(R.layout.gerenzhuyepic_item, null);
	}

	@Override
	public void releaseView(View view, ShouCang item) {

	}

	// 计算瀑布流区域的高度
	private void setHight(View view) {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenH = dm.heightPixels;
		// This layout is inflated only to measure its top bar and is never attached.
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.activity_new_main_page, null);
		LinearLayout ll = (LinearLayout) v.findViewById(R.id.top);
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		ll.measure(w, h);
		int toph = ll.getMeasuredHeight();
		RelativeLayout pulinear = (RelativeLayout) view.findViewById(R.id.pubu_linear);
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) pulinear.getLayoutParams();

		RelativeLayout gerentuji = (RelativeLayout) view.findViewById(R.id.createnewtuji);
		gerentuji.measure(w, h);
		int gerentujih = gerentuji.getMeasuredHeight();

		// The host activity's view must already contain toptop; otherwise this lookup returns
		// null.
		RelativeLayout gerentop = (RelativeLayout) getActivity().findViewById(R.id.toptop);
		gerentop.measure(w, h);
		int gerentoph = gerentop.getMeasuredHeight();
		// Subtracts the top bar, the toptop view, the create button and 20 px; for example, 1920 −
		// 150 − 200 − 100 − 20 gives 1450.
		linearParams.height = screenH - toph - gerentoph - gerentujih - 20;
		linearParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		pulinear.setLayoutParams(linearParams);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
