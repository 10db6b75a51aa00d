/*
 * End-to-end Robolectric tests of the account flows: registering with a camera avatar, logging in,
 * the silent re-login at start-up, third-party sign-ins, logging out, and the settings screen.
 * Each test builds a screen, fills and taps its views, then follows navigation by taking the
 * intent the app started from the shadow and building the target activity with that same intent.
 * Results come from real HTTP calls, so anything after a request is awaited and never asserted at
 * once. Login state lives in the UILApplication singleton, named SharedPreferences files and
 * static MyConstant fields, so a test that needs a signed-out app resets those itself.
 */
package com.torremex.tlw.getpicmainview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torremex.tlw.Await;
import com.torremex.tlw.douban.DouBanloginPage;
import com.torremex.tlw.http.HttpUtil_Asytask;
import com.torremex.tlw.model.UserImformation;
import com.torremex.tlw.service.DoLoginServer;
import com.torremex.tlw.util.ACache;
import com.torremex.tlw.util.MyConstant;
import com.torremex.tlw.util.PictureUtil;
import com.torremex.tlw.util.UILApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	/**
	 * Runs once before any test in the class, because every test below sends real requests through
	 * HttpUtil_Asytask or the app's own screens.
	 */
	@BeforeClass
	public static void server() throws Exception {
		ApiServer.start();
	}

	private static String fresh(String name) {
		return name + System.nanoTime() + "@example.com";
	}

	private static UILApplication app() {
		return UILApplication.getInstance();
	}

	private static SharedPreferences prefs(String name) {
		return app().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * performClick runs the listener on the test thread, so checks made in the listener itself can
	 * be asserted right after the call, but a response to a request cannot.
	 */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static void toast(String text) throws Exception {
		// Polls rather than asserts, because the toast is shown only once a background request has
		// finished. Only the latest toast counts, so an earlier matching toast that a later one
		// replaced never satisfies the wait.
		Await.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Builds the screen that the last click started, with the app's own intent. */
	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each click can be
		// followed only once. A second call returns null and fails on getComponent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// setup() runs the lifecycle through resume, so the views exist and onCreate has read this
		// exact intent's extras when the activity is returned.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static <T extends Activity> T open(Class<T> cls) {
		// Builds a screen directly with the FORM extra set to mainpage, so screens that read that
		// extra find a value even though no caller started them.
		return Robolectric.buildActivity(cls, new Intent(app(), cls).putExtra("FORM", "mainpage")).setup().get();
	}

	/**
	 * Calls getData() synchronously on the test thread, so the account exists before the test
	 * touches any UI. The returned JSON carries the user object whose avatar the log-out test
	 * reuses.
	 */
	private static JSONObject register(String email, String password, String nickname) throws Exception {
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		p.add(new BasicNameValuePair("email", email));
		p.add(new BasicNameValuePair("password", password));
		p.add(new BasicNameValuePair("nickname", nickname));
		return new JSONObject(new HttpUtil_Asytask(app(), p,
				"http://mobile.regsite.example/index.php?module=api&action=user&cmd=regist", false, null).getData());
	}

	/** msg/list needs a session: 1004 when the stored one is not signed in. */
	private static int msgListStatus() throws Exception {
		// Goes through the app's own HttpUtil_Asytask and not a bare connection, so the status
		// reflects the session the app holds. The log-out test expects 0 while signed in and 1004
		// afterwards.
		return new JSONObject(new HttpUtil_Asytask(app(), new ArrayList<NameValuePair>(),
				"http://mobile.photosite.example/index.php?module=api&action=msg&cmd=list", false, null).getData()).getInt("status");
	}

	private static MainPage main() {
		return Robolectric.buildActivity(MainPage.class).setup().get();
	}

	/** MainPage's side menu in the signed-in state, headed by the user's nickname. */
	private static void awaitSignedInMenu(MainPage main, String nickname) throws Exception {
		// Both visibilities are awaited together because the menu changes only after the login
		// result comes back. Checking one alone could catch the menu half switched.
		Await.until(() -> main.findViewById(R.id.buttonDENGLU).getVisibility() == View.GONE
				&& main.findViewById(R.id.buttonGuanZhu).getVisibility() == View.VISIBLE);
		// Checked only after the wait, so the header already holds the signed-in nickname rather
		// than its signed-out text.
		assertEquals(nickname, ((TextView) main.findViewById(R.id.gerenbuttext)).getText().toString());
	}

	private static SettingActivity settings(MainPage main) {
		click(main, R.id.SettingBut);
		// The settings tab is embedded, so it is fetched from MainPage's LocalActivityManager
		// under the id shezhiactivity rather than from a started intent.
		return (SettingActivity) main.getLocalActivityManager().getActivity("shezhiactivity");
	}

	private static void assertLoginBroadcast() {
		// Index 0 assumes the login broadcast is the first one the application sent during the
		// test.
		assertEquals(MainPage.brocastLoginIntent, shadowOf(app()).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void registersWithAnAvatarAndSwitchesMainPagesMenu() throws Exception {
		MainPage main = main();
		click(main, R.id.buttonZHUCE);
		// The first register screen only opens the avatar dialog and is then finished. This checks
		// that an abandoned avatar choice does not break a second register screen opened from the
		// same menu.
		ZhuCeActivity left = next(main, ZhuCeActivity.class); // opened, its avatar dialog used, then left
		click(left, R.id.personalPic);
		left.finish();
		click(main, R.id.buttonZHUCE);
		ZhuCeActivity zhuce = next(main, ZhuCeActivity.class);
		click(zhuce, R.id.personalPic);
		// The latest dialog is the avatar chooser that the personalPic tap opened. Its takepic_reg
		// entry starts the camera for a result.
		ShadowDialog.getLatestDialog().findViewById(R.id.takepic_reg).performClick();
		Intent camera = shadowOf(zhuce).getNextStartedActivityForResult().intent;
		// The camera intent names its output file in the "output" extra. The test plays the camera
		// by writing a 64×48 JPEG to that path before sending the result.
		FileOutputStream shot = new FileOutputStream(((Uri) camera.getParcelableExtra("output")).getPath());
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, shot);
		shot.close();
		// The result carries null data, so the screen must read the picture back from the output
		// Uri it chose itself. A width of 64 on the shown bitmap proves it did.
		shadowOf(zhuce).receiveResult(camera, Activity.RESULT_OK, null);
		ImageView pic = (ImageView) zhuce.findViewById(R.id.personalPic);
		assertEquals(64, ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth());

		String email = fresh("reg");
		// Deriving the nickname from the email hash keeps it unique per run as well.
		type(zhuce, R.id.input_username, "新人" + email.hashCode());
		type(zhuce, R.id.imaibo_register_input_useremail, email);
		type(zhuce, R.id.input_password, "pw1");
		click(zhuce, R.id.register_button_next);
		Await.until(zhuce::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals(email, prefs("USERDATA").getString("username", ""));
		assertTrue(app().isIslogin());
		UserImformation me = app().getUserMessage();
		// Downloads the avatar from the URL the server stored for the new user. A width of 64
		// shows the shot itself was uploaded, not a placeholder.
		assertEquals(64, BitmapFactory.decodeStream(new URL(me.getUseravatar()).openStream()).getWidth());
		awaitSignedInMenu(main, "新人" + email.hashCode());
	}

	@Test
	public void registerToastsBadFieldsAndTheServersRefusal() throws Exception {
		ZhuCeActivity zhuce = open(ZhuCeActivity.class);
		// Each empty-field toast is asserted without waiting, so validation happens before any
		// request, in the order username, email, then password.
		click(zhuce, R.id.register_button_next);
		assertEquals("用户名输入错误..", ShadowToast.getTextOfLatestToast());
		type(zhuce, R.id.input_username, "重复");
		click(zhuce, R.id.register_button_next);
		assertEquals("邮箱输入错误..", ShadowToast.getTextOfLatestToast());
		type(zhuce, R.id.imaibo_register_input_useremail, "shop@example.com");
		click(zhuce, R.id.register_button_next);
		assertEquals("密码输入错误..", ShadowToast.getTextOfLatestToast());
		type(zhuce, R.id.input_password, "pw");
		click(zhuce, R.id.register_button_next);
		// The refusal comes from the server, so it is awaited. The screen stays open on it.
		toast("该邮箱已被注册");
		assertFalse(zhuce.isFinishing());
	}

	@Test
	public void logsInAndSwitchesMainPagesMenu() throws Exception {
		String email = fresh("login");
		// The account is created over HTTP first, so the login screen signs in to an existing
		// user.
		register(email, "pw2", "登录者");
		MainPage main = main();
		click(main, R.id.buttonDENGLU);
		DengLuActivity login = next(main, DengLuActivity.class);
		type(login, R.id.imaibo_register_input_useremail, email);
		type(login, R.id.input_password, "pw2");
		click(login, R.id.login);
		Await.until(login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// The password is stored in USERDATA next to the username. The start-up re-login test
		// relies on that pair.
		assertEquals("pw2", prefs("USERDATA").getString("password", ""));
		assertTrue(app().isIslogin() && MyConstant.isLogin);
		awaitSignedInMenu(main, "登录者");
	}

	@Test
	public void loginToastsEmptyFieldsAndAWrongPassword() throws Exception {
		DengLuActivity login = open(DengLuActivity.class);
		click(login, R.id.login);
		assertEquals("请输出用户名或密码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.imaibo_register_input_useremail, "shop@example.com");
		type(login, R.id.input_password, "wrong");
		click(login, R.id.login);
		toast("用户名或密码错误");
		assertFalse(login.isFinishing() || app().isIslogin());
	}

	@Test
	public void mainPageLogsInAgainSilentlyFromTheStoredUser() throws Exception {
		String email = fresh("again");
		register(email, "pw3", "回访者");
		// The stored user is written before MainPage is built, because MainPage reads it in its
		// start-up to decide on starting DoLoginServer.
		prefs("USERDATA").edit().putString("username", email).putString("password", "pw3").commit();
		main();
		Intent service = shadowOf(app()).getNextStartedService();
		assertEquals(DoLoginServer.class.getName(), service.getComponent().getClassName());
		// Robolectric only records started services, so the test builds DoLoginServer with the
		// recorded intent and runs onStartCommand itself, with flags 0 and startId 1.
		Robolectric.buildService(DoLoginServer.class, service).create().startCommand(0, 1);
		Await.until(() -> app().getUserMessage() != null);
		assertEquals("回访者", app().getUserMessage().getUsernickname());
		assertTrue(app().isIslogin());
	}

	@Test
	public void doubanNewAccountCompletesItsProfileThenSignsInDirectly() throws Exception {
		DengLuActivity login = open(DengLuActivity.class);
		click(login, R.id.doulogin);
		// peek leaves the intent queued for next() and keeps a copy, which is used later to open
		// the same page a second time.
		Intent doubanIntent = shadowOf(login).peekNextStartedActivity();
		DouBanloginPage douban = next(login, DouBanloginPage.class);
		// DouBanloginPage finishes by itself once its sign-in completes. For an account the server
		// does not know yet, it then starts SetMoreMessage with type douban.
		Await.until(douban::isFinishing);
		SetMoreMessage more = next(douban, SetMoreMessage.class);
		assertEquals("douban", more.getIntent().getStringExtra("type"));
		// Missing email and missing password give the same toast, and both are asserted at once
		// because neither sends a request.
		click(more, R.id.register_button_next);
		assertEquals("请输入用户名或密码..", ShadowToast.getTextOfLatestToast());
		String email = fresh("douban");
		type(more, R.id.imaibo_register_input_useremail, email);
		click(more, R.id.register_button_next);
		assertEquals("请输入用户名或密码..", ShadowToast.getTextOfLatestToast());
		type(more, R.id.input_password, "pw4");
		type(more, R.id.input_username, "豆友");
		click(more, R.id.register_button_next);
		Await.until(more::isFinishing);
		// A completed profile is stored twice, under DOUBANDATA and under USERDATA, and both the
		// douban and the general login flags are set.
		assertEquals(email, prefs("DOUBANDATA").getString("username", ""));
		assertEquals(email, prefs("USERDATA").getString("username", ""));
		assertTrue(app().isDouBanlogin() && app().isIslogin());
		assertLoginBroadcast();

		// With the douban flag cleared, reopening the same page for the now-known account must
		// sign in without starting SetMoreMessage, and the nickname comes from the profile
		// completed above.
		app().setDouBanLogin(false);
		douban = Robolectric.buildActivity(DouBanloginPage.class, doubanIntent).setup().get();
		Await.until(douban::isFinishing);
		assertNull(shadowOf(douban).getNextStartedActivity());
		assertTrue(app().isDouBanlogin());
		assertEquals("豆友", app().getUserMessage().getUsernickname());
	}

	@Test
	public void sinaQqAndRenrenSetTheirFlagsAndPrefs() throws Exception {
		// The three arrays run in step by index. The renren button is reached from the register
		// screen, the other two from the login screen.
		Activity[] from = { open(DengLuActivity.class), open(DengLuActivity.class), open(ZhuCeActivity.class) };
		int[] ids = { R.id.sinalogin, R.id.qqlogin, R.id.renrenlogin };
		String[] types = { "sina", "qq", "renren" };
		String[] data = { "SINADATA", "QQDATA", "RENRENDATA" };
		for (int i = 0; i < 3; i++) {
			click(from[i], ids[i]);
			// Each source screen finishes before SetMoreMessage is built from the intent it
			// started, so next() finds that intent queued.
			Await.until(from[i]::isFinishing);
			SetMoreMessage more = next(from[i], SetMoreMessage.class);
			assertEquals(types[i], more.getIntent().getStringExtra("type"));
			String email = fresh(types[i]);
			type(more, R.id.imaibo_register_input_useremail, email);
			type(more, R.id.input_password, "pw5");
			click(more, R.id.register_button_next);
			Await.until(more::isFinishing);
			assertEquals(email, prefs(data[i]).getString("username", ""));
		}
		assertTrue(app().isIsSinaLogin() && MyConstant.isSinaLogin);
		assertTrue(app().isQQLogin() && MyConstant.isQQLogin);
		// Only the renren flag is checked on the application, without a matching MyConstant field.
		assertTrue(app().isRenRenlogin());
	}

	@Test
	public void aThirdPartySignInThatCannotReachTheServerShowsTheNetworkMessage() throws Exception {
		// TIMEOUT is static and outlives the test, so the finally block restores it before later
		// tests need working connections.
		MyConstant.TIMEOUT = -1; // no connection can be made
		try {
			for (int id : new int[] { R.id.sinalogin, R.id.qqlogin, R.id.renrenlogin }) {
				DengLuActivity login = open(DengLuActivity.class);
				// Reset on every pass, so the network toast from the previous button cannot
				// satisfy this pass's wait.
				ShadowToast.reset();
				click(login, id);
				toast(app().getString(R.string.toast_net));
				assertFalse(login.isFinishing());
			}
		} finally {
			MyConstant.TIMEOUT = 10000;
		}
	}

	@Test
	public void logOutEndsTheSessionClearsTheUserAndSwitchesTheMenuBack() throws Exception {
		String email = fresh("out");
		// The signed-in state is built by hand instead of through the login screen: the user
		// object with the avatar the server returned, the login and sina flags, the stored
		// credentials and a cached feed entry. Log-out must undo each of these.
		JSONObject user = register(email, "pw6", "告别者");
		UserImformation me = new UserImformation();
		me.setUsernickname("告别者");
		me.setUseravatar(user.getJSONObject("user").getString("avatar"));
		app().setUserMessage(me);
		app().setIslogin(true);
		app().setIsSinaLogin(true);
		prefs("USERDATA").edit().putString("username", email).putString("password", "pw6").commit();
		ACache.get(app()).put("feed", "cached");
		// Status 0 confirms the app's session is signed in before log-out, so the later 1004 can
		// only come from the log-out itself.
		assertEquals(0, msgListStatus());
		MainPage main = main();
		awaitSignedInMenu(main, "告别者");
		SettingActivity setting = settings(main);
		// RelaOut shows only when signed in. The settings test below expects INVISIBLE for a
		// signed-out app.
		assertEquals(View.VISIBLE, setting.findViewById(R.id.RelaOut).getVisibility());
		click(setting, R.id.RelaOut);
		Await.until(() -> main.findViewById(R.id.buttonDENGLU).getVisibility() == View.VISIBLE
				&& main.findViewById(R.id.buttonGuanZhu).getVisibility() == View.GONE);
		// The default "x" makes an absent key fail. The assertion passes only if log-out stored an
		// empty username rather than removing it.
		assertEquals("", prefs("USERDATA").getString("username", "x"));
		assertFalse(app().isIslogin() || app().isIsSinaLogin() || MyConstant.isLogin);
		assertNull(ACache.get(app()).getAsString("feed"));
		// Awaited because ending the server session is a separate request that can land after the
		// menu has switched.
		Await.until(() -> msgListStatus() == 1004);
	}

	@Test
	public void settingsClearTheCacheRateRecommendFeedbackAboutAndUpdate() throws Exception {
		File cache = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.torremex.tlw.getpicmainview/cache");
		cache.mkdirs();
		// 1536 bytes go into the image cache directory and 512 into the camera picture. The label
		// below reads 1.50K, which is 1536 / 1024, so only the cache directory is counted, yet the
		// clear also deletes the camera file.
		new FileOutputStream(new File(cache, "pic")).write(new byte[1536]);
		File shot = new File(PictureUtil.getAlbumDir(), "_tuoo.jpg"); // where the camera puts its pictures
		new FileOutputStream(shot).write(new byte[512]);
		MyConstant.isLogin = false; // as in a fresh process: an earlier test signed in
		SettingActivity setting = settings(main());
		assertEquals(View.INVISIBLE, setting.findViewById(R.id.RelaOut).getVisibility());
		TextView clear = (TextView) setting.findViewById(R.id.RelaClears);
		assertEquals("清理图片缓存1.50K", clear.getText().toString());
		clear.performClick();
		// After clearing, a size of zero is shown as .00B.
		assertEquals("清理图片缓存.00B", clear.getText().toString());
		assertEquals(0, cache.list().length);
		assertFalse(shot.exists());
		// The progress view is awaited because the clear finishes its UI work after the label has
		// already updated.
		Await.until(() -> setting.findViewById(R.id.setting_progress).getVisibility() == View.GONE);

		click(setting, R.id.shezhi_pingfen);
		Intent market = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// Rating opens a VIEW intent on the store details URI for the app's package.
		assertEquals("market://details?id=com.torremex.tlw.getpicmainview", market.getDataString());
		click(setting, R.id.shezhi_tuijianyingyong);
		assertEquals("该功能暂时没开放哦...", ShadowToast.getTextOfLatestToast());
		click(setting, R.id.shezhi_jianchagengxin);
		// Checking for updates starts no activity.
		assertNull(shadowOf(setting).getNextStartedActivity());
		click(setting, R.id.shezhi_gunayu);
		GuanYu about = next(setting, GuanYu.class);
		assertFalse(((TextView) about.findViewById(R.id.guanyu_jieshao)).getText().toString().isEmpty());

		click(setting, R.id.shezhi_yijianfankui);
		YiJianFanKuiActivity feedback = next(setting, YiJianFanKuiActivity.class);
		// Feedback is sent with a text and a contact number. The screen finishes only after the
		// server accepts it, and the success toast is read afterwards.
		type(feedback, R.id.yijianfankui_edit, "图片加载慢");
		type(feedback, R.id.yijianfankui_phoneedit, "13900000000");
		click(feedback, R.id.yijianfankui_tijiao);
		Await.until(feedback::isFinishing);
		assertEquals("反馈成功,谢谢您的意见.", ShadowToast.getTextOfLatestToast());
	}
}
