// Stand-in for the Sina Weibo SDK's request runner (com.sina.weibo.sdk.net.AsyncWeiboRunner):
// answers the two open-API calls the app makes, users/show and statuses/upload, locally; the
// posted statuses are kept in statuses, as the Weibo timeline would show them.
package com.sina.weibo.sdk.net;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.exception.WeiboException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncWeiboRunner {
	public static final List<String> statuses = new ArrayList<String>();

	public static void request(String url, Bundle params, RequestListener listener) {
		if (TextUtils.isEmpty(params.getString("access_token"))) {
			listener.onWeiboException(new WeiboException("invalid_access_token"));
			return;
		}
		try {
			JSONObject reply = new JSONObject();
			if (url.endsWith("users/show.json")) {
				long uid = params.getLong("uid");
				reply.put("id", uid);
				reply.put("screen_name", "weibo_" + uid);
				reply.put("profile_image_url", "http://tp1.sinaimg.cn/" + uid + "/50/0/1");
			} else {// statuses/upload.json
				statuses.add(params.getString("status"));
				reply.put("statuses", new JSONObject().put("text", params.getString("status")));
			}
			listener.onComplete(reply.toString());
		} catch (JSONException e) {
			listener.onWeiboException(new WeiboException(e.getMessage()));
		}
	}
}
