/*
 * Calls the app's HTTP helpers, HttpUtil_Asytask for POST and HttpUtil_GetAsytask for GET,
 * directly through getData against the local ApiServer. The tests check that the session id from
 * registering is stored in UILApplication and sent with later requests. Without that id, the
 * server answers status 1004.
 */
package com.torremex.tlw.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.torremex.tlw.util.UILApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

	@BeforeClass
	public static void server() throws Exception {
		ApiServer.start();
	}

	/**
	 * Takes name and value strings in turns; ("name","a","type","1") gives two pairs. An odd count
	 * fails at pairs[i + 1].
	 */
	private static JSONObject post(String url, String... pairs) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (int i = 0; i < pairs.length; i += 2) {
			params.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
		}
		// getData is called on the test thread rather than through execute, so the reply is
		// available when the call returns.
		return new JSONObject(new HttpUtil_Asytask(RuntimeEnvironment.getApplication(), params, url, false, null).getData());
	}

	@Test
	public void theSessionThatRegisteringOpensIsStoredAndSentBack() throws Exception {
		JSONObject reg = post("http://mobile.regsite.example/index.php?module=api&action=user&cmd=regist",
				"email", "session@example.com", "password", "secret", "nickname", "会话");
		assertEquals(0, reg.getInt("status"));
		// Registering must leave a non-empty session id in UILApplication.
		assertFalse(UILApplication.getInstance().getPHPSEEIONID().isEmpty());

		String addAlbum = "http://mobile.tuji.example/index.php?module=api&action=album&cmd=add";
		// Adding an album works while the stored id is sent; after the id is cleared, the same
		// request returns 1004.
		assertEquals(0, post(addAlbum, "name", "旅行", "type", "1").getInt("status"));
		UILApplication.getInstance().setPHPSEEIONID("");
		assertEquals(1004, post(addAlbum, "name", "旅行", "type", "1").getInt("status"));
	}

	@Test
	public void aGetWithoutParametersReachesTheServer() throws Exception {
		// The params list is null, so a GET with no parameters must still reach the server.
		String hot = new HttpUtil_GetAsytask(RuntimeEnvironment.getApplication(), null,
				"http://mobile.photosite.example/index.php?module=api&action=photo&cmd=hotkeywords", false, null).getData();
		assertEquals(0, new JSONObject(hot).getInt("status"));
	}
}
