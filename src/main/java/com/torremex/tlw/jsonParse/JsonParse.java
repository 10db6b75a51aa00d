/*
 * Turns server JSON responses into model objects: lists of FaXian, AtMe, Xiaoxi, Picture,
 * ShouCang, FocusFensi and Comment, one PictureDetail, and a list of keyword strings. Most methods
 * that take a String parse an object whose "list" array holds one JSON object per entry. Several
 * that also take a Context first store the raw array in ACache under a fixed key, and most of
 * those also store "totalpage" as text. The ...Array variants take such an array directly and only
 * map it. Every method is static and builds a fresh result, and most swallow every exception, so
 * callers get whatever entries were completed before the first failure, often an empty list.
 */
package com.torremex.tlw.jsonParse;

import android.content.Context;
import android.util.Log;

import com.torremex.tlw.model.AtMe;
import com.torremex.tlw.model.Comment;
import com.torremex.tlw.model.FaXian;
import com.torremex.tlw.model.FocusFensi;
import com.torremex.tlw.model.Photo;
import com.torremex.tlw.model.Picture;
import com.torremex.tlw.model.PictureDetail;
import com.torremex.tlw.model.ShouCang;
import com.torremex.tlw.model.Xiaoxi;
import com.torremex.tlw.util.ACache;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析Json数据
 * 
 */
public class JsonParse {

	/* 主页-发现数据解析 */
	public static List<FaXian> parseNewFaxian(String strResult,
			final Context context) {
		// Entries are appended in the array's order. On any exception the list built so far is
		// returned, so an entry missing a field drops that entry and every one after it. Example:
		// three entries where the second lacks "src" give a one-element list.
		List<FaXian> picArraylist = new LinkedList<FaXian>();
		try {
			JSONObject jsonObject = new JSONObject(strResult);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			// The response string is parsed a second time just to read "totalpage". This happens
			// before any cache write, so a response with "list" but no "totalpage" caches nothing
			// and returns an empty list.
			int totalpage = new JSONObject(strResult).getInt("totalpage");
			ACache mCache = ACache.get(context);
			// The raw, unconverted array is cached under "FaXianActivity" and the page count as
			// text, so a totalpage of 5 is stored as "5". Both writes happen before the loop, so
			// the cache holds the full array even when mapping later fails on an entry.
			mCache.put("FaXianActivity", jsonArray);
			mCache.put("newfaxianpage", String.valueOf(totalpage));
			for (int i = 0; i < jsonArray.length(); i++) {
				// opt returns the element at i. A non-object element makes the cast throw
				// ClassCastException, which the catch below also absorbs, ending the loop.
				final JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
				FaXian pic = new FaXian();
				pic.setId(jsonObj.getInt("id"));
				pic.setName(jsonObj.getString("name"));
				// The count comes from the JSON key "img_cnt", not "cnt" as in the ShouCang
				// parsers.
				pic.setCnt(jsonObj.getInt("img_cnt"));
				pic.setSrc(jsonObj.getString("src"));
				picArraylist.add(pic);
			}
		} catch (Exception e) {

		}
		return picArraylist;
	}

	/* 主页-发现数据解析网络数据走这 */
	public static List<FaXian> parseNewFaxianArray(JSONArray jsonArray) {
		// Maps an already extracted array with the same field reads as parseNewFaxian but writes
		// nothing to the cache, so it accepts the array that method stores under "FaXianActivity".
		// A null array throws inside the try and yields an empty list.
		List<FaXian> picArraylist = new LinkedList<FaXian>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
				FaXian pic = new FaXian();
				pic.setId(jsonObj.getInt("id"));
				pic.setName(jsonObj.getString("name"));
				pic.setCnt(jsonObj.getInt("img_cnt"));
				pic.setSrc(jsonObj.getString("src"));
				picArraylist.add(pic);
			}
		} catch (Exception e) {

		}
		return picArraylist;
	}

	/* 主页-提到我的 */
	public static List<AtMe> parseNewAtMe(String strResult, Context context) {
		// Unlike the picture parsers, this caches only the array, under "newatme", and reads no
		// page count, so a response without "totalpage" still parses normally.
		List<AtMe> picArraylist = new ArrayList<AtMe>();
		try {
			JSONObject jsonObject = new JSONObject(strResult);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			ACache mCache = ACache.get(context);
			mCache.put("newatme", jsonArray);
			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
				AtMe pic = new AtMe();
				// All six fields are required; the first one missing or of the wrong type throws
				// and ends the loop with the entries completed so far.
				pic.setId(jsonObj.getInt("id"));
				pic.setContent(jsonObj.getString("content"));
				pic.setPubtime(jsonObj.getString("pubtime"));
				pic.setUid(jsonObj.getInt("uid"));
				pic.setAuthor(jsonObj.getString("author"));
				pic.setAvatar(jsonObj.getString("avatar"));
				picArraylist.add(pic);
			}
		} catch (Exception e) {

		}
		return picArraylist;
	}

	/* 主页-提到我的新网络 */
	public static List<AtMe> parseNewAtMeArray(JSONArray jsonArray) {
		// Cache-free mapping with the same reads as parseNewAtMe, so it fits the array stored
		// under "newatme".
		List<AtMe> picArraylist = new ArrayList<AtMe>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
				AtMe pic = new AtMe();
				pic.setId(jsonObj.getInt("id"));
				pic.setContent(jsonObj.getString("content"));
				pic.setPubtime(jsonObj.getString("pubtime"));
				pic.setUid(jsonObj.getInt("uid"));
				pic.setAuthor(jsonObj.getString("author"));
				pic.setAvatar(jsonObj.getString("avatar"));
				picArraylist.add(pic);
			}
		} catch (Exception e) {

		}
		return picArraylist;
	}

	/* 主页-消息 */
	public static List<Xiaoxi> parseNewXiaoXi(String strResult, Context context) {
		// Although a Context is passed, nothing is cached here and only the "list" array is read,
		// so no page count is required.
		List<Xiaoxi> picArraylist = new ArrayList<Xiaoxi>();
		try {
			JSONObject jsonObject = new JSONObject(strResult);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
				Xiaoxi pic = new Xiaoxi();
				pic.setFromid(jsonObj.getInt("fromid"));
				pic.setContent(jsonObj.getString("content"));
				pic.setType(jsonObj.getInt("type"));
				// type is read a second time for this test; a type 1 message never gets a photo,
				// whatever its entry contains.
				if (jsonObj.getInt("type") != 1) {
					// For any type other than 1, "photo" is read when it holds a JSON object; if it
					// is absent or JSON null, the message is kept without a photo.
					JSONObject jsonphoto = jsonObj.optJSONObject("photo");
					// String concatenation logs the photo object's JSON text, or "null" when no
					// photo object was found.
					Log.i("photo", jsonphoto + "");
					if (jsonphoto != null) {
						Photo photo = new Photo();
						// Once a photo object is present, its id, desc and src are all required; a
						// missing one throws and discards this message and every later one.
						photo.setId(jsonphoto.getInt("id"));
						photo.setDesc(jsonphoto.getString("desc"));
						photo.setSrc(jsonphoto.getString("src"));
						pic.setPhoto(photo);
					}
				}
				// These fields are read after the photo step, so a failure there skips them and
				// the message is never added.
				pic.setPubtime(jsonObj.getString("pubtime"));
				pic.setNickname(jsonObj.getString("nickname"));
				pic.setAvatar(jsonObj.getString("avatar"));
				picArraylist.add(pic);
			}
		} catch (Exception e) {
		}
		return picArraylist;
	}

	/* 主页-消息网络 */
	public static List<Xiaoxi> parseNewXiaoXiArray(JSONArray jsonArray) {
		// Same mapping as parseNewXiaoXi, applied to an array already taken out of a response,
		// with no log call.
		List<Xiaoxi> picArraylist = new ArrayList<Xiaoxi>();
		try {

			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
				Xiaoxi pic = new Xiaoxi();
				pic.setFromid(jsonObj.getInt("fromid"));
				pic.setContent(jsonObj.getString("content"));
				pic.setType(jsonObj.getInt("type"));
				// As in the String version, type 1 skips the photo lookup entirely.
				if (jsonObj.getInt("type") != 1) {
					// As in parseNewXiaoXi, a missing or null "photo" on a non-type-1 message
					// leaves the message without a photo.
					final JSONObject jsonphoto = jsonObj
							.optJSONObject("photo");
					if (jsonphoto != null) {
						Photo photo = new Photo();
						photo.setId(jsonphoto.getInt("id"));
						photo.setDesc(jsonphoto.getString("desc"));
						photo.setSrc(jsonphoto.getString("src"));
						pic.setPhoto(photo);
					}
				}
				pic.setPubtime(jsonObj.getString("pubtime"));
				pic.setNickname(jsonObj.getString("nickname"));
				pic.setAvatar(jsonObj.getString("avatar"));
				picArraylist.add(pic);
			}
		} catch (Exception e) {
		}
		return picArraylist;
	}

	/* 主页-关注新增 */
	public static List<Picture> parseNewGuanzhuPic(String strResult,
			Context context) {
		// Caches the raw array under "GuanZhuActivity" and the page count under
		// "newguanzhupicpage" before mapping, in the same order as parseNewFaxian.
		List<Picture> picArraylist = new LinkedList<Picture>();
		try {
			JSONObject jsonObject = new JSONObject(strResult);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			// Missing "totalpage" throws here, before the cache writes and before any entry is
			// mapped.
			int totalpage = new JSONObject(strResult).getInt("totalpage");
			ACache mCache = ACache.get(context);
			mCache.put("GuanZhuActivity", jsonArray);
			mCache.put("newguanzhupicpage", String.valueOf(totalpage));
			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
				Picture pic = new Picture();
				pic.setId(jsonObj.getInt("id"));
				pic.setSrc(jsonObj.getString("src"));
				pic.setDesc(jsonObj.getString("desc"));
				pic.setAuthor(jsonObj.getString("author"));
				pic.setAvatar(jsonObj.getString("avatar"));
				pic.setUid(jsonObj.getInt("uid"));
				pic.setPubtime(jsonObj.getString("pubtime"));
				// bumpup and collects must be readable as ints and isfan and isfavor as booleans;
				// a value that cannot be read as the requested type throws JSONException just like
				// a missing key.
				pic.setBumpup(jsonObj.getInt("bumpup"));
				pic.setCollects(jsonObj.getInt("collects"));
				pic.setIsfan(jsonObj.getBoolean("isfan"));
				pic.setIsfavor(jsonObj.getBoolean("isfavor"));
				picArraylist.add(pic);
			}
		} catch (Exception e) {

		}
		return picArraylist;
	}

	/* 主页-关注网络数据 */
	public static List<Picture> parseNewGuanzhuPicArray(JSONArray jsonArray) {
		// Cache-free counterpart of parseNewGuanzhuPic; it reads no width, height or type.
		List<Picture> picArraylist = new LinkedList<Picture>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
				Picture pic = new Picture();
				pic.setId(jsonObj.getInt("id"));
				pic.setSrc(jsonObj.getString("src"));
				pic.setDesc(jsonObj.getString("desc"));
				pic.setAuthor(jsonObj.getString("author"));
				pic.setAvatar(jsonObj.getString("avatar"));
				pic.setUid(jsonObj.getInt("uid"));
				pic.setPubtime(jsonObj.getString("pubtime"));
				pic.setBumpup(jsonObj.getInt("bumpup"));
				pic.setCollects(jsonObj.getInt("collects"));
				pic.setIsfan(jsonObj.getBoolean("isfan"));
				pic.setIsfavor(jsonObj.getBoolean("isfavor"));
				picArraylist.add(pic);
			}

		} catch (Exception e) {

		}
		return picArraylist;
	}

	/* 个人信息碎片-评论碎片 */
	public static List<Comment> parseCommentFragment(String strResult) {
		// Only field reads happen here, with no cache and no page count; an unparsable response
		// gives an empty list.
		List<Comment> picArraylist = new ArrayList<Comment>();
		try {
			JSONObject jsonObject = new JSONObject(strResult);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
				Comment pic = new Comment();
				pic.setId(jsonObj.getInt("id"));
				pic.setContent(jsonObj.getString("content"));
				// authorid is read as a number and author as text; both are required.
				pic.setAuthorid(jsonObj.getInt("authorid"));
				pic.setAuthor(jsonObj.getString("author"));
				pic.setPubtime(jsonObj.getString("pubtime"));
				pic.setAvatar(jsonObj.getString("avatar"));
				picArraylist.add(pic);
			}
		} catch (Exception e) {

		}
		return picArraylist;
	}

	/* 个人信息碎片-个人关注碎片新网络 */
	public static List<ShouCang> parseGeRenShiJiaoTuJiFragmentArray(
			JSONArray jsonArray) {
		// Maps album-style ShouCang entries with the same reads as parseGeRenShiJiaoTuJiFragment
		// but without caching; "cnt" supplies the count.
		List<ShouCang> picArraylist = new ArrayList<ShouCang>();
		try {

			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
				ShouCang pic = new ShouCang();
				pic.setTujiId(jsonObj.getInt("id"));
				pic.setTujiDesc(jsonObj.getString("desc"));
				pic.setTujiCnt(jsonObj.getInt("cnt"));
				pic.setTujiName(jsonObj.getString("name"));
				pic.setTujiSrc(jsonObj.getString("src"));
				picArraylist.add(pic);
			}
		} catch (Exception e) {
		}
		return picArraylist;

	}

	/* 个人信息碎片-个人关注赞-新网络 */
	public static List<Picture> parseGeRenShiJiaoZanFragmentArray(
			JSONArray jsonArray) {
		// Unlike parseNewGuanzhuPicArray this also requires "width" and "height", so an entry
		// lacking either ends the loop.
		List<Picture> picArraylist = new LinkedList<Picture>();
		try {

			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
				Picture pic = new Picture();
				pic.setId(jsonObj.getInt("id"));
				pic.setSrc(jsonObj.getString("src"));
				pic.setDesc(jsonObj.getString("desc"));
				pic.setAuthor(jsonObj.getString("author"));
				pic.setUid(jsonObj.getInt("uid"));
				pic.setPubtime(jsonObj.getString("pubtime"));
				pic.setBumpup(jsonObj.getInt("bumpup"));
				pic.setCollects(jsonObj.getInt("collects"));
				pic.setIsfan(jsonObj.getBoolean("isfan"));
				pic.setIsfavor(jsonObj.getBoolean("isfavor"));
				pic.setAvatar(jsonObj.getString("avatar"));
				// Width and height are kept as strings; on Android, getString returns the text
				// form of a numeric JSON value, so 640 becomes "640".
				pic.setWidth(jsonObj.getString("width"));
				pic.setHight(jsonObj.getString("height"));
				picArraylist.add(pic);
			}
		} catch (Exception e) {
		}
		return picArraylist;
	}

	/* 个人信息碎片-个人关注赞-新 */
	public static List<Picture> parseGeRenShiJiaoZanFragment(String strResult,
			Context context) {
		// Caches under "gerenshijiaozanjsonarray" and "gerenshijiaozantotalPage"; the mapped
		// fields match parseGeRenShiJiaoZanFragmentArray.
		List<Picture> picArraylist = new LinkedList<Picture>();
		try {
			JSONObject jsonObject = new JSONObject(strResult);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			int totalpage = new JSONObject(strResult).getInt("totalpage");
			ACache mCache = ACache.get(context);
			mCache.put("gerenshijiaozanjsonarray", jsonArray);
			mCache.put("gerenshijiaozantotalPage", String.valueOf(totalpage));
			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
				Picture pic = new Picture();
				pic.setId(jsonObj.getInt("id"));
				pic.setSrc(jsonObj.getString("src"));
				pic.setDesc(jsonObj.getString("desc"));
				pic.setAuthor(jsonObj.getString("author"));
				pic.setUid(jsonObj.getInt("uid"));
				pic.setPubtime(jsonObj.getString("pubtime"));
				pic.setBumpup(jsonObj.getInt("bumpup"));
				pic.setCollects(jsonObj.getInt("collects"));
				pic.setIsfan(jsonObj.getBoolean("isfan"));
				pic.setIsfavor(jsonObj.getBoolean("isfavor"));
				pic.setAvatar(jsonObj.getString("avatar"));
				pic.setWidth(jsonObj.getString("width"));
				pic.setHight(jsonObj.getString("height"));
				picArraylist.add(pic);
			}
		} catch (Exception e) {
		}
		return picArraylist;
	}

	/* 个人信息碎片-个人关注图集-新网络 */
	/* 数据处理 */
	public static List<ShouCang> parseGeRenShiJiaoTuJiFragment(
			String strResult, Context context) {
		// Here the page count is written before the array. Both writes follow the totalpage read,
		// so a response missing "totalpage" still leaves both keys untouched.
		List<ShouCang> picArraylist = new ArrayList<ShouCang>();
		try {
			JSONObject jsonObject = new JSONObject(strResult);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			int totalpage = new JSONObject(strResult).getInt("totalpage");
			ACache mCache = ACache.get(context);
			mCache.put("gerenshijiaotujitotalPage", String.valueOf(totalpage));
			mCache.put("gerenshijiaotujiJsonObject", jsonArray);
			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
				ShouCang pic = new ShouCang();
				pic.setTujiId(jsonObj.getInt("id"));
				pic.setTujiDesc(jsonObj.getString("desc"));
				pic.setTujiCnt(jsonObj.getInt("cnt"));
				pic.setTujiName(jsonObj.getString("name"));
				pic.setTujiSrc(jsonObj.getString("src"));
				picArraylist.add(pic);
			}
		} catch (Exception e) {
		}
		return picArraylist;

	}

	/* 个人信息碎片-个人分享碎片-新网络数据 */
	/* 数据处理 */
	public static List<Picture> parseGeRenTuPianFragmentArray(
			JSONArray jsonArray) {
		// Reads neither "author" nor "avatar", so entries in this array need not carry them and
		// those Picture fields stay unset.
		List<Picture> picArraylist = new LinkedList<Picture>();
		try {

			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
				Picture pic = new Picture();
				pic.setId(jsonObj.getInt("id"));
				pic.setSrc(jsonObj.getString("src"));
				pic.setDesc(jsonObj.getString("desc"));
				pic.setUid(jsonObj.getInt("uid"));
				pic.setPubtime(jsonObj.getString("pubtime"));
				pic.setBumpup(jsonObj.getInt("bumpup"));
				pic.setCollects(jsonObj.getInt("collects"));
				pic.setIsfan(jsonObj.getBoolean("isfan"));
				pic.setIsfavor(jsonObj.getBoolean("isfavor"));
				pic.setWidth(jsonObj.getString("width"));
				pic.setHight(jsonObj.getString("height"));
				picArraylist.add(pic);
			}
		} catch (Exception e) {
		}
		return picArraylist;

	}

	/* 个人信息碎片-个人分享碎片-新数据处理 */
	public static List<Picture> parseGeRenTuPianFragment(String strResult,
			Context context) {
		// Caches the array under "GeRenTuPianJsonArray" and the page count under
		// "gerenshijiaotupiantotalPage"; the two keys differ in style, so any code reading them
		// must use these exact strings.
		List<Picture> picArraylist = new LinkedList<Picture>();
		try {
			JSONObject jsonObject = new JSONObject(strResult);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			int totalpage = new JSONObject(strResult).getInt("totalpage");
			ACache mCache = ACache.get(context);
			mCache.put("GeRenTuPianJsonArray", jsonArray);
			mCache.put("gerenshijiaotupiantotalPage",
					String.valueOf(totalpage));
			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
				Picture pic = new Picture();
				pic.setId(jsonObj.getInt("id"));
				pic.setSrc(jsonObj.getString("src"));
				pic.setDesc(jsonObj.getString("desc"));
				pic.setUid(jsonObj.getInt("uid"));
				pic.setPubtime(jsonObj.getString("pubtime"));
				pic.setBumpup(jsonObj.getInt("bumpup"));
				pic.setCollects(jsonObj.getInt("collects"));
				pic.setIsfan(jsonObj.getBoolean("isfan"));
				pic.setIsfavor(jsonObj.getBoolean("isfavor"));
				pic.setWidth(jsonObj.getString("width"));
				pic.setHight(jsonObj.getString("height"));
				picArraylist.add(pic);
			}
		} catch (Exception e) {
		}
		return picArraylist;

	}

	/* 主页-个人关注图集-新 */
	/* 数据处理 */
	public static List<ShouCang> parseMyTuJiFragment(String strResult,
			Context context) {
		// Same mapping as parseGeRenShiJiaoTuJiFragment, but cached under "mytujitotalpage" and
		// "mytujijsonobject".
		List<ShouCang> picArraylist = new ArrayList<ShouCang>();
		try {
			JSONObject jsonObject = new JSONObject(strResult);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			int totalpage = new JSONObject(strResult).getInt("totalpage");
			ACache mCache = ACache.get(context);
			mCache.put("mytujitotalpage", String.valueOf(totalpage));
			mCache.put("mytujijsonobject", jsonArray);
			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
				ShouCang pic = new ShouCang();
				pic.setTujiId(jsonObj.getInt("id"));
				pic.setTujiDesc(jsonObj.getString("desc"));
				pic.setTujiCnt(jsonObj.getInt("cnt"));
				pic.setTujiName(jsonObj.getString("name"));
				pic.setTujiSrc(jsonObj.getString("src"));
				picArraylist.add(pic);
			}
		} catch (Exception e) {

		}
		return picArraylist;
	}

	/* 主界面-分享数据 */
	public static List<Picture> parseMainPicJsonArray(JSONArray jsonArray) {
		// Requires "type" on top of the full picture field set, unlike the one-argument
		// parseMainPic.
		List<Picture> picArraylist = new LinkedList<Picture>();
		try {

			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
				Picture pic = new Picture();
				pic.setId(jsonObj.getInt("id"));
				pic.setSrc(jsonObj.getString("src"));
				pic.setDesc(jsonObj.getString("desc"));
				pic.setAuthor(jsonObj.getString("author"));
				pic.setUid(jsonObj.getInt("uid"));
				pic.setPubtime(jsonObj.getString("pubtime"));
				pic.setBumpup(jsonObj.getInt("bumpup"));
				pic.setCollects(jsonObj.getInt("collects"));
				pic.setIsfan(jsonObj.getBoolean("isfan"));
				pic.setIsfavor(jsonObj.getBoolean("isfavor"));
				pic.setWidth(jsonObj.getString("width"));
				pic.setHight(jsonObj.getString("height"));
				pic.setAvatar(jsonObj.getString("avatar"));
				// An entry whose type is missing or not numeric is dropped, together with every
				// entry after it.
				pic.setType(jsonObj.getInt("type"));

				picArraylist.add(pic);
			}
		} catch (Exception e) {

		}
		return picArraylist;
	}

	/**
	 * 主界面-分享数据
	 * **/
	public static List<Picture> parseMainPic(String strResult, Context context) {
		// Caches the raw array under "pubuJsonArray" and the page count under "pubutotalPage"
		// before any entry is mapped.
		List<Picture> picArraylist = new LinkedList<Picture>();
		try {
			JSONObject jsonObject = new JSONObject(strResult);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			int totalpage=new JSONObject(strResult).getInt("totalpage");
			ACache mCache = ACache.get(context);
			mCache.put("pubuJsonArray",jsonArray);
			mCache.put("pubutotalPage", String.valueOf(totalpage));
			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
				Picture pic = new Picture();
				pic.setId(jsonObj.getInt("id"));
				pic.setSrc(jsonObj.getString("src"));
				pic.setDesc(jsonObj.getString("desc"));
				pic.setAuthor(jsonObj.getString("author"));
				pic.setUid(jsonObj.getInt("uid"));
				pic.setPubtime(jsonObj.getString("pubtime"));
				pic.setBumpup(jsonObj.getInt("bumpup"));
				pic.setCollects(jsonObj.getInt("collects"));
				pic.setIsfan(jsonObj.getBoolean("isfan"));
				pic.setIsfavor(jsonObj.getBoolean("isfavor"));
				pic.setWidth(jsonObj.getString("width"));
				pic.setHight(jsonObj.getString("height"));
				pic.setAvatar(jsonObj.getString("avatar"));
				// An entry without "type" ends the loop.
				pic.setType(jsonObj.getInt("type"));

				picArraylist.add(pic);
			}
		} catch (Exception e) {

		}
		return picArraylist;
	}

	public static List<Picture> parsePic(String strResult) {
		// Same mapping as parseMainPicJsonArray, including "type", but it starts from the response
		// string and writes nothing to the cache.
		List<Picture> picArraylist = new LinkedList<Picture>();
		try {
			JSONObject jsonObject = new JSONObject(strResult);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
				Picture pic = new Picture();
				pic.setId(jsonObj.getInt("id"));
				pic.setSrc(jsonObj.getString("src"));
				pic.setDesc(jsonObj.getString("desc"));
				pic.setAuthor(jsonObj.getString("author"));
				pic.setUid(jsonObj.getInt("uid"));
				pic.setPubtime(jsonObj.getString("pubtime"));
				pic.setBumpup(jsonObj.getInt("bumpup"));
				pic.setCollects(jsonObj.getInt("collects"));
				pic.setIsfan(jsonObj.getBoolean("isfan"));
				pic.setIsfavor(jsonObj.getBoolean("isfavor"));
				pic.setWidth(jsonObj.getString("width"));
				pic.setHight(jsonObj.getString("height"));
				pic.setAvatar(jsonObj.getString("avatar"));
				pic.setType(jsonObj.getInt("type"));

				picArraylist.add(pic);
			}
		} catch (Exception e) {

		}
		return picArraylist;
	}

	/**
	 * This overload writes no cache and, unlike parseMainPic(String, Context), does not read
	 * "type".
	 */
	public static List<Picture> parseMainPic(String strResult) {
		// As in the other list parsers, a response with no "list" key returns this list empty.
		List<Picture> picArraylist = new LinkedList<Picture>();
		try {
			JSONObject jsonObject = new JSONObject(strResult);
			JSONArray jsonArray = jsonObject.getJSONArray("list");

			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
				Picture pic = new Picture();
				pic.setId(jsonObj.getInt("id"));
				pic.setSrc(jsonObj.getString("src"));
				pic.setDesc(jsonObj.getString("desc"));
				pic.setAuthor(jsonObj.getString("author"));
				pic.setUid(jsonObj.getInt("uid"));
				pic.setPubtime(jsonObj.getString("pubtime"));
				pic.setBumpup(jsonObj.getInt("bumpup"));
				pic.setCollects(jsonObj.getInt("collects"));
				pic.setIsfan(jsonObj.getBoolean("isfan"));
				pic.setIsfavor(jsonObj.getBoolean("isfavor"));
				pic.setWidth(jsonObj.getString("width"));
				pic.setHight(jsonObj.getString("height"));
				pic.setAvatar(jsonObj.getString("avatar"));

				picArraylist.add(pic);
			}
		} catch (Exception e) {

		}
		return picArraylist;
	}

	public static List<Picture> parseSearchPic(String strResult) {
		// The field set matches the one-argument parseMainPic: author and avatar are required and
		// type is ignored.
		List<Picture> picArraylist = new LinkedList<Picture>();
		try {
			JSONObject jsonObject = new JSONObject(strResult);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
				Picture pic = new Picture();
				pic.setId(jsonObj.getInt("id"));
				pic.setSrc(jsonObj.getString("src"));
				pic.setDesc(jsonObj.getString("desc"));
				pic.setAuthor(jsonObj.getString("author"));
				pic.setUid(jsonObj.getInt("uid"));
				pic.setPubtime(jsonObj.getString("pubtime"));
				pic.setBumpup(jsonObj.getInt("bumpup"));
				pic.setCollects(jsonObj.getInt("collects"));
				pic.setIsfan(jsonObj.getBoolean("isfan"));
				pic.setIsfavor(jsonObj.getBoolean("isfavor"));
				pic.setWidth(jsonObj.getString("width"));
				pic.setHight(jsonObj.getString("height"));
				pic.setAvatar(jsonObj.getString("avatar"));

				picArraylist.add(pic);
			}
		} catch (Exception e) {

		}
		return picArraylist;
	}

	public static List<Picture> parseMainPicMy(String strResult) {
		// Omits author and avatar, so the returned Pictures leave those unset, while width and
		// height are still required.
		List<Picture> picArraylist = new LinkedList<Picture>();
		try {
			JSONObject jsonObject = new JSONObject(strResult);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
				Picture pic = new Picture();
				pic.setId(jsonObj.getInt("id"));
				pic.setSrc(jsonObj.getString("src"));
				pic.setDesc(jsonObj.getString("desc"));
				pic.setUid(jsonObj.getInt("uid"));
				pic.setPubtime(jsonObj.getString("pubtime"));
				pic.setBumpup(jsonObj.getInt("bumpup"));
				pic.setCollects(jsonObj.getInt("collects"));
				pic.setIsfan(jsonObj.getBoolean("isfan"));
				pic.setIsfavor(jsonObj.getBoolean("isfavor"));
				pic.setWidth(jsonObj.getString("width"));
				pic.setHight(jsonObj.getString("height"));
				picArraylist.add(pic);

			}
		} catch (Exception e) {

		}
		return picArraylist;
	}

	public static List<FocusFensi> parseFocusFensi(String strResult) {
		// Only JSONException is caught here, and its stack trace is printed. A ClassCastException
		// from a non-object element is not caught and reaches the caller.
		List<FocusFensi> picArraylist = new ArrayList<FocusFensi>();
		try {

			JSONObject jsonObject = new JSONObject(strResult);
			final JSONArray jsonArray = jsonObject.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
				FocusFensi fensi = new FocusFensi();
				fensi.setAvatar(jsonObj.getString("avatar"));
				fensi.setId(jsonObj.getInt("id"));
				fensi.setName(jsonObj.getString("name"));
				// isfan is required here; parseFocus reads the same records without it.
				fensi.setIsfan(jsonObj.getBoolean("isfan"));
				picArraylist.add(fensi);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return picArraylist;
	}

	public static List<FocusFensi> parseFocus(String strResult) {
		// Same as parseFocusFensi but without isfan, so responses lacking that key still map
		// fully; a non-object element again escapes the catch.
		List<FocusFensi> picArraylist = new ArrayList<FocusFensi>();
		try {

			JSONObject jsonObject = new JSONObject(strResult);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
				FocusFensi fensi = new FocusFensi();
				fensi.setAvatar(jsonObj.getString("avatar"));
				fensi.setId(jsonObj.getInt("id"));
				fensi.setName(jsonObj.getString("name"));
				picArraylist.add(fensi);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return picArraylist;
	}

	public static PictureDetail parsePicDetail(String strResult) {
		// picture is assigned before any parsing, so the method never returns null. On a
		// JSONException it returns the object with only the fields set before the failure, or an
		// empty one if the string itself does not parse.
		PictureDetail picture = null;
		try {
			picture = new PictureDetail();
			JSONObject jsonobject = new JSONObject(strResult);
			// The detail fields sit inside the nested "photo" object rather than at the top level,
			// and the variable is rebound to that inner object.
			jsonobject = jsonobject.getJSONObject("photo");
			picture.setId(jsonobject.getInt("id"));
			picture.setSrc(jsonobject.getString("src"));
			picture.setDesc(jsonobject.getString("desc"));
			picture.setType(jsonobject.getInt("type"));
				picture.setScope(jsonobject.getString("scope"));
				picture.setPricerange(jsonobject.getString("pricerange"));
			// tags is an array of objects, and only each object's "tagname" is kept, in order.
			// Example: [{"tagname":"a"},{"tagname":"b"}] gives {"a","b"}, and an empty array gives
			// a zero-length array. A non-object element throws ClassCastException, which this
			// catch does not handle.
			JSONArray jsonarray = jsonobject.getJSONArray("tags");
			String[] tags = new String[jsonarray.length()];
			for (int i = 0; i < jsonarray.length(); i++) {
				tags[i] = ((JSONObject) jsonarray.opt(i)).getString("tagname");
			}
			picture.setTags(tags);
			// uid is read as a string here, whereas the list parsers read it with getInt.
			picture.setUid(jsonobject.getString("uid"));
			picture.setAuthor(jsonobject.getString("author"));
			picture.setPubtime(jsonobject.getString("pubtime"));
			picture.setScope(jsonobject.getString("scope"));
			picture.setPricerange(jsonobject.getString("pricerange"));
			// A failure from here on still leaves the tags and earlier fields set on the returned
			// object.
			picture.setBumpup(jsonobject.getInt("bumpup"));
			picture.setCollects(jsonobject.getInt("collects"));
			picture.setIsfan(jsonobject.getBoolean("isfan"));
			picture.setIsfavor(jsonobject.getBoolean("isfavor"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return picture;
	}

	public static List<ShouCang> parseTuji(String strResult) {
		// Unlike parseTujiTuji this does not read "src", so entries need no such field and tujiSrc
		// stays unset.
		List<ShouCang> picArraylist = new ArrayList<ShouCang>();
		try {
			JSONObject jsonObject = new JSONObject(strResult);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
				ShouCang pic = new ShouCang();
				pic.setTujiId(jsonObj.getInt("id"));
				pic.setTujiDesc(jsonObj.getString("desc"));
				pic.setTujiCnt(jsonObj.getInt("cnt"));
				pic.setTujiName(jsonObj.getString("name"));
				picArraylist.add(pic);
			}
		} catch (Exception e) {

		}
		return picArraylist;

	}

	/**
	 * Reads the same fields as parseTuji plus "src", matching the cached album parsers.
	 */
	public static List<ShouCang> parseTujiTuji(String strResult) {
		List<ShouCang> picArraylist = new ArrayList<ShouCang>();
		try {
			JSONObject jsonObject = new JSONObject(strResult);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
				ShouCang pic = new ShouCang();
				pic.setTujiId(jsonObj.getInt("id"));
				pic.setTujiDesc(jsonObj.getString("desc"));
				pic.setTujiCnt(jsonObj.getInt("cnt"));
				pic.setTujiName(jsonObj.getString("name"));
				pic.setTujiSrc(jsonObj.getString("src"));
				picArraylist.add(pic);
			}
		} catch (Exception e) {

		}
		return picArraylist;

	}

	/**
	 * Same field set as parseGeRenShiJiaoZanFragment, with no cache writes and no page count.
	 */
	public static List<Picture> parseZanPic(String strResult) {
		List<Picture> picArraylist = new LinkedList<Picture>();
		try {
			JSONObject jsonObject = new JSONObject(strResult);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
				Picture pic = new Picture();
				pic.setId(jsonObj.getInt("id"));
				pic.setSrc(jsonObj.getString("src"));
				pic.setDesc(jsonObj.getString("desc"));
				pic.setAuthor(jsonObj.getString("author"));
				pic.setUid(jsonObj.getInt("uid"));
				pic.setPubtime(jsonObj.getString("pubtime"));
				pic.setBumpup(jsonObj.getInt("bumpup"));
				pic.setCollects(jsonObj.getInt("collects"));
				pic.setIsfan(jsonObj.getBoolean("isfan"));
				pic.setIsfavor(jsonObj.getBoolean("isfavor"));
				pic.setAvatar(jsonObj.getString("avatar"));
				pic.setWidth(jsonObj.getString("width"));
				pic.setHight(jsonObj.getString("height"));

				picArraylist.add(pic);
			}
		} catch (Exception e) {

		}
		return picArraylist;
	}

	/**
	 * Same fields as parseNewGuanzhuPicArray, without width, height or type.
	 */
	public static List<Picture> parseGuanzhuPic(String strResult) {
		List<Picture> picArraylist = new LinkedList<Picture>();
		try {
			JSONObject jsonObject = new JSONObject(strResult);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
				Picture pic = new Picture();
				pic.setId(jsonObj.getInt("id"));
				pic.setSrc(jsonObj.getString("src"));
				pic.setDesc(jsonObj.getString("desc"));
				pic.setAuthor(jsonObj.getString("author"));
				pic.setAvatar(jsonObj.getString("avatar"));
				pic.setUid(jsonObj.getInt("uid"));
				pic.setPubtime(jsonObj.getString("pubtime"));
				pic.setBumpup(jsonObj.getInt("bumpup"));
				pic.setCollects(jsonObj.getInt("collects"));
				pic.setIsfan(jsonObj.getBoolean("isfan"));
				pic.setIsfavor(jsonObj.getBoolean("isfavor"));
				picArraylist.add(pic);
			}
		} catch (Exception e) {

		}
		return picArraylist;
	}

	/**
	 * String-based version of parseNewAtMe that neither caches the array nor needs a Context.
	 */
	public static List<AtMe> parseAtMe(String strResult) {
		List<AtMe> picArraylist = new ArrayList<AtMe>();
		try {
			JSONObject jsonObject = new JSONObject(strResult);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
				AtMe pic = new AtMe();
				pic.setId(jsonObj.getInt("id"));
				pic.setContent(jsonObj.getString("content"));
				pic.setPubtime(jsonObj.getString("pubtime"));
				pic.setUid(jsonObj.getInt("uid"));
				pic.setAuthor(jsonObj.getString("author"));
				pic.setAvatar(jsonObj.getString("avatar"));
				picArraylist.add(pic);
			}
		} catch (Exception e) {

		}
		return picArraylist;
	}

	/**
	 * Same as parseNewXiaoXi but without the log call and with no Context parameter.
	 */
	public static List<Xiaoxi> parseXiaoXi(String strResult) {
		List<Xiaoxi> picArraylist = new ArrayList<Xiaoxi>();
		try {
			JSONObject jsonObject = new JSONObject(strResult);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
				Xiaoxi pic = new Xiaoxi();
				pic.setFromid(jsonObj.getInt("fromid"));
				pic.setContent(jsonObj.getString("content"));
				pic.setType(jsonObj.getInt("type"));
				// Type 1 messages skip the photo lookup, as in the other message parsers.
				if (jsonObj.getInt("type") != 1) {
					// A missing or null "photo" on a non-type-1 message leaves the message without
					// a photo.
					JSONObject jsonphoto = jsonObj.optJSONObject("photo");
					if (jsonphoto != null) {
						Photo photo = new Photo();
						photo.setId(jsonphoto.getInt("id"));
						photo.setDesc(jsonphoto.getString("desc"));
						photo.setSrc(jsonphoto.getString("src"));
						pic.setPhoto(photo);
					}
				}
				pic.setPubtime(jsonObj.getString("pubtime"));
				pic.setNickname(jsonObj.getString("nickname"));
				pic.setAvatar(jsonObj.getString("avatar"));
				picArraylist.add(pic);
			}
		} catch (Exception e) {

		}
		return picArraylist;
	}

	/**
	 * Reads the FaXian fields from a response string; it neither reads nor requires "totalpage".
	 */
	public static List<FaXian> parseFaxian(String strResult) {
		List<FaXian> picArraylist = new LinkedList<FaXian>();
		try {
			JSONObject jsonObject = new JSONObject(strResult);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
				FaXian pic = new FaXian();
				pic.setId(jsonObj.getInt("id"));
				pic.setName(jsonObj.getString("name"));
				pic.setCnt(jsonObj.getInt("img_cnt"));
				pic.setSrc(jsonObj.getString("src"));
				picArraylist.add(pic);
			}
		} catch (Exception e) {

		}
		return picArraylist;
	}

	public static List<FocusFensi> parseTuijian(String strResult) {
		// Maps entries onto FocusFensi using different keys from parseFocus: "uid" fills id and
		// "nickname" fills name.
		List<FocusFensi> picArraylist = new LinkedList<FocusFensi>();
		try {
			JSONObject jsonObject = new JSONObject(strResult);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
				FocusFensi pic = new FocusFensi();
				pic.setId(jsonObj.getInt("uid"));
				pic.setName(jsonObj.getString("nickname"));
				pic.setAvatar(jsonObj.getString("avatar"));
				picArraylist.add(pic);
			}
		} catch (Exception e) {

		}
		return picArraylist;
	}

	public static List<String> parseKeyword(String strResult) {
		// Each element of "list" must be a JSON string. A number, object or null fails the cast
		// and ends the loop, returning the strings collected so far. Example: ["x","y",3] gives
		// ["x","y"].
		List<String> picArraylist = new LinkedList<String>();
		try {
			JSONObject jsonObject = new JSONObject(strResult);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				picArraylist.add((String) jsonArray.get(i));
			}
		} catch (Exception e) {

		}
		return picArraylist;
	}
}
