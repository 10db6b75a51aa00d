/*
 * Collects feedback text and an optional phone number, and posts them when the submit button is
 * tapped. The server's JSON reply decides the outcome: status 0 thanks the user and closes the
 * screen, and anything else shows the server's msg.
 */
package com.torremex.tlw.getpicmainview;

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
 * 意见反馈
 */
public class YiJianFanKuiActivity extends ZiActivity {

	private Button backBut;
	private Button tijiaoBut;
	private EditText fankuiEdit;
	private EditText phoneEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yi_jian_fan_kui);
		backBut = (Button) findViewById(R.id.yijianfankui_goback);
		tijiaoBut = (Button) findViewById(R.id.yijianfankui_tijiao);
		fankuiEdit = (EditText) findViewById(R.id.yijianfankui_edit);
		phoneEdit = (EditText) findViewById(R.id.yijianfankui_phoneedit);
		backBut.setOnClickListener(this);
		tijiaoBut.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yijianfankui_goback:
			finish();
			break;
		case R.id.yijianfankui_tijiao:
			String fankuiText = fankuiEdit.getText().toString();
			// Only an exactly empty string is rejected; text made only of spaces is still sent.
			if (fankuiText.equals("")) {
				setToast("请先填写反馈内容", this);
				return;
			}
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("content", fankuiText));
			// The phone number is sent as typed, even if it is empty.
			nameValuePairs.add(new BasicNameValuePair("mobile", phoneEdit.getText().toString()));
			// Each tap sends a new request, and the handler below runs for each reply.
			new HttpUtil_Asytask(this, nameValuePairs,
					"http://mobile.photosite.example/index.php?module=api&action=feedback&cmd=add", true, new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							// A null reply is reported with the toast_net string, and the screen
							// stays open.
							if (msg.obj == null) {
								setToast(getResources().getString(R.string.toast_net), YiJianFanKuiActivity.this);
								return;
							}
							try {
								JSONObject object = new JSONObject(msg.obj.toString());
								if (object.getInt("status") == 0) {
									setToast("反馈成功,谢谢您的意见.", YiJianFanKuiActivity.this);
									finish();
								} else {
									setToast(object.getString("msg"), YiJianFanKuiActivity.this);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}).execute();
			break;
		}
	}
}
