package com.torremex.tlw.util;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.AnimationUtils;

import com.torremex.tlw.getpicmainview.R;

/**
 * The app's busy dialog: a turning image over "loading" (layout customprogressdialog).
 */
public class CustomProgressDialog extends Dialog {

	private CustomProgressDialog(Context context) {
		super(context, R.style.CustomProgressDialog);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		dialog.setContentView(R.layout.customprogressdialog);
		dialog.findViewById(R.id.loadingImageView).startAnimation(
				AnimationUtils.loadAnimation(context, R.anim.progress_round));
		return dialog;
	}
}
