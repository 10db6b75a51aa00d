/*
 * Builds JSON by hand and checks JsonParse's photo and message parsers against it. The helper
 * photo gives a complete photo object with the given id, whose width and height are strings. The
 * tests cover a list parser stopping at the first incomplete item, page one being cached only when
 * totalpage is present, and messages whose photo is missing or null.
 */
package com.torremex.tlw.jsonParse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.torremex.tlw.model.Picture;
import com.torremex.tlw.model.Xiaoxi;
import com.torremex.tlw.util.ACache;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsonParseTest {

	private static String photo(int id) {
		return "{\"id\":" + id + ",\"src\":\"s\",\"desc\":\"d\",\"author\":\"a\",\"avatar\":\"v\",\"uid\":7,"
				+ "\"pubtime\":\"t\",\"bumpup\":0,\"collects\":0,\"isfan\":false,\"isfavor\":false,"
				+ "\"width\":\"40\",\"height\":\"30\",\"type\":2}";
	}

	@Test
	public void listParserKeepsTheItemsBeforeTheFirstBadOne() throws Exception {
		// The third item has only an id, so parsing stops there: photos 1 and 2 are kept and photo
		// 4 is dropped, which gives size 2.
		JSONArray list = new JSONArray("[" + photo(1) + "," + photo(2) + ",{\"id\":3}," + photo(4) + "]");
		List<Picture> pictures = JsonParse.parseMainPicJsonArray(list);
		assertEquals(2, pictures.size());
		assertEquals(2, pictures.get(1).getId());
		// getHight returns the height string, "30", from the photo helper.
		assertEquals("30", pictures.get(1).getHight());
	}

	@Test
	public void pageOneParserCachesOnlyWithTotalpageAndItsArrayParserReadsTheCacheBack() {
		Context context = RuntimeEnvironment.getApplication();
		ACache cache = ACache.get(context);
		// Clearing the cache keeps an array left by another test from breaking the null check
		// below.
		cache.clear();
		String list = "\"list\":[" + photo(5) + "," + photo(6) + "]";

		// Without totalpage the result is empty and nothing is cached, even though the list holds
		// two valid photos.
		assertTrue(JsonParse.parseMainPic("{" + list + "}", context).isEmpty());
		assertNull(cache.getAsJSONArray("pubuJsonArray"));

		// With totalpage 3, both photos come back, "3" is cached as a string under pubutotalPage,
		// and the raw array is cached under pubuJsonArray.
		List<Picture> page = JsonParse.parseMainPic("{\"totalpage\":3," + list + "}", context);
		assertEquals(2, page.size());
		assertEquals(2, page.get(0).getType());
		assertEquals("3", ACache.get(context).getAsString("pubutotalPage"));
		// Parsing the cached array with the list parser gives back the same photos, 5 and 6.
		List<Picture> cached = JsonParse.parseMainPicJsonArray(ACache.get(context).getAsJSONArray("pubuJsonArray"));
		assertEquals(2, cached.size());
		assertEquals(6, cached.get(1).getId());
	}

	@Test
	public void messageParsersKeepAMessageWhosePhotoIsMissingOrNull() throws Exception {
		String m = "\"content\":\"c\",\"pubtime\":\"t\",\"nickname\":\"n\",\"avatar\":\"v\"";
		// Three messages share the same text fields: the first has no photo key, the second has
		// "photo":null, and the third has a photo object.
		String list = "[{\"fromid\":1,\"type\":2," + m + "},{\"fromid\":2,\"type\":3,\"photo\":null," + m
				+ "},{\"fromid\":3,\"type\":2,\"photo\":{\"id\":9,\"desc\":\"d\",\"src\":\"s\"}," + m + "}]";
		Context context = RuntimeEnvironment.getApplication();
		// All three parsers get the same list; the first two read it from a "list" key, and the
		// third takes the array directly.
		for (List<Xiaoxi> messages : Arrays.asList(JsonParse.parseNewXiaoXi("{\"list\":" + list + "}", context),
				JsonParse.parseXiaoXi("{\"list\":" + list + "}"), JsonParse.parseNewXiaoXiArray(new JSONArray(list)))) {
			assertEquals(3, messages.size());
			assertNull(messages.get(1).getPhoto());
			assertEquals("s", messages.get(2).getPhoto().getSrc());
		}
	}
}
