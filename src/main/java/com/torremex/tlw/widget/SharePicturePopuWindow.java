/*
 * Builds a full-width popup from the share_picture_popuwindow layout, with nine tappable rows and
 * a cancel label. Every row shares the caller's single click listener, which has to branch on the
 * clicked view's id. Cancel only dismisses the popup. The background comes from the gray_light
 * colour resource, and a touch released above the sharepicpopuwindow view closes the popup.
 */
package com.torremex.tlw.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torremex.tlw.getpicmainview.R;

public class SharePicturePopuWindow extends PopupWindow {

	private TextView picCancel;

	/**
	 * Nine rows are looked up by id in the constructor, and each one only receives itemsOnClick.
	 */
	private LinearLayout lsinaWeibo, lWeixinhaoyou, lWeixinPengyouquan,
			lQQhaoyou, lDouban, lQQkongjian, lTenxunWeibo, lRenRenwang,
			lXiaZaiTUpian;

	private View mMenuView;

	public SharePicturePopuWindow(Activity context, OnClickListener itemsOnClick) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.share_picture_popuwindow, null);

		lsinaWeibo = (LinearLayout) mMenuView.findViewById(R.id.sina);
		lWeixinhaoyou = (LinearLayout) mMenuView.findViewById(R.id.weixinhaoyou);
		lWeixinPengyouquan = (LinearLayout) mMenuView.findViewById(R.id.weixinpengyouquan);
		lQQhaoyou = (LinearLayout) mMenuView
				.findViewById(R.id.qq);
		lDouban = (LinearLayout) mMenuView.findViewById(R.id.douban);
		lQQkongjian = (LinearLayout) mMenuView.findViewById(R.id.qqkongjian);
		lTenxunWeibo = (LinearLayout) mMenuView.findViewById(R.id.tengxunweibo);
		lRenRenwang = (LinearLayout) mMenuView.findViewById(R.id.renren);
		lXiaZaiTUpian = (LinearLayout) mMenuView.findViewById(R.id.xiazaitupian);
		picCancel = (TextView) mMenuView.findViewById(R.id.tupian_cancel);

		picCancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				dismiss();
			}
		});

		lsinaWeibo.setOnClickListener(itemsOnClick);
		lWeixinhaoyou.setOnClickListener(itemsOnClick);
		lWeixinPengyouquan.setOnClickListener(itemsOnClick);
		lQQhaoyou.setOnClickListener(itemsOnClick);
		lDouban.setOnClickListener(itemsOnClick);
		lQQkongjian.setOnClickListener(itemsOnClick);
		lTenxunWeibo.setOnClickListener(itemsOnClick);
		lRenRenwang.setOnClickListener(itemsOnClick);
		lXiaZaiTUpian.setOnClickListener(itemsOnClick);

		setContentView(mMenuView);
		setWidth(LayoutParams.MATCH_PARENT);

		setHeight(LayoutParams.WRAP_CONTENT);
		// Making the popup focusable lets it take focus and key events, such as back, while it is
		// open.
		setFocusable(true);

		setAnimationStyle(R.style.PopupAnimation);

		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.gray_light));

		setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// getTop is measured from the sharepicpopuwindow view's parent and event.getY from
				// mMenuView, so the comparison holds when that view is a direct child of
				// mMenuView. Returning true consumes every touch on the content view, whether it
				// dismisses or not.
				int top = mMenuView.findViewById(R.id.sharepicpopuwindow)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < top) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

}
