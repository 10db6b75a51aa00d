/*
 * Shows the activity_tu_pian layout and nothing else.
 */
package com.torremex.tlw.getpicmainview;

import android.app.Activity;
import android.os.Bundle;

public class TuPianActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tu_pian);
	}
	
}
