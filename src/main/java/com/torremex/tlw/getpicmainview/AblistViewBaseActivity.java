/*
 * Base for the home screen and the list screens embedded in it. It is an ActivityGroup that shares
 * the ImageLoader singleton and provides empty click, refresh and load-more handlers for
 * subclasses to override.
 */
package com.torremex.tlw.getpicmainview;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torremex.tlw.util.XListView;

/** 主页和嵌在主页里的列表页面的基类 */
@SuppressWarnings("deprecation")
public class AblistViewBaseActivity extends ActivityGroup implements View.OnClickListener,
		XListView.IXListViewListener {
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * The toast uses the given context rather than this activity.
	 */
	public void setToast(String msg, Context context) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Starts cls with no extras.
	 */
	public void jumpToAntherActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}
}
