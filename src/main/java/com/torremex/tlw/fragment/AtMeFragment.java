/*
 * Lists the messages that mention the user, in pages of 10. The first page is requested when the
 * view is built. Stopping the scroll on the last row requests the next page, but only if every
 * page so far came back full. getAtMeHandler receives each response: it replaces the list and the
 * adapter for page 1 and appends for later pages, while page holds the page number last requested.
 */
package com.torremex.tlw.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.torremex.tlw.adapter.AtMeMessagedapter;
import com.torremex.tlw.getpicmainview.R;
import com.torremex.tlw.http.HttpUtil_GetAsytask;
import com.torremex.tlw.jsonParse.JsonParse;
import com.torremex.tlw.model.AtMe;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 我的消息里的 "@我": 别人给我的留言, 每页10条, 滑到底加载下一页 */
public class AtMeFragment extends ZiFragment {
	private ListView atmeListview;
	private List<AtMe> atmeList = new ArrayList<AtMe>();
	private AtMeMessagedapter atmeAdapter;
	private int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_at_me_fragment, null);
		atmeListview = (ListView) view.findViewById(R.id.fensilist);
		atmeListview.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView v, int scrollState) {
				// 停在最后一行且上一页是满的, 才有下一页
				if (scrollState == SCROLL_STATE_IDLE && v.getLastVisiblePosition() == v.getCount() - 1
						&& atmeList.size() == page * 10) {
					page++;
					getList();
				}
			}

			public void onScroll(AbsListView v, int first, int visible, int total) {
			}
		});
		getList();
		return view;
	}

	private void getList() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("pageno", String.valueOf(page)));
		nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
		new HttpUtil_GetAsytask(getActivity(), nameValuePairs,
				"http://mobile.appserver.example/index.php?module=api&action=msg&cmd=atme", true, getAtMeHandler)
				.execute();
	}

	Handler getAtMeHandler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (msg.obj == null) {
					setToast(getResources().getString(R.string.toast_net));
					// Stepping back lets the next scroll retry the failed page; page 1 stays at 1.
					if (page > 1) {
						page--;
					}
				} else if (page == 1) {
					// 第一页换掉列表并重建适配器, 之后的页加到同一列表
					atmeList = JsonParse.parseNewAtMe(msg.obj.toString(), getActivity());
					atmeAdapter = new AtMeMessagedapter(getActivity(), atmeList, atmeListview, 0);
					atmeListview.setAdapter(atmeAdapter);
				} else {
					// Later pages only follow a full page 1, so the adapter already exists and
					// shares atmeList.
					atmeList.addAll(JsonParse.parseAtMe(msg.obj.toString()));
					atmeAdapter.notifyDataSetChanged();
				}
			}
		};
	};
}
