/*
 * Hosts the user's collections as two pager tabs: the first tab id opens shoucangfragment and the
 * second opens TuTifragment.
 */
package com.torremex.tlw.getpicmainview;

import android.os.Bundle;

import com.torremex.tlw.fragment.TuTifragment;
import com.torremex.tlw.fragment.shoucangfragment;

/**
 * 我的收集: 收集夹与图集 (MainPage 嵌入, FROM=SHOUJI)
 */
public class MyTuJiActivity extends PagerTabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_tu_ji);
		initPager(new int[] { R.id.tujitext, R.id.tupiantext },
				new shoucangfragment(), new TuTifragment());
	}
}
