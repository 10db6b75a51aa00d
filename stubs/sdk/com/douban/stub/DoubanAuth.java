// Stand-in for the Douban OAuth sign-in (a web page on douban.com in the real app): authorising
// succeeds at once for one local stand-in account with a fresh token.
package com.douban.stub;

import java.util.UUID;

public class DoubanAuth {
	public interface AuthListener {
		void onComplete(String userId, String accessToken, long expiresIn);
	}

	/** 替身账号的豆瓣 uid */
	public static final String USER_ID = "40000001";

	public static void authorize(AuthListener listener) {
		listener.onComplete(USER_ID, UUID.randomUUID().toString(), 604800);
	}
}
