/*
 * Uploads the photo described by the UploadPhoto held in UILApplication, reports progress and the
 * result in a notification, can repost the picture to a third-party platform, and then stops
 * itself. onStart builds the response Handler, shows an in-progress notification and runs MyThread
 * once; the thread calls PostData, which posts the form to the photo-add endpoint. A status of "0"
 * shows a success notification and, depending on otherLogin, forwards the picture through the
 * Weibo or Renren SDK. Status 1004 triggers a fresh login with the stored credentials followed by
 * a rerun of the whole upload, and any other result shows a failure notification. PostData fills
 * otherLogin, biaoqian and pic_path, and the handler and the share methods read them later.
 */
package com.torremex.tlw.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.torremex.tlw.getpicmainview.R;
import com.torremex.tlw.http.HttpUtil_Asytask;
import com.torremex.tlw.model.UploadPhoto;
import com.torremex.tlw.sina.StatusesAPI;
import com.torremex.tlw.util.AccessTokenKeeper;
import com.torremex.tlw.util.PictureUtil;
import com.torremex.tlw.util.UILApplication;
import com.renn.rennsdk.RennClient;
import com.renn.rennsdk.RennExecutor;
import com.renn.rennsdk.RennResponse;
import com.renn.rennsdk.exception.RennException;
import com.renn.rennsdk.param.UploadPhotoParam;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PushServer extends Service {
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
	private int time = 1;

	@Override
	public void onCreate() {
		super.onCreate();
		myThread = new MyThread();
		nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Log.i("upload..", "service_oncreate..");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("upload..", "service_onstartCommand..");
		// This only logs. The superclass implementation calls onStart, which is where the upload
		// actually begins.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.i("upload..", "service_onstart..");
		// A new handler is created on every start. PostData reads this field each time it runs, so
		// a restarted upload replies to the current handler.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					JSONObject object;
					if (msg.obj == null) {
						showNotification(R.drawable.app_icon, "图片上传失败",
								"网络连接失败.", "请重新再试");
						Log.i("uploadService", "内容null..");
						stopSelf();
					} else {
						try {
							object = new JSONObject(msg.obj.toString());
							String code = object.getString("status");
							if (code.equals("0")) {
								showNotification(R.drawable.app_icon, "图片上传成功",
										"图片上传成功", "成功");
								// Sharing happens only after a successful upload. PostData copies
								// otherLogin from UploadPhoto; "sina" starts the sendtosina task,
								// "renren" calls sendToRenRen, and any other value shares nowhere.
								if (otherLogin != null) {
									if (otherLogin != "") {// 传到第三方平台
										if (otherLogin.equals("sina")) {
											new sendtosina().execute(biaoqian);
										} else if (otherLogin.equals("renren")) {
											sendToRenRen(biaoqian);
										}

									}
								}
								stopSelf();
							} else {
								object = new JSONObject(msg.obj.toString());
								int status = object.getInt("status");
								// Status 1004 handling. The stored credentials are sent to the
								// login endpoint with a separate handler. If that login reply has
								// status 0, MyThread runs again and repeats the whole upload,
								// which posts to the main handler again, so another 1004 would
								// trigger another login. Missing credentials, a failed login or a
								// null reply each show the failure notification and stop the
								// service.
								if (status == 1004) {// 用户信息过期
									// 需要先重新登录一次
									SharedPreferences getData = getSharedPreferences(
											"USERDATA", MODE_PRIVATE);
									String username = getData.getString(
											"username", "");
									String password = getData.getString(
											"password", "");

									if (!username.equals("")
											&& !password.equals("")) {
										List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
										nameValuePairs.add(new BasicNameValuePair(
												"username", username));
										nameValuePairs.add(new BasicNameValuePair(
												"password", password));
										new HttpUtil_Asytask(PushServer.this,
												nameValuePairs,
												"http://mobile.picshare.example/index.php?module=api&action=user&cmd=login",
												false, new Handler() {
													public void handleMessage(
															Message msg) {
														switch (msg.what) {
														case 0:
															if (msg.obj == null) {
																showNotification(
																		R.drawable.app_icon,
																		"图片上传失败",
																		"网络连接失败.",
																		"请重新再试");
																stopSelf();
															} else {
																try {
																	// optInt returns -1 when "status" is missing or not
																	// numeric, so such a reply takes the failed-login
																	// branch.
																	if (new JSONObject(msg.obj.toString()).optInt("status", -1) == 0) {
																		// The flag must be set back to true before the
																		// thread starts; otherwise the while loop in run
																		// would exit without posting.
																		threadBoolean = true;
																		new Thread(
																				myThread)
																				.start();
																	} else {// 重新登录失败
																		showNotification(
																				R.drawable.app_icon,
																				"图片上传失败",
																				"网络连接失败.",
																				"请重新再试");
																		stopSelf();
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
										showNotification(R.drawable.app_icon,
												"图片上传失败", "网络连接失败.", "请重新再试");
										stopSelf();
									}

								}

								else {
									showNotification(R.drawable.app_icon,
											"图片上传失败", "网络连接失败.", "请重新再试");
									stopSelf();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showNotification(R.drawable.app_icon, "图片上传失败",
									"网络连接失败.", "请重新再试");
							stopSelf();
						}

					}
					break;

				default:
					break;
				}
			}
		};
		// Every notification uses the same notification_id, so this in-progress notice is later
		// replaced by the success or failure notice.
		showNotification(R.drawable.app_icon, "图片上传中..", "请稍候", "上传中");
		// A previous run of MyThread cleared this flag, so it is reset before every new start.
		threadBoolean = true;
		new Thread(myThread).start();
	}

	public void PostData() {
		UploadPhoto upPhoto = UILApplication.getInstance().getUplaodPhoto();
		// When type_fabu is 2, the logged-in user's type is sent along with the optional scope and
		// pricerange. For any other value, type is always 1 and those two fields are never sent.
		int type_fabu = upPhoto.getType_fabu();
		// If UploadPhoto has no otherLogin, the value from an earlier upload is kept.
		if (upPhoto.getOtherLogin() != null) {
			this.otherLogin = upPhoto.getOtherLogin();
		}
		this.pic_path = upPhoto.getPic_path();

		if (type_fabu == 2) { // 拓片发布

			// The tag text is also stored in the biaoqian field. The handler later passes it to
			// the Weibo or Renren share as the status text or description.
			String biaoqian = upPhoto.getBiaoqian();
			this.biaoqian = biaoqian;
			String tuji_id = upPhoto.getTuji_id();
			String content = upPhoto.getContent();// 图片路径
			String tupiancontent;
			if (upPhoto.getTupiancontent() != null) {
				tupiancontent = upPhoto.getTupiancontent();
			} else {
				tupiancontent = "";
			}
			upPhoto.getType();
			String shiyongfanwei = "";
			String jiagequjian = "";
			if (upPhoto.getShiyongfanwei() != null) {
				shiyongfanwei = upPhoto.getShiyongfanwei();
			}
			if (upPhoto.getJiagequjian() != null) {
				jiagequjian = upPhoto.getJiagequjian();
			}
			// 开始提交post请求
			// 需要传递参数 tags aid img
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("tags", biaoqian));// 标签
			nameValuePairs.add(new BasicNameValuePair("aid", String
					.valueOf(tuji_id)));// 拓片归属
			nameValuePairs.add(new BasicNameValuePair("img", content));// 拓片图片路径
			// desc is optional and is left out when no description was given.
			if (tupiancontent != null && tupiancontent != "") {
				nameValuePairs.add(new BasicNameValuePair("desc", tupiancontent));// 拓片描述
			}

			// The type value comes from the user type stored in UILApplication by the login code,
			// not from UploadPhoto.
			nameValuePairs.add(new BasicNameValuePair(
					"type",
					String.valueOf(UILApplication.getInstance()
							.getUserMessage().getUsertype())));
			// 拓片类型
			if (shiyongfanwei != null && shiyongfanwei != "") {
				nameValuePairs.add(new BasicNameValuePair("scope",
						shiyongfanwei));// 使用范围
			}
			if (jiagequjian != null && jiagequjian != "") {
				nameValuePairs.add(new BasicNameValuePair("pricerange",
						jiagequjian));// 价格区间
			}
			new HttpUtil_Asytask(PushServer.this, nameValuePairs,
					"http://mobile.picshare.example/index.php?module=api&action=photo&cmd=add", false, handler).execute();
		} else {
			String biaoqian = upPhoto.getBiaoqian();
			this.biaoqian = biaoqian;
			String tuji_id = upPhoto.getTuji_id();
			String content = upPhoto.getContent();// 图片路径
			String tupiancontent;
			if (upPhoto.getTupiancontent() != null) {
				tupiancontent = upPhoto.getTupiancontent(); // 图片描述
			} else {
				tupiancontent = "";
			}
			// 开始提交post请求
			// 需要传递参数 tags aid img
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("tags", biaoqian));// 标签
			nameValuePairs.add(new BasicNameValuePair("aid", String
					.valueOf(tuji_id)));// 拓片归属
			nameValuePairs.add(new BasicNameValuePair("img", content));// 拓片图片路径
			if (tupiancontent != null && tupiancontent != "") {
				nameValuePairs.add(new BasicNameValuePair("desc", tupiancontent));// 拓片描述
			}
			// 拓片类型
			int type = 1;
			// Outside type_fabu 2 the type parameter is fixed at 1, whatever the user type is.
			nameValuePairs
					.add(new BasicNameValuePair("type", String.valueOf(type)));
			new HttpUtil_Asytask(PushServer.this, nameValuePairs,
					"http://mobile.picshare.example/index.php?module=api&action=photo&cmd=add", false, handler).execute();
		}

	}

	class MyThread implements Runnable {

		@Override
		public void run() {
			while (threadBoolean) {
				// The flag is cleared before PostData is called, so the loop posts exactly once
				// per thread start. The 1004 path sets it true again before each restart.
				threadBoolean = false;
				PostData();
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("server", "ondestory..");
	}

	/**
	 * Builds a notification with the default sound and lights that auto-cancels when tapped. Its
	 * PendingIntent wraps an empty Intent. Because the id is fixed, each call replaces the
	 * previous notification instead of adding a new one.
	 */
	public void showNotification(int icon, String tickertext, String title,
			String content) {
		Notification notification = new Notification(icon, tickertext,
				System.currentTimeMillis());
		notification.defaults = Notification.DEFAULT_SOUND
				| Notification.DEFAULT_LIGHTS;// 设置提示方式
		notification.flags = Notification.FLAG_AUTO_CANCEL;// 点击之后自动消除任务栏的notification
		Intent intent = new Intent();
		PendingIntent pt = PendingIntent.getActivity(this, 0, intent, 0);
		notification.setLatestEventInfo(this, title, content, pt);

		nm.notify(notification_id, notification);// 显示任务栏信息
	}

	// rennsdk =========================
	// 人人sdk发布图片
	protected void sendToRenRen(String biaoqian) {

		// The original file at pic_path is sent with biaoqian as its description. The service
		// stops when either callback fires, whether the upload succeeded or failed. A
		// RennException is only printed and does not stop the service.
		File file = new File(pic_path);
		UploadPhotoParam uploadparam = new UploadPhotoParam();
		uploadparam.setFile(file);
		uploadparam.setDescription(biaoqian);

		try {
			RennClient.getInstance(PushServer.this)
					.getRennService()
					.sendAsynRequest(uploadparam, new RennExecutor.CallBack() {

						@Override
						public void onSuccess(RennResponse response) {
							PushServer.this.stopSelf();
						}

						@Override
						public void onFailed(String errorCode, String errorMessage) {
							PushServer.this.stopSelf();
						}

					});
		} catch (RennException e) {
			e.printStackTrace();
		}

	}

	// 微博sdk发布图片
	class sendtosina extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {

			// The access token comes from AccessTokenKeeper. params[0] is the tag text, which
			// becomes the status text, and the picture is first shrunk by
			// PictureUtil.getSmallBitmap.
			mStatusesAPI = new StatusesAPI(
					AccessTokenKeeper.readAccessToken(PushServer.this));

			mStatusesAPI.upload(params[0],
					PictureUtil.getSmallBitmap(pic_path), null, null,
					new RequestListener() {

						@Override
						public void onWeiboException(WeiboException e) {
							PushServer.this.stopSelf();
						}

						@Override
						public void onComplete(String response) {
							// Only a reply that begins with a "statuses" object stops the service
							// here; any other completed reply leaves the service running.
							if (response.startsWith("{\"statuses\"")) {
								PushServer.this.stopSelf();
							}
						}
					});
			return null;
		}
	}

}
