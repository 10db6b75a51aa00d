/*
 * Process-wide Application object that holds state shared by the app's screens. Login flags,
 * session strings and user data live in SharedPreferences, each pair in its own file and key,
 * written with commit so they survive restarts. UserImformation and UploadPhoto are stored as
 * Base64 text of Java serialization. Third-party tokens, the uid and the cache are kept only in
 * memory. onCreate records the instance for getInstance, prunes the two activity lists when an
 * activity is destroyed, and configures the shared ImageLoader once. exit and exitSingleActivity
 * finish the tracked activities, and exit then ends the process.
 */
package com.torremex.tlw.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import com.torremex.tlw.model.UploadPhoto;
import com.torremex.tlw.model.UserImformation;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.connect.auth.QQToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

public class UILApplication extends Application {
	/**
	 * Activities registered through addActivity are all finished by exit; the lifecycle callback
	 * set up in onCreate drops each one once it is destroyed.
	 */
	private List<Activity> mList = new LinkedList<Activity>();
	/**
	 * A separate group filled by addSingletopActivity and finished by exitSingleActivity, which
	 * leaves the process running.
	 */
	private List<Activity> singletopList = new LinkedList<Activity>();
	private UserImformation userMessage;
	private String PHPSEEIONID;
	private double roundpicMax;
	/**
	 * Set only through setmCache, so getmCache returns null until that setter has been called.
	 */
	private ACache mCache;
	public ACache getmCache() {
		return mCache;
	}
	public void setmCache(ACache mCache) {
		this.mCache = mCache;
	}
	public String getAPP_USER_AGENT() {
		// Like every preference-backed getter here, this returns the default, the empty string,
		// until the matching setter has run once.
		SharedPreferences getData = getSharedPreferences("USER_AGENT",
				Activity.MODE_PRIVATE);
		return getData.getString("APP_USER_AGENT", "");
	}
	public void setAPP_USER_AGENT(String aPP_USER_AGENT) {
		SharedPreferences getData = getSharedPreferences("USER_AGENT",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor1 = getData.edit();
		editor1.putString("APP_USER_AGENT", aPP_USER_AGENT);
		// commit writes synchronously, so the value is on disk before the setter returns, at the
		// cost of blocking the calling thread.
		editor1.commit();
	}
	public String getDiSanFangTouXiangAddress() {
		SharedPreferences getData = getSharedPreferences("DISANFANG",
				Activity.MODE_PRIVATE);
		return getData.getString("DISANFANG_TOUXIANG", "");
	}
	
	public void setDiSanFangTouXiangAddress(String touXiangAddress) {
		SharedPreferences getData = getSharedPreferences("DISANFANG",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor1 = getData.edit();
		editor1.putString("DISANFANG_TOUXIANG", touXiangAddress);
		editor1.commit();
	}
	public String getMSI() {
		SharedPreferences getData = getSharedPreferences("USER_MSI",
				Activity.MODE_PRIVATE);
		return getData.getString("APP_USER_MSI", "");
	}
	public void setMSI(String mSI) {
		SharedPreferences getData = getSharedPreferences("USER_MSI",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor1 = getData.edit();
		editor1.putString("APP_USER_MSI", mSI);
		editor1.commit();
	}
	public String getWH() {
		SharedPreferences getData = getSharedPreferences("USER_WH",
				Activity.MODE_PRIVATE);
		return getData.getString("APP_USERM_WH", "");
	}
	public void setWH(String wH) {
		SharedPreferences getData = getSharedPreferences("USER_WH",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor1 = getData.edit();
		editor1.putString("APP_USERM_WH", wH);
		editor1.commit();
	}
	private String APP_USER_AGENT = null;// 保存后缀信息
	private String MSI = null;
	private String WH = null;// 保存像素

	private Oauth2AccessToken mSinaAccessToken;// 新浪授权对象
	private QQToken mQQAccssToken;// QQ授权对象
	private boolean IsSinaLogin = false;
	private boolean isQQLogin = false;

	public String getPHPSEEIONID() {
		// The file name "PHPSEASONID" is spelled differently from the method name; getter and
		// setter must keep using the same file and key.
		SharedPreferences getData = getSharedPreferences("PHPSEASONID",
				Activity.MODE_PRIVATE);
		return getData.getString("PHP_ID", "");
	}

	public void setPHPSEEIONID(String pHPSEEIONID) {
		SharedPreferences getData = getSharedPreferences("PHPSEASONID",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor1 = getData.edit();
		editor1.putString("PHP_ID", pHPSEEIONID);
		editor1.commit();
	}

	public void setRenRenSessionID(String renrenKey) {
		SharedPreferences getData = getSharedPreferences("RENREN_KEY",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor1 = getData.edit();
		editor1.putString("RENREN_KEY_IMFOR", renrenKey);
		editor1.commit();
	}

	public String getRenRenSessionID() {
		SharedPreferences getData = getSharedPreferences("RENREN_KEY",
				Activity.MODE_PRIVATE);
		return getData.getString("RENREN_KEY_IMFOR", "");
	}

	public boolean isQQLogin() {
		SharedPreferences getData = getSharedPreferences("USER_LOGIN_QQ",
				Activity.MODE_PRIVATE);
		// Login flags never written read as false, so a fresh install reports false for every
		// service.
		return getData.getBoolean("USER_QQLOGIN_ISLOGIN", false);
	}

	public void setQQLogin(boolean isQQLogin) {
		SharedPreferences getData = getSharedPreferences("USER_LOGIN_QQ",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor1 = getData.edit();
		editor1.putBoolean("USER_QQLOGIN_ISLOGIN", isQQLogin);
		editor1.commit();
	}

	/**
	 * The QQ and Sina tokens are held only in memory, unlike the login flags, so after a process
	 * restart a flag can read true while its token getter returns null.
	 */
	public QQToken getmQQAccssToken() {
		return mQQAccssToken;
	}

	public void setmQQAccssToken(QQToken mQQAccssToken) {
		this.mQQAccssToken = mQQAccssToken;
	}

	public boolean isIsSinaLogin() {
		SharedPreferences getData = getSharedPreferences("USER_LOGIN_SINA",
				Activity.MODE_PRIVATE);
		return getData.getBoolean("USER_SINALOGIN_ISLOGIN", false);
	}

	public void setIsSinaLogin(boolean isSinaLogin) {
		SharedPreferences getData = getSharedPreferences("USER_LOGIN_SINA",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor1 = getData.edit();
		editor1.putBoolean("USER_SINALOGIN_ISLOGIN", isSinaLogin);
		editor1.commit();
	}

	public void setRenRenLogin(boolean isRenRenLogin) {
		SharedPreferences getData = getSharedPreferences("USER_LOGIN_RENREN",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor1 = getData.edit();
		editor1.putBoolean("USER_RENRENLOGIN_ISLOGIN", isRenRenLogin);
		editor1.commit();
	}

	public boolean isRenRenlogin() {
		SharedPreferences getData = getSharedPreferences("USER_LOGIN_RENREN",
				Activity.MODE_PRIVATE);
		return getData.getBoolean("USER_RENRENLOGIN_ISLOGIN", false);
	}

	public void setDouBanLogin(boolean isDouBanLogin) {
		SharedPreferences getData = getSharedPreferences("USER_LOGIN_DouBan",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor1 = getData.edit();
		editor1.putBoolean("USER_DOUBANLOGIN_ISLOGIN", isDouBanLogin);
		editor1.commit();
	}

	public boolean isDouBanlogin() {
		SharedPreferences getData = getSharedPreferences("USER_LOGIN_DouBan",
				Activity.MODE_PRIVATE);
		return getData.getBoolean("USER_DOUBANLOGIN_ISLOGIN", false);
	}

	public void setMcurrent(String currenturl) {
		SharedPreferences getData = getSharedPreferences("USER_CURRENT",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor1 = getData.edit();
		editor1.putString("USER_CURRENT_URL", currenturl);
		editor1.commit();

	}

	public String getMcurrent() {
		SharedPreferences getData = getSharedPreferences("USER_CURRENT",
				Activity.MODE_PRIVATE);
		return getData.getString("USER_CURRENT_URL", "");
	}

	private boolean islogin = false;

	public boolean isIslogin() {
		SharedPreferences getData = getSharedPreferences("USER_LOGIN",
				Activity.MODE_PRIVATE);
		return getData.getBoolean("USER_LOGIN_ISLOGIN", false);
	}

	public void setIslogin(boolean islogin) {
		SharedPreferences getData = getSharedPreferences("USER_LOGIN",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor1 = getData.edit();
		editor1.putBoolean("USER_LOGIN_ISLOGIN", islogin);
		editor1.commit();
	}

	public Oauth2AccessToken getmSinaAccessToken() {
		return mSinaAccessToken;
	}

	public void setmSinaAccessToken(Oauth2AccessToken mSinaAccessToken) {
		this.mSinaAccessToken = mSinaAccessToken;
	}

	private String uid;// 保存用户信息

	/**
	 * Held only in memory and lost when the process ends, unlike the preference-backed values.
	 */
	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	private static UILApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so that getInstance returns this framework-created object rather than building
		// a new one.
		instance = this;
		// A destroyed activity leaves the lists that addActivity and addSingletopActivity fill.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityDestroyed(Activity activity) {
				// remove does nothing when the activity was never added, so untracked activities
				// pass through harmlessly.
				mList.remove(activity);
				singletopList.remove(activity);
			}
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
			public void onActivityStarted(Activity activity) {}
			public void onActivityResumed(Activity activity) {}
			public void onActivityPaused(Activity activity) {}
			public void onActivityStopped(Activity activity) {}
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
		});
		// Done here so the loader is configured once per process before any screen asks it for an
		// image.
		initImageLoader(getApplicationContext());
	}

	public static UILApplication getInstance() {
		// Call this only after onCreate has set the instance; the fallback built here is not
		// attached to a Context, which the preference-backed methods need.
		if (null == instance) {
			instance = new UILApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		mList.add(activity);
	}

	public void addSingletopActivity(Activity activity) {
		singletopList.add(activity);
	}

	public void exit() {
		try {
			// finish only schedules each activity's teardown, so the destroy callbacks run after
			// this loop and do not change mList while it is being iterated.
			for (Activity activity : mList) {
				if (activity != null)
					activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs even when a finish call throws, so exit always ends the process.
			System.exit(0);
		}
	}

	public void exitSingleActivity() {
		try {
			// The list is not cleared here; entries leave it only as each activity's
			// onActivityDestroyed callback fires.
			for (Activity activity : singletopList) {
				if (activity != null)
					activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public UserImformation getUserMessage() {
		UserImformation usermessage = null;
		SharedPreferences getData = getSharedPreferences("USER_INFORMATION",
				Activity.MODE_PRIVATE);
		String userMessageBase64 = getData.getString("USER_MESSAGE", "");
		// With nothing saved, the empty string decodes to zero bytes, so ObjectInputStream fails
		// reading its header and the method returns null.
		byte[] bytes = Base64.decodeBase64(userMessageBase64.getBytes());

		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		try {
			ObjectInputStream bis = new ObjectInputStream(bais);
			try {
				// A stored object whose class no longer matches its serialized form fails with an
				// IOException and also yields null.
				usermessage = (UserImformation) bis.readObject();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return usermessage;
	}

	public void setUserMessage(UserImformation userMessage) {
		SharedPreferences getData = getSharedPreferences("USER_INFORMATION",
				Activity.MODE_PRIVATE);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// If serialization fails this stays null, and putString with null removes the key, so the
		// next read gets the empty default and returns null.
		String usermessaage_Base64 = null;
		try {
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			// A null argument is written as a null reference, which getUserMessage reads back as
			// null.
			oos.writeObject(userMessage);
			usermessaage_Base64 = new String(Base64.encodeBase64(baos
					.toByteArray()));
		} catch (IOException e) {
			e.printStackTrace();
		}

		SharedPreferences.Editor editor1 = getData.edit();
		editor1.putString("USER_MESSAGE", usermessaage_Base64);
		editor1.commit();
	}

	public void setUploadPhoto(UploadPhoto photo) {
		SharedPreferences getData = getSharedPreferences("UPLOAD_PHOTO",
				Activity.MODE_PRIVATE);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		String photoBase64 = null;
		try {
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(photo);
			// Same encoding as setUserMessage, kept in its own preferences file and key.
			photoBase64 = new String(Base64.encodeBase64(baos
					.toByteArray()));
		} catch (IOException e) {
			e.printStackTrace();
		}

		SharedPreferences.Editor editor1 = getData.edit();
		editor1.putString("USER_UPLOAD_PHOTO", photoBase64);
		editor1.commit();
	}

	public UploadPhoto getUplaodPhoto() {
		UploadPhoto uploadPhoto = null;
		SharedPreferences getData = getSharedPreferences("UPLOAD_PHOTO",
				Activity.MODE_PRIVATE);
		String photoBase64 = getData.getString("USER_UPLOAD_PHOTO", "");
		// Mirrors getUserMessage: null when nothing is stored or the bytes cannot be read as an
		// UploadPhoto.
		byte[] bytes = Base64.decodeBase64(photoBase64.getBytes());

		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		try {
			ObjectInputStream bis = new ObjectInputStream(bais);
			try {
				uploadPhoto = (UploadPhoto) bis.readObject();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return uploadPhoto;
	}

	/**
	 * Uses three loader threads just below normal priority and keeps one in-memory copy per image.
	 * Disc cache files are named by MD5 hash and capped at 1000. Queued tasks run newest first, so
	 * the most recently requested images load first, and debug logging is on.
	 */
	public static void initImageLoader(Context context) {
		// This configuration tuning is custom. You can tune every option, you
		// may
		// tune some of them,
		// or you can create default configuration by
		// ImageLoaderConfiguration.createDefault(this);
		// method.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPoolSize(3).threadPriority(
				Thread.NORM_PRIORITY - 1).denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.discCacheFileCount(1000)
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Only a hint to the VM, which may not collect anything.
		System.gc();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
