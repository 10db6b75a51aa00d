/*
 * Shows one shop's profile (company introduction, main products, and a contact line of name and
 * mobile) and opens the phone dialer when the phone row is tapped. onCreateView inflates the
 * layout and calls init, which sizes the content area, binds the three text views and the phone
 * row, and then starts one HTTP request. The request's result arrives on userInfoHandler, which
 * writes into those same text views, so init must bind them before getList is called.
 */
package com.torremex.tlw.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torremex.tlw.getpicmainview.OtherWeiShangPuActivity;
import com.torremex.tlw.getpicmainview.R;
import com.torremex.tlw.http.HttpUtil_GetAsytask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherQiYeJianJiefragment extends ZiFragment implements View.OnClickListener{

	private RelativeLayout phone;
	private TextView qiyeJianJieText;//企业简介
	private TextView ZhuYingChanPinText;//主营产品
	private TextView LianXiFangShiText;//联系方式
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.weishangpu_qiyejianjie_fragment, null);
		init(view, savedInstanceState);
		return view;
	}

	/**
	 * setHight runs first so the content area is already sized to the space left on screen before
	 * any text arrives.
	 */
	private void init(View view, Bundle savedInstanceState) {
		setHight(view);
		qiyeJianJieText = (TextView)view.findViewById(R.id.qiyejianjie_text);
		ZhuYingChanPinText = (TextView)view.findViewById(R.id.zhuyingchanping_text);
		LianXiFangShiText = (TextView)view.findViewById(R.id.lianxifangshi_text);
		phone = (RelativeLayout)view.findViewById(R.id.phone);
		phone.setOnClickListener(this);
		//联网获取列表
		getList();
	}

	/**
	 * Gives pubu_linear the full screen width and the screen height minus the natural
	 * (UNSPECIFIED) heights of two bars. Example: a 1920 px screen with a 150 px top bar and a 120
	 * px toptop view gets 1920 - 150 - 120 = 1650 px. The host activity must contain R.id.toptop,
	 * and pubu_linear's parent must give it FrameLayout.LayoutParams.
	 */
	private void setHight(View view) {
		//获取屏幕高和宽
		DisplayMetrics dm = new DisplayMetrics();  
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
	    int screenW = dm.widthPixels;
	    int screenH = dm.heightPixels;
	    // The top bar is measured in a freshly inflated copy of the main page layout that is never
	    // attached, so this uses its natural height rather than its on-screen height.
	    View mainPage=LayoutInflater.from(getActivity()).inflate(R.layout.activity_new_main_page, null);
	    LinearLayout ll=(LinearLayout)mainPage.findViewById(R.id.top);
	    int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		ll.measure(w, h);
		int height = ll.getMeasuredHeight();
		LinearLayout pulinear=(LinearLayout)view.findViewById(R.id.pubu_linear);
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) pulinear.getLayoutParams(); //取控件当前的布局参数
        
        RelativeLayout gerentop=(RelativeLayout)getActivity().findViewById(R.id.toptop);
		gerentop.measure(w, h);
		int gerentoph = gerentop.getMeasuredHeight();
        
        linearParams.height=screenH-height-gerentoph;
        linearParams.width=screenW;
        pulinear.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
	}

	private void getList() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(); 
		// The host Intent must carry extras, and the value sent as uid is read from the USER_TYPE
		// extra. A missing extra gives null, which String.valueOf turns into the text "null".
		nameValuePairs.add(new BasicNameValuePair("uid", String.valueOf(getActivity().getIntent().getExtras().getString("USER_TYPE"))));
		HttpUtil_GetAsytask task = new HttpUtil_GetAsytask(getActivity(), nameValuePairs,
				"http://api.example/index.php?module=api&action=user&cmd=info", false, userInfoHandler);
		task.execute();
	}
	
	/**
	 * Only what == 0 is handled. A null obj is treated as a network failure and shows the network
	 * toast.
	 */
	Handler userInfoHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				Object obj = msg.obj;
				if (obj == null) {
					setToast(getResources().getString(R.string.toast_net));
					break;
				}
				// Any missing field throws before the remaining setText calls, so a partial update
				// is possible; the network toast then tells the user.
				try {
					JSONObject userinfo = new JSONObject(obj.toString())
							.getJSONObject("userinfo");
					qiyeJianJieText.setText(userinfo.getString("corp_intro"));
					ZhuYingChanPinText.setText(userinfo.getString("main_products"));
					// The contact line is built as name:mobile, so a row with name A and mobile
					// 123 reads "A:123".
					LianXiFangShiText.setText(userinfo.getString("name")+":"+userinfo.getString("mobile"));
				} catch (JSONException e) {
					e.printStackTrace();
					setToast(getResources().getString(R.string.toast_net));
				}
				break;
			}
		};
	};
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone:
			Intent intent = new Intent();
			// ACTION_DIAL only opens the dialer with the number filled in; the user must still
			// place the call.
			intent.setAction("android.intent.action.DIAL");
			intent.setData(Uri.parse("tel:400 000 0000"));
			((OtherWeiShangPuActivity) getActivity()).setKeepActivity(true);
			startActivity(intent);
			break;	

		default:
			break;
		}
	}



}
