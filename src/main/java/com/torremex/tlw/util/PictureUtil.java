package com.torremex.tlw.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.codec.binary.Base64;

/**
 * Picture helpers: scaled decoding, the Base64 JPEG string uploads send as img, the album folder
 * the camera writes into and the gallery registration of saved files.
 */
public class PictureUtil {

	/** 按480x800缩小读取 */
	public static Bitmap getSmallBitmap(String filePath) {
		return createBitmap(filePath, 480, 800);
	}

	/** Decodes the file sampled down by powers of two while half of it still reaches w or h. */
	public static Bitmap createBitmap(String path, int w, int h) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int inSampleSize = 1;
		while (options.outWidth / (inSampleSize * 2) >= w || options.outHeight / (inSampleSize * 2) >= h) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/** 把图片压缩成JPEG后转成Base64字符串 */
	public static String bitmapToString(String filePath) {
		Bitmap bm = getSmallBitmap(filePath);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 60, baos);
		return new String(Base64.encodeBase64(baos.toByteArray()));
	}

	public static byte[] readFileImage(String filename) throws IOException {
		File file = new File(filename);
		byte[] data = new byte[(int) file.length()];
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		try {
			in.readFully(data);
		} finally {
			in.close();
		}
		return data;
	}

	/** 相机照片保存的目录 */
	public static File getAlbumDir() {
		File dir = new File(Environment.getExternalStorageDirectory(), "Tuoo");
		dir.mkdirs();
		return dir;
	}

	/** 通知图库扫描这个文件 */
	public static void galleryAddPic(Context context, String path) {
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		mediaScanIntent.setData(Uri.fromFile(new File(path)));
		context.sendBroadcast(mediaScanIntent);
	}

	public static void deleteTempFile(String path) {
		new File(path).delete();
	}
}
