/*
 * Lists the user's albums of one type, lets the user create a new one, and hands a chosen album
 * back to the caller as an activity result. The "tujitype" extra picks type 1 or 2 for both the
 * list request and the create request, while the "tuji_do" extra only picks the title. The list
 * response is parsed into itemlsit and loadTags rebuilds the adapter; tapping a row sets RESULT_OK
 * with that album's name and id and finishes. A successful create calls setTags again to reload
 * the list.
 */
package com.torremex.tlw.getpicmainview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torremex.tlw.adapter.GetTuJiAdapter;
import com.torremex.tlw.http.HttpUtil_Asytask;
import com.torremex.tlw.http.HttpUtil_GetAsytask;
import com.torremex.tlw.jsonParse.JsonParse;
import com.torremex.tlw.model.ShouCang;
import com.torremex.tlw.util.UILApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseTuJiActivity extends ZiActivity {
	private EditText createtujiEdit;
	private Button createtujiBut;
	private ListView tujiListView;
	private GetTuJiAdapter tujiAdapter;
	private Button backBtn;
	private TextView tujititle;

	private List<ShouCang> itemlsit = new ArrayList<ShouCang>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shou_ji);
		init();
		setTags();
	}

	private void setTags() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Any tujitype other than 1, including an absent one, which getInt reads as 0, is sent as
		// type 2.
		int type = getIntent().getExtras().getInt("tujitype");
		if (type == 1) {
			nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(1)));
		} else {
			nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(2)));
		}
		// The current user's id is added so only that user's albums are listed.
		nameValuePairs.add(new BasicNameValuePair("uid", String.valueOf(UILApplication.getInstance().getUserMessage().getUserId())));

		new HttpUtil_GetAsytask(this, nameValuePairs, "http://mobile.tuji.example/index.php?module=api&action=album&cmd=list", true, shoucangSettagsHandle).execute();
	}

	private Handler shoucangSettagsHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				Object retData = msg.obj;
				if (retData == null) {
					setToast(getResources().getString(R.string.toast_net), ChooseTuJiActivity.this);
				} else {
					// The response replaces itemlsit and is parsed with parseTujiTuji, the same
					// parser the favourites fragment uses for its later pages.
					itemlsit = JsonParse.parseTujiTuji(retData.toString());
					loadTags();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Creates a new adapter on every call, so each reload replaces the previous adapter and its
	 * data.
	 */
	protected void loadTags() {
		tujiAdapter = new GetTuJiAdapter(this, itemlsit, tujiListView);
		tujiListView.setAdapter(tujiAdapter);
		tujiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The chosen album's name and id go back under "tuji" and "tuji_id" to a caller
				// that started this screen for a result.
				intent.putExtra("tuji", itemlsit.get(position).getTujiName());
				intent.putExtra("tuji_id", itemlsit.get(position).getTujiId());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	private void init() {
		tujititle = (TextView) findViewById(R.id.tiji_title);
		// The null check comes first, so a missing "tuji_do" extra gives the choose title instead
		// of throwing; only the exact value "create" gives the create title.
		if (getIntent().getExtras().getString("tuji_do") != null && getIntent().getExtras().getString("tuji_do").equals("create")) {
			tujititle.setText("创建图集");
		} else {
			tujititle.setText("选择图集");
		}
		createtujiBut = (Button) findViewById(R.id.createtujiBut);
		backBtn = (Button) findViewById(R.id.shouji_goback);
		backBtn.setOnClickListener(this);
		createtujiEdit = (EditText) findViewById(R.id.createtujiedit);
		tujiListView = (ListView) findViewById(R.id.tujiliebiaolistview);
		createtujiBut.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.createtujiBut:
			int type = getIntent().getExtras().getInt("tujitype");
			String ctuji = createtujiEdit.getText().toString();
			Log.i("text", ctuji);
			// An empty name gets a prompt toast and no request is sent.
			if (ctuji.length() > 0 && ctuji != null) {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("name", ctuji));
				// Uses the same type rule as setTags, so a new album is created under the type
				// being listed.
				if (type == 1) {
					nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(1)));
				} else {
					nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(2)));
				}
				new HttpUtil_Asytask(this, nameValuePairs, "http://mobile.tuji.example/index.php?module=api&action=album&cmd=add", true, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						switch (msg.what) {
						case 0:
							Object retData = msg.obj;
							if (retData == null) {
								setToast("暂时无数据.", ChooseTuJiActivity.this);
							} else {
								try {
									JSONObject tuji = new JSONObject(retData.toString());
									// On status "0" the list is requested again so the new album
									// appears; any other status shows the server's "msg", and a
									// body that is not valid JSON is only logged.
									if (tuji.getString("status").equals("0")) {
										setTags();
										tujiAdapter.notifyDataSetChanged();
									} else {
										setToast(new JSONObject(retData.toString()).getString("msg"), ChooseTuJiActivity.this);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							break;
						default:
							break;
						}
					}
				}).execute();
			} else {
				setToast("请输入名称..", this);
			}
			break;
		case R.id.shouji_goback:
			finish();
			break;
		default:
			break;
		}
	}
}
