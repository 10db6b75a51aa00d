/*
 * Builds a full-width popup from the company_popuwindow layout, with two picture buttons and a
 * cancel button. The caller's single click listener is attached to both picture buttons, so it has
 * to tell them apart by view id. Cancel only dismisses the popup. A touch listener on the inflated
 * view closes the popup when a touch is released above the poptop view.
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
import android.widget.Button;
import android.widget.PopupWindow;

import com.torremex.tlw.getpicmainview.R;

public class CompanyUserPopuWindow extends PopupWindow {

	private Button btn_shenghuotupian, btn_qiyetupian, btn_cancel;
	private View mMenuView;

	public CompanyUserPopuWindow(Activity context, OnClickListener itemsOnClick) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.company_popuwindow, null);

		btn_shenghuotupian = (Button) mMenuView
				.findViewById(R.id.shenghuopic);
		btn_qiyetupian = (Button) mMenuView.findViewById(R.id.qiyetupian);
		btn_cancel = (Button) mMenuView.findViewById(R.id.quxiao);

		btn_cancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				dismiss();
			}
		});

		btn_shenghuotupian.setOnClickListener(itemsOnClick);
		btn_qiyetupian.setOnClickListener(itemsOnClick);

		setContentView(mMenuView);
		setWidth(LayoutParams.MATCH_PARENT);

		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);

		setAnimationStyle(R.style.PopupAnimation);

		// ARGB literal whose high byte sets partial opacity, giving a dimmed black backdrop behind
		// the layout.
		ColorDrawable dw = new ColorDrawable(0xb0000000);

		setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// getTop is measured from poptop's parent and event.getY from mMenuView, so the
				// test lines up only when poptop sits directly inside mMenuView. Returning true
				// consumes every touch on the content view, whether or not it dismisses.
				int top = mMenuView.findViewById(R.id.poptop)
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
