package com.torremex.tlw.util;

import android.app.Dialog;
import android.content.Context;

import com.torremex.tlw.getpicmainview.R;

/**
 * A plain busy dialog: a spinning progress bar (layout normalprogressdialog).
 */
public class NormalProgressDialog extends Dialog {

	public NormalProgressDialog(Context context) {
		super(context, R.style.CustomDialog);
		setContentView(R.layout.normalprogressdialog);
	}
}
