/*
 * Logs the user in again in the background with the username and password saved in the "USERDATA"
 * shared preferences, then stops itself. onStart first builds a Handler and then runs MyThread
 * once; the thread calls PostData, which sends the saved credentials through HttpUtil_Asytask and
 * has the reply delivered to that handler as message 0. When the status is "0" the handler marks
 * the application as logged in and getMessage copies the returned user fields into UILApplication
 * and MyConstant. Every path, whether it succeeds or fails, ends in stopSelf.
 */
package com.torremex.tlw.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.torremex.tlw.http.HttpUtil_Asytask;
import com.torremex.tlw.model.UserImformation;
import com.torremex.tlw.sina.StatusesAPI;
import com.torremex.tlw.util.MyConstant;
import com.torremex.tlw.util.UILApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class DoLoginServer extends Service {
	private Handler handler;
	private MyThread myThread;
	private long SleepTime = 15000;
	private int notification_id = 19172439;
	public static final String brocastIntent_activity = "net.mytuoo.send.activity";
	private final String brocastIntent = "net.mytuoo.send";
	private final String brocastRefreshIntent = "net.mytuoo.sendtorefresh";
	private boolean threadBoolean = true;
	private NotificationManager nm;
	private String otherLogin = "";
	private StatusesAPI mStatusesAPI;
	private String biaoqian = "";
	private String pic_path = "";

	@Override
	public void onCreate() {
		super.onCreate();
		myThread = new MyThread();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		// The handler must exist before the thread starts, because PostData passes this field to
		// HttpUtil_Asytask. It is created in onStart, which runs on the main thread, so
		// handleMessage also runs there.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					JSONObject object;
					// A null obj means the request produced no reply, so the service stops without
					// changing the login state.
					if (msg.obj == null) {
						stopSelf();
					} else {
						try {
							object = new JSONObject(msg.obj.toString());
							String code = object.getString("status");
							// Only status "0" counts as success. Any other status is logged with
							// the server's "msg" text, and the service then stops.
							if ("0".equals(code)) {
								UILApplication.getInstance().setIslogin(true);
								getMessage(object);
								stopSelf();
							} else {
								Log.i("loginServer", object.getString("msg")
										+ "");
								stopSelf();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							stopSelf();
						}

					}

					break;

				default:
					break;
				}
			}
		};

		new Thread(myThread).start();
	}

	public void PostData() {
		SharedPreferences getData = getSharedPreferences("USERDATA", MODE_PRIVATE);
		String username = getData.getString("username", "");
		String password = getData.getString("password", "");
		// The empty-string defaults stand for a missing key, so if either credential is absent or
		// blank no request is sent and the service stops.
		if (!username.equals("") && !password.equals("")) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("username", username));
			nameValuePairs.add(new BasicNameValuePair("password", password));
			new HttpUtil_Asytask(DoLoginServer.this, nameValuePairs,
					"http://mobile.picshare.example/index.php?module=api&action=user&cmd=login", false,
					handler).execute();
		} else {
			Log.i("service", "no用户数据.");
			stopSelf();
		}

	}

	class MyThread implements Runnable {

		@Override
		public void run() {
			// The flag is cleared after the first pass, so each start of the thread posts exactly
			// once. A NullPointerException thrown inside PostData stops the service instead of
			// ending the thread with an uncaught exception.
			while (threadBoolean) {
				try {
					PostData();
				} catch (NullPointerException e) {
					stopSelf();
				}

				threadBoolean = false;
			}
		}

	}

	/**
	 * Reads the nested "user" object. The type and id are also written to static MyConstant fields
	 * so other code can use them directly. A missing key throws JSONException, which skips the
	 * remaining setters and setUserMessage, while fields already written to MyConstant keep their
	 * new values.
	 */
	protected void getMessage(JSONObject object) {
		// 设置userinfroamtion
		UserImformation userimfor = new UserImformation();
		try {

			JSONObject jsonObject = object.getJSONObject("user");

			userimfor.setUserId(jsonObject.getInt("id"));
			userimfor.setUsertype(jsonObject.getInt("type"));
			MyConstant.USER_TYPE = jsonObject.getInt("type");
			MyConstant.USER_ID = jsonObject.getInt("id");
			userimfor.setUsernickname(jsonObject.getString("nickname"));
			userimfor.setUseremail(jsonObject.getString("email"));
			userimfor.setUseravatar(jsonObject.getString("avatar"));

			userimfor.setUsercorpname(jsonObject.getString("corpname"));
			userimfor.setLogo(jsonObject.getString("logo"));
			UILApplication.getInstance().setUserMessage(userimfor);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
