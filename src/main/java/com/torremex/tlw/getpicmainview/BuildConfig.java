package com.torremex.tlw.getpicmainview;

public final class BuildConfig {
	public static final boolean DEBUG = Boolean.parseBoolean("true");
}
