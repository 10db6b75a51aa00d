/*
 * Lets the user pick one of the favourite albums to collect a picture into, or create a new
 * favourite album. onCreate binds the views and setTags requests the album list; its handler
 * parses the response into itemlsit, and loadTags builds the adapter and row clicks over it.
 * Tapping a row posts that album's id together with the "picid" extra from the launching intent,
 * and a status of 0 closes the screen. Creating an album posts the typed name and, on status "0",
 * calls setTags again so the list is requested and rebuilt.
 */
package com.torremex.tlw.getpicmainview;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.torremex.tlw.adapter.GetTuJiAdapter;
import com.torremex.tlw.http.HttpUtil_Asytask;
import com.torremex.tlw.http.HttpUtil_GetAsytask;
import com.torremex.tlw.jsonParse.JsonParse;
import com.torremex.tlw.model.ShouCang;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseShouCangActivity extends ZiActivity {
	private EditText createtujiEdit;
	private Button createtujiBut;
	private ListView tujiListView;
	private GetTuJiAdapter tujiAdapter;
	private Button backBut;
	/**
	 * Album rows from the last list response; loadTags builds the adapter from it and row clicks
	 * index into it by position.
	 */
	private List<ShouCang> itemlsit = new ArrayList<ShouCang>();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shou_ji);
		init();
		setTags();
	}

	private void setTags(){
		 List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		 // The list request is sent with no parameters, and its response goes to
		 // shoucangSettagsHandle.
		 new HttpUtil_GetAsytask(this, nameValuePairs, "http://mobile.tuji.example/index.php?module=api&action=favorite&cmd=list", true, shoucangSettagsHandle).execute();
	}
	
	 private Handler shoucangSettagsHandle = new Handler(){
	    	@Override
	    	public void handleMessage(Message msg) {
		    	switch (msg.what) {
					
					case 0:
						Object retData = msg.obj;
						if(retData==null){
							setToast(getResources().getString(R.string.toast_net),ChooseShouCangActivity.this);
			    		}else{		
			    			// Each response replaces itemlsit completely before the adapter is
			    			// rebuilt.
			    			itemlsit = JsonParse.parseTuji(retData.toString());
							loadTags();
			    		}
						break;
					default:
						break;
		    	}
            }
		};

		/**
		 * Creates a new adapter on every call, so each reload replaces the previous adapter and
		 * its data.
		 */
		protected void loadTags() {
			tujiAdapter = new GetTuJiAdapter(this, itemlsit, tujiListView);
			tujiListView.setAdapter(tujiAdapter);
			tujiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	
			    	 List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			    	 // The clicked position indexes itemlsit directly, giving the album id sent as
			    	 // "fid".
			    	 nameValuePairs.add(new BasicNameValuePair("fid",String.valueOf(itemlsit.get(position).getTujiId())));
			    	 nameValuePairs.add(new BasicNameValuePair("id",String.valueOf(getIntent().getExtras().get("picid"))));
			    	 
					 new HttpUtil_Asytask(ChooseShouCangActivity.this, nameValuePairs,"http://mobile.tuji.example/index.php?module=api&action=photo&cmd=collect", true, new Handler(){
				    	@Override
				    	public void handleMessage(Message msg) {
					    	super.handleMessage(msg);
					    	switch (msg.what) {
								case 0:
									Object retData = msg.obj;
									if(retData==null){
										setToast("暂时无数据..",ChooseShouCangActivity.this);
						    		}else{
						    			try {
											JSONObject dotuji = new JSONObject(retData.toString());
											// Status is read as an int here; 0 means the picture
											// was collected, so a toast is shown and the screen
											// closes. Any other status shows the server's "msg".
											if (dotuji.getInt("status")==0) {
												setToast("收集成功.", ChooseShouCangActivity.this);
												finish();
											} else {
												setToast(new JSONObject(retData.toString()).getString("msg"), ChooseShouCangActivity.this);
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
			    		
				}
				
			});
			
			
		}



	/**
	 * Both buttons route their clicks to onClick below.
	 */
	private void init() {
		createtujiBut=(Button) findViewById(R.id.createtujiBut);
		createtujiEdit = (EditText) findViewById(R.id.createtujiedit);
		tujiListView=(ListView) findViewById(R.id.tujiliebiaolistview);
		backBut=(Button) findViewById(R.id.shouji_goback);
		backBut.setOnClickListener(this);
		createtujiBut.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
     	super.onClick(v);
		switch(v.getId()){
		case R.id.createtujiBut:
			String ctuji= createtujiEdit.getText().toString();
			Log.i("text", ctuji);
			// An empty name gets a prompt toast and no request is sent.
			if (ctuji.length()>0&&ctuji!=null) {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("name",ctuji));
				new HttpUtil_Asytask(this, nameValuePairs, "http://mobile.tuji.example/index.php?module=api&action=favorite&cmd=add", true, new Handler() {
				 @Override
				public void handleMessage(Message msg) {
						super.handleMessage(msg);
						switch (msg.what) {
						case 0:
							Object retData = msg.obj;
							if(retData==null){
								setToast("暂时无数据.",ChooseShouCangActivity.this);
							}else{		
								try {
									JSONObject dotuji = new JSONObject(retData.toString());
									// Status is compared as the string "0" here. On success
									// setTags requests the list again, and loadTags rebuilds the
									// adapter when that response arrives; the notify call acts on
									// the adapter in place until then.
									if (dotuji.getString("status").equals("0")) {
										setTags();
										tujiAdapter.notifyDataSetChanged();
									}else{
										setToast(new JSONObject(retData.toString()).getString("msg"), ChooseShouCangActivity.this);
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
