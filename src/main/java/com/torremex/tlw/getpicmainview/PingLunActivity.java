/*
 * Collects a comment for one picture and posts it to the server's comment-add address. init reads
 * the picture id from the launching intent; the publish button sends it as goodid with the typed
 * text as content through HttpUtil_Asytask. The inline handler reads the JSON status of the reply
 * and closes the screen in both outcomes.
 */
package com.torremex.tlw.getpicmainview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torremex.tlw.http.HttpUtil_Asytask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *发布评论
 */
public class PingLunActivity extends ZiActivity {

	private Button cancelBut; 
	private Button fabuBut; 
	private EditText pinglunEdit;
	/**
	 * Set in init from the int extra pic_id, which the launching intent must carry, and sent as
	 * goodid.
	 */
	private int pic_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ping_lun);
		init();
		
	}
	private void init() {
		cancelBut = (Button)findViewById(R.id.goback);
		fabuBut = (Button)findViewById(R.id.pinglunBut);
		fabuBut.setOnClickListener(this);
		cancelBut.setOnClickListener(this);
		pinglunEdit = (EditText)findViewById(R.id.pinglunedit);
		pic_id = getIntent().getExtras().getInt("pic_id");
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.goback:
			finish();
			break;
		case R.id.pinglunBut:
			String pinlunText = pinglunEdit.getText().toString();
			// Empty text shows a toast and sends nothing; text of only spaces is not empty and is
			// sent.
			if(pinlunText==null||pinlunText.equals("")){
				setToast("请先填写评论", this);
				return;
			}
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("goodid", String.valueOf(pic_id)));
			nameValuePairs.add(new BasicNameValuePair("content", pinlunText));
			new HttpUtil_Asytask(this, nameValuePairs,
					"http://mobile.picshare.example/index.php?module=api&action=comment&cmd=add", true, new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							switch (msg.what) {
							// what 0 carries the reply in obj. A null obj, another what value or a
							// JSONException leaves the screen open.
							case 0:
								if (msg.obj != null) {
									try {
										int status = new JSONObject(msg.obj.toString()).getInt("status");
										// Status 0 sets RESULT_OK so the caller can react; any
										// other status shows a failure toast and finishes without
										// a result.
										if (status == 0) {
											setToast("评论成功.", PingLunActivity.this);
											setResult(RESULT_OK, new Intent());
											finish();
										}else {
											setToast("评论失败,请重试.", PingLunActivity.this);
											finish();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								break;
							}
						};
					}).execute();
			break;
		}
		
	}
	
	
}
