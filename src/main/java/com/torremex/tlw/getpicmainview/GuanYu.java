/*
 * Shows the about screen, with a back button that finishes it and a share button that offers the
 * intro text to other apps.
 */
package com.torremex.tlw.getpicmainview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 关于
 */
public class GuanYu extends ZiActivity {

	private TextView jieshaoText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guan_yu);
		jieshaoText = (TextView) findViewById(R.id.guanyu_jieshao);
		findViewById(R.id.yijianfankui_goback).setOnClickListener(this);
		findViewById(R.id.guanyu_fenxiang).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yijianfankui_goback:
			finish();
			break;
		case R.id.guanyu_fenxiang:
			// Sends the text as it reads when tapped, as plain text, through the system chooser,
			// so the user picks the receiving app each time.
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT, jieshaoText.getText().toString());
			startActivity(Intent.createChooser(shareIntent, "分享到"));
			break;
		}
	}
}
