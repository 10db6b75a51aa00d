/*
 * Shows a company profile: an introduction, the main products and a contact line built from a name
 * and a mobile number. init sizes the content area, looks up the three text views and the phone
 * row, then requests the user-info endpoint with the id held by the application's user message.
 * userInfoHandler fills the text views from the userinfo object in the reply. Tapping the phone
 * row calls setKeepActivity(true) on the host WeiShangPuActivity and then opens the dialer.
 */
package com.torremex.tlw.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torremex.tlw.getpicmainview.R;
import com.torremex.tlw.getpicmainview.WeiShangPuActivity;
import com.torremex.tlw.http.HttpUtil_GetAsytask;
import com.torremex.tlw.util.UILApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class QiYeJianJiefragment extends ZiFragment implements View.OnClickListener {
    private TextView qiyeJianJieText;
    private TextView ZhuYingChanPinText;
    private TextView LianXiFangShiText;
    private RelativeLayout phone;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.weishangpu_qiyejianjie_fragment_h1, null);
        init(view, savedInstanceState);
        return view;
    }

    private void init(View view, Bundle savedInstanceState) {
        setHight(view);
        qiyeJianJieText = (TextView) view.findViewById(R.id.qiyejianjie_text);
        ZhuYingChanPinText = (TextView) view.findViewById(R.id.zhuyingchanping_text);
        LianXiFangShiText = (TextView) view.findViewById(R.id.lianxifangshi_text);
        phone = (RelativeLayout) view.findViewById(R.id.phone);
        phone.setOnClickListener(this);
        getList();
    }

    // Fits the content into the screen height left below the title bars
    private void setHight(View view) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenH = dm.heightPixels;

        View ll = LayoutInflater.from(getActivity()).inflate(R.layout.activity_new_main_page, null);
        LinearLayout top_linear = (LinearLayout) ll.findViewById(R.id.top);
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        top_linear.measure(w, h);
        int top_linearH = top_linear.getMeasuredHeight();

        RelativeLayout pulinear = (RelativeLayout) view.findViewById(R.id.pubu_linear);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) pulinear.getLayoutParams();
            // The host activity's layout must contain toptop, since it is looked up on the
            // activity rather than in this fragment's view. Its height is subtracted along with
            // the top bar's, with no margin, e.g. 1920 - 150 - 120 = 1650.
            RelativeLayout gerentop = (RelativeLayout) getActivity().findViewById(R.id.toptop);
            gerentop.measure(w, h);
            int gerentoph = gerentop.getMeasuredHeight();
            linearParams.height = screenH - top_linearH - gerentoph;
            linearParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            pulinear.setLayoutParams(linearParams);
    }

    private void getList() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // The id comes from the application-wide user message, not from the intent extras.
        nameValuePairs.add(new BasicNameValuePair("uid", String.valueOf(UILApplication.getInstance().getUserMessage().getUserId())));
        // One unpaged request; the reply is delivered to userInfoHandler.
        HttpUtil_GetAsytask task = new HttpUtil_GetAsytask(getActivity(), nameValuePairs, "http://api.gallery.example/index.php?module=api&action=user&cmd=info", false, userInfoHandler);
        task.execute();
    }
    Handler userInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Object obj = msg.obj;
                    if (obj == null) {
                        // A missing body shows the network toast and leaves the text views as they
                        // were.
                        setToast(getResources().getString(R.string.toast_net));
                    } else {

                            try {
                                // getString throws when a key is missing, so fields set before the
                                // failing key keep their new text. For example, a missing
                                // main_products leaves the new corp_intro shown and the contact
                                // line unchanged, and the same network toast appears.
                                JSONObject imformation = new JSONObject(obj.toString()).getJSONObject("userinfo");
                                qiyeJianJieText.setText(imformation.getString("corp_intro"));
                                ZhuYingChanPinText.setText(imformation.getString("main_products"));
                                // The contact line joins name and mobile with a colon.
                                LianXiFangShiText.setText(imformation.getString("name") + ":" + imformation.getString("mobile"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                setToast(getResources().getString(R.string.toast_net));
                            }
                       }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone:
                //进拨号界面
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:000 000 0000"));
                ((WeiShangPuActivity) getActivity()).setKeepActivity(true);
                startActivity(intent);
                break;
        }
    }
}
