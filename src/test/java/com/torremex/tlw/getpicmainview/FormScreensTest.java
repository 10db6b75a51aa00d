package com.torremex.tlw.getpicmainview;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each screen of issue 5 written here opens with its layout. */
@RunWith(RobolectricTestRunner.class)
public class FormScreensTest {

	private static void opens(Class<? extends Activity> cls, Intent intent, int id) {
		intent.setClass(RuntimeEnvironment.getApplication(), cls);
		assertNotNull(Robolectric.buildActivity(cls, intent).setup().get().findViewById(id));
	}

	@Test
	public void screensOpenWithTheirLayouts() {
		opens(GuanZhuActivity.class, new Intent(), R.id.list);
		opens(FenSi_GuanZhu_Activity.class, new Intent().putExtra("GO", "fensi").putExtra("uid", "1"), R.id.fensilist);
		opens(YiJianFanKuiActivity.class, new Intent(), R.id.yijianfankui_tijiao);
		opens(GuanYu.class, new Intent(), R.id.guanyu_fenxiang);
	}
}
