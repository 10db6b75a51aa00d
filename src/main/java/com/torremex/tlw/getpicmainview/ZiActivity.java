/*
 * Base for secondary screens: it has an empty click handler for subclasses to override and a
 * short-toast helper that uses the given context.
 */
package com.torremex.tlw.getpicmainview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/** 子页面的基类 */
public class ZiActivity extends Activity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
	}

	public void setToast(String msg, Context context) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
