/*
 * Hosts the logged-in user's albums, pictures and likes as three pager tabs. Tab ids and fragments
 * are passed in matching order, so the first tab opens TuTifragment.
 */
package com.torremex.tlw.getpicmainview;

import android.os.Bundle;

import com.torremex.tlw.fragment.TuPianfragment;
import com.torremex.tlw.fragment.TuTifragment;
import com.torremex.tlw.fragment.Zanfragment;

/**
 * 我的主页: 登录用户的图集, 图片, 赞 (MainPage 嵌入, FROM=MAIN)
 */
public class GeRenShiJiaoActivity extends PagerTabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ge_ren_shi_jiao);
		initPager(new int[] { R.id.tujitext, R.id.tupiantext, R.id.zantext },
				new TuTifragment(), new TuPianfragment(), new Zanfragment());
	}
}
