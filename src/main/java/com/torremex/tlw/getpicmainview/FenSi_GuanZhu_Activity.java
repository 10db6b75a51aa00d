/*
 * Shows either the followed list or the fan list, chosen by the GO extra, for the user whose id
 * comes in the uid extra. GO picks the title, the endpoint, the parser and the adapter's button
 * mode. Pages of 10 are fetched one at a time. getFensiHandler appends each page to the list the
 * adapter already holds and records totalpage. Stopping the scroll on the last item asks for the
 * next page while page is below totalpage.
 */
package com.torremex.tlw.getpicmainview;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torremex.tlw.adapter.GetFenSiGuanZhudapter;
import com.torremex.tlw.http.HttpUtil_GetAsytask;
import com.torremex.tlw.jsonParse.JsonParse;
import com.torremex.tlw.model.FocusFensi;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 某个用户的关注（GO=focus）或粉丝（GO=fensi）列表，uid为该用户
 */
public class FenSi_GuanZhu_Activity extends ZiActivity implements AbsListView.OnScrollListener {
	private Button backBut;
	private ListView fenListView;
	private GetFenSiGuanZhudapter fensiAdapter;
	private List<FocusFensi> foucesfensiList = new ArrayList<FocusFensi>();
	private boolean isFocus;
	/**
	 * totalpage stays 0 until a response is parsed, so no second page is requested before the
	 * first arrives.
	 */
	private int page = 1, totalpage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fen_si__guan_zhu_);
		// Any other value, including a missing extra, gives the fan list.
		isFocus = "focus".equals(getIntent().getStringExtra("GO"));
		backBut = (Button) findViewById(R.id.friends_goback);
		backBut.setOnClickListener(this);
		((TextView) findViewById(R.id.texttitle)).setText(isFocus ? "关注" : "粉丝");
		fenListView = (ListView) findViewById(R.id.fensilist);
		// 关注列表的按钮为"取消关注"，粉丝列表为"+关注"
		fensiAdapter = new GetFenSiGuanZhudapter(this, foucesfensiList, fenListView, isFocus ? 1 : 0);
		fenListView.setAdapter(fensiAdapter);
		fenListView.setOnScrollListener(this);
		getList();
	}

	Handler getFensiHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Object obj = msg.obj;
				if (obj == null) {
					setToast(getResources().getString(R.string.toast_net), FenSi_GuanZhu_Activity.this);
					break;
				}
				try {
					// If a response has no readable totalpage, the error is only logged and the
					// previous value is kept.
					totalpage = new JSONObject(obj.toString()).getInt("totalpage");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Appending keeps earlier pages, so this same list instance must stay the
				// adapter's data.
				foucesfensiList.addAll(isFocus ? JsonParse.parseFocus(obj.toString()) : JsonParse.parseFocusFensi(obj
						.toString()));
				fensiAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	private void getList() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("uid", getIntent().getStringExtra("uid")));
		nameValuePairs.add(new BasicNameValuePair("pageno", String.valueOf(page)));
		nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
		new HttpUtil_GetAsytask(this, nameValuePairs, "http://mobile.photoapp.example/index.php?module=api&action=user&cmd="
				+ (isFocus ? "idollist" : "fanlist"), page == 1, getFensiHandler).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.friends_goback:
			finish();
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停在最后一项且还有下一页时加载下一页
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == fensiAdapter.getCount() - 1
				&& page < totalpage) {
			page++;
			getList();
		}
	}
}
