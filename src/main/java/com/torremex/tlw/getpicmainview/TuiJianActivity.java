/*
 * Shows recommended users in a ListView. init sends a page request whose reply reaches
 * getFensiHandler, which parses it with JsonParse.parseTuijian into foucesfensiList. For page 1
 * the list is replaced and getMessage builds a new GetFenSiGuanZhudapter over it; for a later page
 * the results are added to the same list and the existing adapter is notified. The back button
 * returns RESULT_CANCELED to the caller.
 */
package com.torremex.tlw.getpicmainview;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.torremex.tlw.adapter.GetFenSiGuanZhudapter;
import com.torremex.tlw.http.HttpUtil_GetAsytask;
import com.torremex.tlw.jsonParse.JsonParse;
import com.torremex.tlw.model.FocusFensi;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TuiJianActivity extends ZiActivity {
	Button backBut;
	private ListView fenListView;
	private GetFenSiGuanZhudapter fensiAdapter;
	private int visibleItemCount;
	private List<FocusFensi> foucesfensiList=new ArrayList<FocusFensi>();
	private int page=1;
	private int visibleLastIndex = 0;    //最后的可视项索引
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tui_jian);
		init();
	}
	/**
	 * A null reply is ignored, so the list keeps what it had and no message is shown.
	 */
	Handler getFensiHandler=new Handler(){


		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Object obj=msg.obj;
						if (obj!=null) {
							if (page==1) {
								// The list is replaced before getMessage runs, so the new adapter
								// is built on the new list; later pages rely on the adapter still
								// holding this same list object.
								foucesfensiList=JsonParse.parseTuijian(obj.toString());
								getMessage();
							}else{
								foucesfensiList.addAll(JsonParse.parseTuijian(obj.toString()));
								fensiAdapter.notifyDataSetChanged();
							}
						}
						
		
				break;

			default:
				break;
			}
		}
	};
	protected void getMessage() {
		fensiAdapter=new GetFenSiGuanZhudapter(TuiJianActivity.this, foucesfensiList,fenListView, 0);
		fenListView.setAdapter(fensiAdapter);
	}
	private void init() {
		fenListView = (ListView)findViewById(R.id.tuijianlist);
		backBut=(Button)findViewById(R.id.tuijian_goback);
		backBut.setOnClickListener(this);
		getList();
	}
	private void getList() {
		List<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("pageno", String.valueOf(page)));
		nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
		Log.i("page", page+"");
		// Requests 10 recommended users for the current page; the reply goes to getFensiHandler.
		new HttpUtil_GetAsytask(this, nameValuePairs,"http://mobile.photoapp.example/index.php?module=api&action=home&cmd=recommenduser", true, getFensiHandler).execute();
	}
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tuijian_goback:
			// Tells the caller that nothing was chosen before closing.
			setResult(RESULT_CANCELED);
			finish();
			break;

		default:
			break;
		}
	}
}
