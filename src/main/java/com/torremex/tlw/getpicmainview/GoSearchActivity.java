/*
 * Shows search results as three pager tabs: albums, pictures and users. The keyword extra is the
 * title, and the back button finishes the screen.
 */
package com.torremex.tlw.getpicmainview;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torremex.tlw.fragment.GoSeachTuTifragment;
import com.torremex.tlw.fragment.GoSearchTuPianfragment;
import com.torremex.tlw.fragment.GoSearchUserfragment;

/**
 * 搜索结果: 关键词 keyword 搜到的图集, 图片, 用户
 */
public class GoSearchActivity extends PagerTabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_go_search);
		((TextView) findViewById(R.id.gosearch_Lable)).setText(getIntent().getExtras().getString("keyword"));
		findViewById(R.id.gosearch_goback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initPager(new int[] { R.id.goserach_tujitext, R.id.goserach_tupiantext, R.id.goserach_zantext },
				new GoSeachTuTifragment(), new GoSearchTuPianfragment(), new GoSearchUserfragment());
	}
}
