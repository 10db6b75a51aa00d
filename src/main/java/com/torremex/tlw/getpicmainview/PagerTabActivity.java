/*
 * Subclasses call initPager after setContentView, passing tab ids and fragments in matching order;
 * the layout must contain iv_bottom_line and vPager. Clicking a tab sets the pager's page. Each
 * page change slides the indicator line from the old slot to the new one, and currIndex remembers
 * where it stands.
 */
package com.torremex.tlw.getpicmainview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.torremex.tlw.util.Utils;

/**
 * 标签页面的基类: 同 OtherGeRenShiJiaoActivity 一样, vPager 装着各个 Fragment,
 * 点标签切页, iv_bottom_line 随当前页移动.
 */
public class PagerTabActivity extends FragmentActivity {
	private ViewPager mPager;
	private ImageView ivBottomLine;
	private int bottomLineWidth;
	private int currIndex = 0;// 当前页卡编号

	/** setContentView 之后调用: 点 tabIds[i] 显示 fragments[i] */
	protected void initPager(int[] tabIds, final Fragment... fragments) {
		ivBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		ViewGroup.LayoutParams params = ivBottomLine.getLayoutParams();
		params.height = 5;
		// Gives one slot per fragment; for example, a 1080 px screen with three fragments gives
		// 360 px.
		params.width = bottomLineWidth = Utils.getWidth(this) / fragments.length;
		ivBottomLine.setLayoutParams(params);

		mPager = (ViewPager) findViewById(R.id.vPager);
		mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return fragments.length;
			}

			@Override
			public Fragment getItem(int position) {
				// Returns the same prebuilt instances the caller passed in, rather than creating
				// new ones.
				return fragments[position];
			}
		});
		mPager.setOffscreenPageLimit(fragments.length - 1);// 每页都保留, 切换不重建
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int page) {
				// Positions are offsets from the line's starting place; for example, moving from
				// page 0 to page 2 with 360 px slots animates from 0 to 720.
				Animation animation = new TranslateAnimation(currIndex * bottomLineWidth, page * bottomLineWidth, 0, 0);
				// This is updated only after the animation's start has been computed from the old
				// value.
				currIndex = page;
				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(300);
				ivBottomLine.startAnimation(animation);
			}
		});
		for (int i = 0; i < tabIds.length; i++) {
			final int index = i;
			findViewById(tabIds[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(index);
				}
			});
		}
	}

	/**
	 * 页面打开另一个界面前调用: 该界面显示期间本页面保留, 返回时原样显示.
	 * 独立启动时它留在返回栈里, 嵌在 MainPage 里时 MainPage 的 LocalActivityManager 留着它, 所以无需再做什么.
	 */
	public void setKeepActivity(boolean keep) {
	}
}
