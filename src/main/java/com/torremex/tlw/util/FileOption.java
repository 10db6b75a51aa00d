package com.torremex.tlw.util;

import java.io.File;

/** Size and removal of a cache folder with everything under it. */
public class FileOption {

	/** 文件夹大小, 如 "1.50M" */
	public static String getPathSize(String path) {
		return SystemUtil.formatFileSize(getSize(new File(path)));
	}

	private static long getSize(File file) {
		File[] files = file.listFiles();
		if (files == null) {
			return file.length();
		}
		long size = 0;
		for (File f : files) {
			size += getSize(f);
		}
		return size;
	}

	/** 删除文件夹下的所有文件和子文件夹, 保留文件夹本身 */
	public static void deleteAllFile(String path) {
		File[] files = new File(path).listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			deleteAllFile(f.getPath());
			f.delete();
		}
	}
}
