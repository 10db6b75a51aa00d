/*
 * Activity that only shows the activity_take_phote layout and inflates the take_phote menu,
 * returning true so the menu is displayed.
 */
package com.torremex.tlw.getpicmainview;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class TakePhoteActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_phote);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.take_phote, menu);
		return true;
	}

}
