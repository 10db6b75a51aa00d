/*
 * Static helpers that read package, file, display, telephony and build details through Android
 * services and return them as strings. Each method stands alone and keeps no state. The telephony
 * methods look up TELEPHONY_SERVICE and return what TelephonyManager reports. getFileSize hands
 * its byte count to formatFileSize for a short unit string. NetworkTypeList is the only shared
 * data, and getPhoneType reuses its first entry.
 */
package com.torremex.tlw.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

/***************************************************
 * 
 * 系统信息
 * 
 * 
 **************************************************/
public class SystemUtil {

	// 网络类型
	public final static String[] NetworkTypeList = { "\u03b4\u05aa", "GPRS", "EDGE",
			"UTMS", "HSDPA", "HSUPA", "HSPA", "CDMA", "EVDO05", "EVDOA6",
			"lxRTT" };
	// 屏幕&1.6分辨率分辨率是不是按1.6来显示

	public static double getAspectRatio(int width, int height) {

		// Both values divide as doubles, so 1280 by 800 gives 1.6; a height of 0 gives Infinity,
		// or NaN when width is also 0, instead of throwing.
		double scale = (double) width / height;

		return scale;

	}

	// 取得当前版本
	public static String getVersion(Context context) {

		String versionName;

		try {

			PackageManager packageManager = context.getPackageManager();

			// Flag 0 asks for no optional package details; any failure of this lookup is caught
			// below and turned into the fixed "not find.." text.
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);

			versionName = packInfo.versionName;

		} catch (Exception e) {

			e.printStackTrace();

			versionName = "not find..";

		}

		return versionName;

	}

	// 取得文件大小
	public static String getFileSize(String file) {

		String fileSize;

		File downloadFile = new File(file);

		if (downloadFile.exists()) {

			try {

				FileInputStream appInputStream = new FileInputStream(
						downloadFile);

				// The byte count comes from available() on a freshly opened stream, an int, and
				// the stream is closed before formatting so no handle is kept.
				int nLength = appInputStream.available();
				appInputStream.close();

				fileSize = formatFileSize(nLength);

			}

			catch (Exception e) {

				// A read failure returns the same fixed text as a missing file, so callers cannot
				// tell the two cases apart from the result.
				fileSize = "\u03b4\u05aa\ufffd\ufffd\u0421";

			}

		} else {

			fileSize = "\u03b4\u05aa\ufffd\ufffd\u0421";

		}

		return fileSize;

	}

	/**
	 * Thresholds are powers of 1024: 1536 is not below 1024 but is below 1048576, so it becomes
	 * 1536 / 1024 = 1.5 and prints "1.50K". The "#.00" pattern always shows two decimals, and a
	 * zero integer part prints with no digit, so 0 gives ".00B".
	 */
	public static String formatFileSize(long fileS) {// 转换文件大小

		DecimalFormat df = new DecimalFormat("#.00");

		String fileSizeString;

		if (fileS < 1024) {

			fileSizeString = df.format((double) fileS) + "B";

		}

		else if (fileS < 1048576) {

			fileSizeString = df.format((double) fileS / 1024) + "K";

		}

		else if (fileS < 1073741824) {

			fileSizeString = df.format((double) fileS / 1048576) + "M";

		}

		else {

			fileSizeString = df.format((double) fileS / 1073741824) + "G";

		}

		return fileSizeString;

	}

	// ---------------获取系统屏幕宽度,高度
	public static String getScreenSize(Activity context) {

		DisplayMetrics dm = new DisplayMetrics();

		// Fills dm from the default display; the result is "width,height" in pixels, for example
		// "720,1280".
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);

		return dm.widthPixels + "," + dm.heightPixels;

	}

	// -----------获取手机唯一标识IMEI--------
	public static String getIMEI(Activity context) {

		TelephonyManager TelephonyMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		return TelephonyMgr.getDeviceId();

	}

	// -----------------SIM卡序列号
	public static String getSN(Activity context) {

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		return tm.getSimSerialNumber();

	}

	// -------------------取得手机号码

	public static String getMobile(Activity context) {

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		return tm.getLine1Number();

	}

	// ------------网络运营商名字
	public static String getNetworkOperatorName(Activity context) {

		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		return telephonyManager.getNetworkOperatorName();

	}

	// -----------电话网络类型

	public static String getPhoneType(Activity context) {

		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// The phone type value (none, GSM, CDMA, SIP) is used directly as the array index, so the
		// order of the names must follow those constants.
		return new String[] { SystemUtil.NetworkTypeList[0], "GSM", "CDMA", "SIP" }[telephonyManager
				.getPhoneType()];

	}

	// -----------电话服务商名字

	public static String getServiceName(Activity context) {

		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		return telephonyManager.getSimOperatorName();

	}

	// -------------获取SDK版本---------

	public static String getSDKVersion(Activity context) {

		// The API level as a string, for example "19".
		return Build.VERSION.SDK;

	}

	// ------------获取固件版本--------

	public static String getFirmware(Activity context) {

		// The user-visible release name, for example "4.4".
		return Build.VERSION.RELEASE;

	}

}
