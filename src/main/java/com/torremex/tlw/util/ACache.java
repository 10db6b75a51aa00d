package com.torremex.tlw.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A small file cache: each key is one file in the app's cache dir, so values are read back after
 * a restart. A missing or unreadable entry reads as null.
 */
public class ACache {
	private File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
		cacheDir.mkdirs();
	}

	public static ACache get(Context ctx) {
		return new ACache(new File(ctx.getCacheDir(), "ACache"));
	}

	public void put(String key, String value) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(cacheDir, key));
			out.write(value.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void put(String key, JSONArray value) {
		put(key, value.toString());
	}

	public String getAsString(String key) {
		File file = new File(cacheDir, key);
		if (!file.exists()) {
			return null;
		}
		try {
			return new String(PictureUtil.readFileImage(file.getPath()), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public JSONArray getAsJSONArray(String key) {
		String json = getAsString(key);
		if (json == null) {
			return null;
		}
		try {
			return new JSONArray(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void clear() {
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
