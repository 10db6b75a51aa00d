/*
 * Shows the logged-in company's own shop as three pager tabs: introduction, products and albums.
 * The tab ids are reused from other layouts and are passed in the same order as the fragments.
 */
package com.torremex.tlw.getpicmainview;

import android.os.Bundle;

import com.torremex.tlw.fragment.QiYeJianJiefragment;
import com.torremex.tlw.fragment.QiYeTuPianfragment;
import com.torremex.tlw.fragment.QiYeTuTifragment;

/**
 * 微商铺: 企业用户自己的简介, 产品, 图集 (MainPage 嵌入)
 */
public class WeiShangPuActivity extends PagerTabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wei_shang_pu);
		initPager(new int[] { R.id.tujitext, R.id.tupiantext, R.id.zantext },
				new QiYeJianJiefragment(), new QiYeTuPianfragment(), new QiYeTuTifragment());
	}
}
