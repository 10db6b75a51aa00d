package com.torremex.tlw.util;

/**
 * Values shared by the whole app: the connect timeout of the HTTP helpers, the request header
 * values and the current user's id, type and login flags.
 */
public class MyConstant {
	// 连接超时(毫秒)
	public static int TIMEOUT = 10000;
	// 服务器下发之前为空
	public static String PHPSESSID = "";
	public static String APP_USER_AGENT = "Android";
	public static String MSI = "";
	public static String WH = "";
	// 当前用户
	public static int USER_ID;
	public static int USER_TYPE;
	public static boolean isLogin = false;
	public static boolean isSinaLogin = false;
	public static boolean isQQLogin = false;
}
