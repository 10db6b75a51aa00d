// Stand-in for the SlidingMenu library's com.jeremyfeinstein.slidingmenu.lib.SlidingMenu: holds the
// menu behind the activity's content and shows it by moving the content aside (toggle or a swipe).
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int SLIDING_CONTENT = 1;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private View mContent;
	private View mMenu;
	private int mTouchModeAbove;
	private int mShadowWidth;
	private Drawable mShadow;
	private int mBehindOffset;
	private float mFadeDegree;
	private boolean mSlidingEnabled = true;
	private float mDownX;
	private float mDownY;
	private float mStartX;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setTouchModeAbove(int mode) {
		mTouchModeAbove = mode;
	}

	public void setShadowWidthRes(int res) {
		mShadowWidth = getResources().getDimensionPixelSize(res);
	}

	public void setShadowDrawable(int res) {
		mShadow = getResources().getDrawable(res);
	}

	/** Width of the content left in view while the menu shows. */
	public void setBehindOffsetRes(int res) {
		mBehindOffset = getResources().getDimensionPixelSize(res);
	}

	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	public void setSlidingEnabled(boolean enabled) {
		mSlidingEnabled = enabled;
	}

	/** Moves the activity's content into this layout, above the menu. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		mContent = parent.getChildAt(0);
		parent.removeView(mContent);
		addView(mContent);
		parent.addView(this);
	}

	public void setMenu(int res) {
		mMenu = LayoutInflater.from(getContext()).inflate(res, this, false);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.rightMargin = mBehindOffset;
		mMenu.setVisibility(INVISIBLE);
		addView(mMenu, 0, lp);
	}

	public void toggle() {
		setOpen(mMenu.getVisibility() == VISIBLE ? 0 : menuWidth());
	}

	private int menuWidth() {
		return getResources().getDisplayMetrics().widthPixels - mBehindOffset;
	}

	/** Moves the content x pixels aside, from 0 (menu hidden) to menuWidth() (menu shown). */
	private void setOpen(float x) {
		mContent.setTranslationX(x);
		mMenu.setVisibility(x > 0 ? VISIBLE : INVISIBLE);
		mMenu.setAlpha(1 - mFadeDegree * (1 - x / menuWidth()));
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mShadow != null && mMenu.getVisibility() == VISIBLE) {
			int left = (int) mContent.getTranslationX();
			mShadow.setBounds(left - mShadowWidth, 0, left, getHeight());
			mShadow.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mSlidingEnabled || mTouchModeAbove != TOUCHMODE_FULLSCREEN) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			mStartX = mContent.getTranslationX();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dx = Math.abs(ev.getX() - mDownX);
			return dx > ViewConfiguration.get(getContext()).getScaledTouchSlop()
					&& dx > Math.abs(ev.getY() - mDownY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mSlidingEnabled || mTouchModeAbove != TOUCHMODE_FULLSCREEN) {
			return false;
		}
		float x = Math.max(0, Math.min(menuWidth(), mStartX + ev.getX() - mDownX));
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			setOpen(x);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setOpen(x > menuWidth() / 2 ? menuWidth() : 0);
			break;
		}
		return true;
	}
}
