// Stand-in for the PLA library's com.huewu.pla.lib.R: the two ids the app looks up through it, at the values of the app's R.
package com.huewu.pla.lib;

public final class R {
	public static final class id {
		public static final int list = 0x7f060033;
		public static final int text = 0x7f060111;
	}
}
