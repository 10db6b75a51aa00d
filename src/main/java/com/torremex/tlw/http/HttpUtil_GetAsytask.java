/*
 * Runs one HTTP GET off the UI thread and hands the server's JSON object, as a string, to a
 * Handler. onPreExecute may show a progress dialog, doInBackground calls getData, and
 * onPostExecute dismisses the dialog and posts the result as a message with what 0; the result is
 * null on any failure. getData builds the query from the name/value pairs and sends the session
 * cookie and device headers held by UILApplication. It then stores any new PHPSESSID cookie back
 * there, so every request shares one session. The static getStream and getEntity form a separate
 * GET path that sends no headers.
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
import com.torremex.tlw.util.NormalProgressDialog;
import com.torremex.tlw.util.UILApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

/**
 * 说明    :   AsyncTask异步框架，完成基本的HttpGet请求
 *	成功连接到服务器后，会收到服务器返回的JSON数据
 * */
public class HttpUtil_GetAsytask extends AsyncTask<String, String, String>
{
	private String tag = "HttpUtil-->";
	private Context context;
	/**
	 * Set true only after the whole body has been read, and getData parses a result only when it
	 * is true.
	 */
	private boolean isok;
	private List<NameValuePair> nameValuePairs;
	private String SERVICE_URL;
	private Handler handler;
	/**
	 * Created only when isTips is true, so onPostExecute checks it for null before dismissing it.
	 */
	private CustomProgressDialog progressDlg;
	private boolean isTips;//是否呈现弹出框
	private NormalProgressDialog normalprogressDlg;
	private SharedPreferences shareCookies;
	
	/**
	 * path must already hold a query string, because the pairs are joined to it with a leading '&'
	 * rather than '?'.
	 */
	public HttpUtil_GetAsytask(Context context,List<NameValuePair> nameValuePairs,String path,boolean iSTips,Handler handler)
	{
		this.context = context;
		this.handler = handler;
		this.nameValuePairs = nameValuePairs;
		SERVICE_URL = path;
		isTips = iSTips;
	}
	 
	/**
	 * Returns the body stream of a 200 response, or null for any other status; the caller must
	 * read and close it.
	 */
	public static InputStream getStream(String path) throws IOException 
	{
		InputStream in = null;

		HttpEntity entity = getEntity(path);
		if (entity != null) {
			in = entity.getContent();
		}

		return in;
	}

	/**
	 * Uses a plain client with no timeout and no extra headers. On a non-200 status the connection
	 * manager is shut down and null is returned. On 200 it is left open so the entity's content
	 * can still be read.
	 */
	private static HttpEntity getEntity(String path)
			throws ClientProtocolException, IOException {
		HttpEntity entity = null;

		DefaultHttpClient client = new DefaultHttpClient();
		
		HttpUriRequest request = new HttpGet(path);
		
		HttpResponse response = client.execute(request);
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			entity = response.getEntity();
		} else {
			client.getConnectionManager().shutdown();
		}

		return entity;
	}

	public String getData()
	{
		if (nameValuePairs != null && nameValuePairs.toString() == null)
			return null;
		DefaultHttpClient client = null;
		StringBuffer result = null;
		// The loop runs at most once, and not at all if isok is already true from an earlier call.
		for (int connCount = 0; !isok && connCount < 1; connCount++) 
		{
			BufferedReader br = null;
			HttpEntity entity = null;
			try 
			{
				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, MyConstant.TIMEOUT);// 设置超时连接异常
				client = new DefaultHttpClient(httpParameters);

				HttpUriRequest request;
				StringBuilder sb = new StringBuilder(SERVICE_URL);
				if (nameValuePairs != null && !nameValuePairs.isEmpty()) 
				{
					sb.append('&');
					for (int i = 0; i < nameValuePairs.size(); i++)
					{ 
						sb.append(nameValuePairs.get(i).getName()).append('=').append(URLEncoder.encode(nameValuePairs.get(i).getValue(),"UTF-8")) .append('&');
					}
					sb.deleteCharAt(sb.length() - 1);
				}
				request = new HttpGet(sb.toString());
				//设置请求头，Cookie
				if (UILApplication.getInstance().getPHPSEEIONID()!=null) {
					request.setHeader("Cookie","PHPSESSID="+UILApplication.getInstance().getPHPSEEIONID());
				}
				request.setHeader("User-Agent", "Android"+UILApplication.getInstance().getAPP_USER_AGENT());
				request.setHeader("MSI", UILApplication.getInstance().getMSI());
				request.setHeader("WH", UILApplication.getInstance().getWH());
				HttpResponse resp = client.execute(request);
				int code = resp.getStatusLine().getStatusCode();
				if (code == HttpStatus.SC_OK) 
				{
					entity = resp.getEntity();
				}
				// On any status other than 200 the entity stays null and this line throws. The
				// catch below logs it, and getData ends up returning null.
				br = new BufferedReader(new InputStreamReader(entity.getContent(), "UTF-8"));
				result = new StringBuffer();
				//将服务器返回的sessonID获取
				List<Cookie> cookies = client.getCookieStore().getCookies();
				for(int j=0;j<cookies.size();j++)
				{
					if("PHPSESSID".equals(cookies.get(j).getName()))
					{
						UILApplication.getInstance().setPHPSEEIONID(cookies.get(j).getValue());
						break;
					}
				}
				if (UILApplication.getInstance().getPHPSEEIONID()!=null) {
					Log.e("PHPSESSID+USERAGENT+MSI+WH", MyConstant.APP_USER_AGENT+"---"+MyConstant.MSI+"---"+MyConstant.WH);
				}
				String line = br.readLine();
				while (line != null) 
				{
					result.append(line);
					line = br.readLine();
				}
				br.close();
				br = null;
				isok = true;
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally {
				if (br != null) {
					try 
					{
						br.close();
						br = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Shutting down after every attempt releases the connection, so each call builds a
				// fresh client.
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			}	
			}

				if (isok) 
				{
					if (!"".equals(result) && result != null) 
					{
						String resultJson;
						try 
						{	
							
							Log.i(tag, "resultJsonBase64=="+result);
							resultJson = new String(result.toString().getBytes("UTF-8"));
							Log.i(tag, "resultJson=="+resultJson);
							// Parsing as a JSONObject rejects any body that is not a single JSON
							// object, such as an array or an HTML page. The value returned is the
							// object re-serialized, not the raw text.
							JSONObject backData = new JSONObject(resultJson);
							return backData.toString();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} 
			return null;
	}

	/**
	 * 执行请求
	 * */
	@Override
	protected String doInBackground(String... params) 
	{
		return getData();
	}

	/**
	 * 关闭弹出框，将结果发送给Handler
	 * */
	@Override
	protected void onPostExecute(String result) 
	{
		super.onPostExecute(result);
		if (null != progressDlg) {
			progressDlg.dismiss();
		}
		
		// what is always 0, so receivers tell success from failure only by whether obj is null.
		Message msg = new Message();
		msg.obj = result;
		msg.what = 0;//默认都填写0
		try 
		{
			// Any exception from sending, such as one from a null handler, is swallowed and the
			// result is dropped.
			handler.sendMessage(msg);
		} catch (Exception e) 
		{
			
		}
		
		
	}
	
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		if (isTips) 
		{
			progressDlg = CustomProgressDialog.createDialog(context);
			progressDlg.setCancelable(true);
			progressDlg.show();
		}
	}

}
