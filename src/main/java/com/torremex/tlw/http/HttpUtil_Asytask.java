/*
 * Sends one form-encoded POST on a background thread and passes the outcome to a Handler.
 * onPreExecute can show a progress dialog. doInBackground runs getData, which attaches the session
 * cookie and device headers, reads the UTF-8 body, saves any PHPSESSID cookie into UILApplication,
 * and returns the body as JSON text or null. onPostExecute dismisses the dialog and always sends
 * what=0 with that string as obj.
 */
package com.torremex.tlw.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.torremex.tlw.util.CustomProgressDialog;
import com.torremex.tlw.util.MyConstant;
import com.torremex.tlw.util.UILApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class HttpUtil_Asytask extends AsyncTask<String, String, String> {

	private Context context;

	private Handler handler;

	private CustomProgressDialog progressDlg;

	private List<NameValuePair> nameValuePairs;

	private String SERVICE_URL;

	private boolean isTips;

	private String tag = "HttpUtil-->";

	private boolean isok;

	/**
	 * Controls whether the user can dismiss the progress dialog; defaults to true unless the
	 * six-argument constructor sets it.
	 */
	private boolean iscancel = true;
	private SharedPreferences shareCookies;

	public HttpUtil_Asytask(Context context, List<NameValuePair> nameValuePairs, String SERVICE_URL, boolean isTips, Handler handler) {
		this.context = context;
		this.handler = handler;
		this.nameValuePairs = nameValuePairs;
		this.SERVICE_URL = SERVICE_URL;
		this.isTips = isTips;
	}

	public HttpUtil_Asytask(Context context, List<NameValuePair> nameValuePairs, String SERVICE_URL, boolean isTips, boolean iscancel, Handler handler) {
		this.context = context;
		this.handler = handler;
		this.nameValuePairs = nameValuePairs;
		this.SERVICE_URL = SERVICE_URL;
		this.isTips = isTips;
		this.iscancel = iscancel;
	}

	/**
	 * Returns null on any failure: network error, unreadable body or non-JSON text.
	 */
	public String getData() {

		if (nameValuePairs.toString() == null) {
			return null;
		}

		DefaultHttpClient httpClient = null;
		int i = 0;
		BufferedReader br = null;
		StringBuffer result = null;
		// With a bound of 1 the body runs once; isok would stop the loop after a success.
		while (!isok && i < 1) {
			try {
				HttpParams httpParameters = new BasicHttpParams();
				// Only the connection timeout is configured here.
				HttpConnectionParams.setConnectionTimeout(httpParameters, MyConstant.TIMEOUT);
				httpClient = new DefaultHttpClient(httpParameters);

				HttpPost post = new HttpPost(SERVICE_URL);
				//设置参数--
				post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
				// Reuses the session id captured from an earlier response so the server sees the
				// same session.
				if (UILApplication.getInstance().getPHPSEEIONID() != null) {
					post.setHeader("Cookie", "PHPSESSID=" + UILApplication.getInstance().getPHPSEEIONID());
				}
				// 设置UA
				post.setHeader("User-Agent", "Android" + UILApplication.getInstance().getAPP_USER_AGENT());

				post.setHeader("MSI", UILApplication.getInstance().getMSI());
				post.setHeader("WH", UILApplication.getInstance().getWH());
				HttpResponse resp = httpClient.execute(post);
				//返回数据---
				HttpEntity ent = resp.getEntity();
				br = new BufferedReader(new InputStreamReader(ent.getContent(), "UTF-8"));
				// 存储字符
				result = new StringBuffer();

				// Each attempt creates a fresh client, so this store holds only this response's
				// cookies. The first PHPSESSID found replaces the saved one for later requests.
				CookieStore mCookieStore = httpClient.getCookieStore();
				List<Cookie> cookies = mCookieStore.getCookies();
				for (int index = 0; index < cookies.size(); index++) {
					if ("PHPSESSID".equals(cookies.get(index).getName())) {
						UILApplication.getInstance().setPHPSEEIONID(cookies.get(index).getValue());
						break;
					}
				}
				if (MyConstant.PHPSESSID != null) {
					Log.e("USERAGENT+MSI+WH", MyConstant.APP_USER_AGENT + "---" + MyConstant.MSI + "---" + MyConstant.WH);
				}

				// readLine drops line breaks, so lines are joined with no separator; this is
				// harmless for JSON.
				String tempLine = br.readLine();
				while (tempLine != null) {
					result.append(tempLine);
					tempLine = br.readLine();

				}
				br.close();
				br = null;

				// Set only after the whole body has been read, so a failure partway through leaves
				// isok false and yields null.
				isok = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (br != null) {
					try {
						br.close();
						br = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The connection manager is shut down after every attempt, whether it succeeded or
				// failed.
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}

			i++;
		}

		if (isok && !"".equals(result) && result != null) {
			JSONObject resultJson;
			try {
				Log.i(tag, "resultJsonBase64==" + result);
				String resulttamp = new String(result.toString().getBytes("UTF-8"));

				Log.i(tag, "resultJson==" + resulttamp);
				// Parsing makes a non-JSON body return null, so callers cannot tell it apart from
				// a network failure.
				resultJson = new JSONObject(resulttamp);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return resultJson.toString();
		}
		return null;
	}

	@Override
	protected String doInBackground(String... params) {
		return getData();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		if (progressDlg != null) {

			progressDlg.dismiss();

		}

		// what is always 0; the receiver tells success from failure by whether obj is null.
		Message msg = new Message();
		msg.obj = result;
		msg.what = 0;
		try {
			handler.sendMessage(msg);
		} catch (Exception e) {

			Log.e("TAG", e.getMessage());
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// The dialog is built on the UI thread before doInBackground runs; iscancel is applied and
		// then reset to true.
		if (isTips) {
			progressDlg = CustomProgressDialog.createDialog(context);
			progressDlg.setCancelable(iscancel);
			iscancel = true;
			progressDlg.show();
		}

	}

}
