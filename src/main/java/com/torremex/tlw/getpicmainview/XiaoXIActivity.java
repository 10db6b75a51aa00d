/*
 * Shows the user's messages and the messages that mention them as two pager tabs, in the order of
 * the tab ids passed to initPager.
 */
package com.torremex.tlw.getpicmainview;

import android.os.Bundle;

import com.torremex.tlw.fragment.AtMeFragment;
import com.torremex.tlw.fragment.XiaoXiFragment;

/**
 * 我的消息: 消息与@我的留言 (MainPage 嵌入)
 */
public class XiaoXIActivity extends PagerTabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiao_xi);
		initPager(new int[] { R.id.tujitext, R.id.tupiantext },
				new XiaoXiFragment(), new AtMeFragment());
	}
}
