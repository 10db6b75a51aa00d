/*
 * Shows a paged message list in a ListView, asking the server for ten items per page and loading
 * the next page when the user stops scrolling at the last row. init attaches the scroll listener
 * and sends the first request. The async task hands its result to getXiaoXiHandler. On page 1 the
 * handler replaces the list and builds a new adapter through getMessage; on later pages it appends
 * to the list and notifies the adapter. onScroll records the last visible row, which
 * onScrollStateChanged compares with the adapter count.
 */
package com.torremex.tlw.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.torremex.tlw.adapter.XiaoXidapter;
import com.torremex.tlw.getpicmainview.R;
import com.torremex.tlw.http.HttpUtil_GetAsytask;
import com.torremex.tlw.jsonParse.JsonParse;
import com.torremex.tlw.model.Xiaoxi;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class XiaoXiFragment extends ZiFragment implements AbsListView.OnScrollListener {
	private ListView xiaoxiListview;
	private List<Xiaoxi> xiaoxiList = new ArrayList<Xiaoxi>();
	private XiaoXidapter xiaoxiAdapter;
	private int page = 1;
	/**
	 * Zero-based index of the last row on screen, rewritten on every onScroll callback and read
	 * when scrolling goes idle.
	 */
	private int visibleLastIndex = 0; // 最后的可视项索引
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_xiao_xi_fragment, null);
		init(view);
		return view;
	}
	/**
	 * Runs only after page 1 has replaced xiaoxiList with a newly parsed list, so a new adapter is
	 * built over that list object and set on the ListView.
	 */
	protected void getMessage() {
		xiaoxiAdapter = new XiaoXidapter(getActivity(), xiaoxiList,
				xiaoxiListview, 0);
		xiaoxiListview.setAdapter(xiaoxiAdapter);

	}
	private void init(View view) {
		xiaoxiListview = (ListView) view.findViewById(R.id.fensilist);
		xiaoxiListview.setOnScrollListener(this);
		getList();
	}
	private void getList() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// pageno sends the 1-based page counter, and pagesize is fixed at 10 items.
		nameValuePairs.add(new BasicNameValuePair("pageno", String
				.valueOf(page)));

		nameValuePairs.add(new BasicNameValuePair("pagesize", String
				.valueOf(10)));
		Log.i("page", "" + page);

		new HttpUtil_GetAsytask(getActivity(), nameValuePairs,
				"http://mobile.appserver.example/index.php?module=api&action=msg&cmd=list", true, getXiaoXiHandler)
				.execute();
	}
	Handler getXiaoXiHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				Object obj = msg.obj;
				if (obj == null) {
					setToast(getResources().getString(R.string.toast_net));
					// Undoes the increment made in onScrollStateChanged, so the next idle stop at
					// the bottom asks for the same page again; page 1 is never lowered below 1.
					if (page > 1) {
						page--;
					}
				} else {

					// Page 1 is parsed with parseNewXiaoXi, which also takes the activity, and
					// replaces the list; later pages use parseXiaoXi and are appended.
					if (page == 1) {
						xiaoxiList = JsonParse.parseNewXiaoXi(
								obj.toString(), getActivity());
						getMessage();
					} else {
						xiaoxiList.addAll(JsonParse.parseXiaoXi(obj
								.toString()));
						xiaoxiAdapter.notifyDataSetChanged();
					}

				}
				break;

			default:
				break;
			}
		};

	};

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, if the first visible item is 5 and 8 items are visible, the last visible
		// index is 5 + 8 - 1 = 12.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	/** Each idle stop at the end of the list asks for the next page. */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == xiaoxiAdapter.getCount() - 1) { // 到底了，开始加载数据
			page++;
			getList();
		}
	}
}
