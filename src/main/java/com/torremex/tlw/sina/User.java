package com.torremex.tlw.sina;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新浪微博用户信息（users/show 的返回）
 */
public class User {
	/** 用户头像地址 */
	public String profile_image_url;

	public static User parse(String jsonString) {
		try {
			User user = new User();
			user.profile_image_url = new JSONObject(jsonString)
					.getString("profile_image_url");
			return user;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
