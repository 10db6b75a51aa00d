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

import com.torremex.tlw.adapter.GetFenSiGuanZhudapter;
import com.torremex.tlw.getpicmainview.R;
import com.torremex.tlw.http.HttpUtil_GetAsytask;
import com.torremex.tlw.jsonParse.JsonParse;
import com.torremex.tlw.model.FocusFensi;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GoSearchUserfragment extends ZiFragment implements View.OnClickListener,
		AbsListView.OnScrollListener {
	private ListView fenListView;
	private GetFenSiGuanZhudapter fensiAdapter;
	private List<FocusFensi> foucesfensiList = new ArrayList<FocusFensi>();
	/**
	 * 1-based page number; increased on each scroll to the bottom and moved back after a failed
	 * later request.
	 */
	private int page = 1,visibleItemCount;
	/**
	 * Index of the last visible row, updated by onScroll and compared with the adapter's last
	 * index.
	 */
	private int visibleLastIndex = 0; // 最后的可视项索引
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_gosearch_user_fragment,
				null);
		init(view);
		return view;
	}

	protected void getMessage() {
		// Binds the adapter to foucesfensiList; later pages are added to this list object, so it
		// must not be replaced after a later page has been requested.
		fensiAdapter = new GetFenSiGuanZhudapter(getActivity(),
				foucesfensiList, fenListView, 0);
		fenListView.setAdapter(fensiAdapter);
	}

	private void init(View view) {
		fenListView = (ListView) view.findViewById(R.id.fensilist);
		// Scroll callbacks drive paging; onScrollStateChanged reads fensiAdapter, which exists
		// only once getMessage has run.
		fenListView.setOnScrollListener(this);
		getList();
	}

	private void getList() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("kw", getActivity()
				.getIntent().getExtras().getString("keyword")));
		nameValuePairs.add(new BasicNameValuePair("pageno", String.valueOf(page)));
		nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
		Log.i("page", String.valueOf(page));
		new HttpUtil_GetAsytask(getActivity(), nameValuePairs,
				"http://mobile.tuxiang.example/index.php?module=api&action=user&cmd=search", false, getFensiHandler).execute();
	}

	Handler getFensiHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Object obj = msg.obj;
				if (obj == null) {
					setToast(getResources().getString(R.string.toast_net));
					if (page > 1) {
						page--;
					}
					break;
				}
				if (page == 1) {
					// An empty first page creates no adapter, so the list shows nothing.
					foucesfensiList = JsonParse.parseFocusFensi(obj.toString());
					if (foucesfensiList.size() > 0) {
						/* 从服务器获取数据成功后回调 */
						getMessage();
					}
				} else {
					// Appends to the list handed to the adapter in getMessage, then notifies the
					// adapter to redraw.
					foucesfensiList.addAll(JsonParse.parseFocusFensi(obj.toString()));
					fensiAdapter.notifyDataSetChanged();
				}

				break;
			default:
				break;
			}

		}

	};

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// With firstVisibleItem 5 and visibleItemCount 6, the last visible index is 10.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemsLastIndex = fensiAdapter.getCount() - 1; // 最后一项的索引
		// Fires once the list comes to rest with its last row visible; with 20 rows that is
		// visibleLastIndex 19.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == itemsLastIndex) { // 到底了，开始加载数据
			page++;
			getList();
		}		
	}
}
