/*
 * Downloads an image from a URL into the TUOO folder on external storage, through one shared
 * instance that is created on first use. SaveImage streams the response straight into the file in
 * 8 KB chunks and reports success as a boolean.
 */
package com.torremex.tlw.async;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载图片
 */
public class AsyncImageLoader {
	private static AsyncImageLoader instance;

	/**
	 * This is synchronized, so two threads that call it for the first time together still create
	 * only one instance.
	 */
	public static synchronized AsyncImageLoader getInstance() {
		if (instance == null) {
			instance = new AsyncImageLoader();
		}
		return instance;
	}

	/** 下载图片保存到 sdcard/TUOO/fileName, 在后台线程调用; 下载或写入失败时返回 false */
	public boolean SaveImage(String url, String fileName) {
		File dir = new File(Environment.getExternalStorageDirectory(), "TUOO");
		dir.mkdirs();
		try (InputStream in = new URL(url).openStream();
				OutputStream out = new FileOutputStream(new File(dir, fileName))) {
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
