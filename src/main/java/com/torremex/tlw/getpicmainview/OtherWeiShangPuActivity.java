/*
 * Shows another company's shop as three pager tabs: introduction, products and albums. The tab ids
 * are reused from other layouts, so the first id opens the introduction.
 */
package com.torremex.tlw.getpicmainview;

import android.os.Bundle;

import com.torremex.tlw.fragment.OtherQiYeJianJiefragment;
import com.torremex.tlw.fragment.OtherQiYeTuPianfragment;
import com.torremex.tlw.fragment.OtherQiYeTuTifragment;

/**
 * 其他企业的微商铺: 简介, 产品, 图集; 各页从 Intent 的 USER_TYPE 读企业的 uid
 */
public class OtherWeiShangPuActivity extends PagerTabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_weishangpu);
		initPager(new int[] { R.id.tujitext, R.id.tupiantext, R.id.zantext },
				new OtherQiYeJianJiefragment(), new OtherQiYeTuPianfragment(), new OtherQiYeTuTifragment());
	}
}
