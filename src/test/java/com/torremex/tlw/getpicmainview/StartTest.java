/*
 * Drives the splash screen and MainPage under Robolectric against a local ApiServer that is
 * started once for the class. The helper post sends form POSTs over HttpURLConnection and keeps
 * the session cookie in a static field, so later posts, and newUser's registrations, run in the
 * same server session. The helper signIn writes an account into the USERDATA preferences, runs
 * DoLoginServer by hand and waits until UILApplication reports that nickname. The tests then click
 * views, send broadcasts and idle the main looper before they check started intents, view
 * visibility, dialogs and registered receivers.
 */
package com.torremex.tlw.getpicmainview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.torremex.tlw.Await;
import com.torremex.tlw.service.DoLoginServer;
import com.torremex.tlw.util.ACache;
import com.torremex.tlw.util.UILApplication;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** Splash, the MainPage shell, its side menu, camera and search buttons. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * The action and cmd are appended to this base, so one string such as "user&cmd=regist" picks
	 * the server call.
	 */
	private static final String API = "http://mobile.picshare.example/index.php?module=api&action=";
	/**
	 * Holds only the name=value part of the last Set-Cookie seen. It is static, so it carries over
	 * between post calls and between tests; start() sets it to null so its login begins a new
	 * session.
	 */
	private static String cookie;

	@BeforeClass
	public static void server() throws Exception {
		// Runs once before any test in the class, so the server is up before the first post or app
		// request.
		ApiServer.start();
	}

	/** A plain form POST to the server, keeping its session cookie. */
	private static String post(String actionCmd, String form) throws Exception {
		// The request URL is API plus actionCmd; for example, "photo&cmd=add" ends the URL in
		// action=photo&cmd=add.
		HttpURLConnection c = (HttpURLConnection) new URL(API + actionCmd).openConnection();
		// Enables a request body; when the output stream is requested, HttpURLConnection sends the
		// request as a POST.
		c.setDoOutput(true);
		// The first request after a reset has no cookie; every later one sends the stored session
		// back.
		if (cookie != null) {
			c.setRequestProperty("Cookie", cookie);
		}
		OutputStream os = c.getOutputStream();
		// The form goes out as raw UTF-8, so callers must URL-encode values themselves, as start()
		// does for desc and img.
		os.write(form.getBytes("UTF-8"));
		os.close();
		// Reading a header makes the request complete. A header such as "PHPSESSID=x; path=/" is
		// cut at the first ';' to "PHPSESSID=x".
		String set = c.getHeaderField("Set-Cookie");
		if (set != null) {
			cookie = set.split(";")[0];
		}
		// Returns the whole body as UTF-8; a 4xx or 5xx status makes getInputStream throw instead.
		return new String(c.getInputStream().readAllBytes(), "UTF-8");
	}

	/** Registers a personal user named u<n> (e-mail u<n>@example.com) and returns the name. */
	private static String newUser() throws Exception {
		// nanoTime makes the name differ on each call, so repeated registrations do not reuse an
		// existing e-mail.
		String name = "u" + System.nanoTime();
		// The reply is not checked; the call also updates the shared cookie.
		post("user&cmd=regist", "email=" + name + "@example.com&password=123456&nickname=" + name);
		return name;
	}

	/**
	 * The tests put username and password into these preferences before DoLoginServer is started.
	 */
	private static SharedPreferences userData() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
	}

	/** Signs in as the app does on every resume: DoLoginServer with the stored account. */
	private static void signIn(String email, final String nickname) throws Exception {
		// commit writes synchronously, so the account is saved before the service starts.
		userData().edit().putString("username", email).putString("password", "123456").commit();
		Robolectric.buildService(DoLoginServer.class).create().startCommand(0, 1);
		// Also matching the nickname keeps a previous sign-in from ending the wait. When switching
		// from a personal user to the shop, isIslogin and getUserMessage are already set, and only
		// the nickname shows that the new login has finished.
		Await.until(() -> UILApplication.getInstance().isIslogin() && UILApplication.getInstance().getUserMessage() != null
				&& nickname.equals(UILApplication.getInstance().getUserMessage().getUsernickname()));
	}

	private static void signIn(String name) throws Exception {
		signIn(name + "@example.com", name);
	}

	private static void signInShop() throws Exception {
		signIn("shop@example.com", "示例商铺");
	}

	private static Intent nextStarted() {
		// Each call removes the intent it returns, so a second call gives the next started
		// activity, or null if there is none.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static MainPage mainPage() {
		// setup() takes the activity through create, start and resume, so its views and embedded
		// screens exist when it returns.
		return Robolectric.buildActivity(MainPage.class).setup().get();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling runs the tasks the click posted, so the assertions see their effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void broadcast(String action) {
		// Every broadcast carries flag=0, and the main looper is idled so receivers have run
		// before the caller asserts.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra("flag", 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * A 30 ms horizontal drag at y=200, from x=10 through 150 to 300: a rightward swipe starting
	 * near the left edge.
	 */
	private static void swipe(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 200, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, 200, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 300, 200, 0));
	}

	/** The start: the splash opens MainPage, whose body shows the server's home feed. */
	@Test
	public void start() throws Exception {
		// Clears the session so the shop login below starts a new one.
		cookie = null;
		// The shop account has to be signed in on the server for the photo upload that follows.
		post("user&cmd=login", "username=shop@example.com&password=123456");
		// A blank 40x30 image is encoded as JPEG, then Base64, then URL-encoded, because Base64
		// can contain '+', '/' and '='.
		BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream jpg = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", jpg);
		// Adds a photo on the server, so the home feed has at least one item to show.
		post("photo&cmd=add", "type=1&tags=start&desc=" + URLEncoder.encode("首页图片", "UTF-8") + "&img="
				+ URLEncoder.encode(Base64.getEncoder().encodeToString(jpg.toByteArray()), "UTF-8"));

		// nothing stored: the login state left from before is cleared, then MainPage opens
		UILApplication.getInstance().setIslogin(true);
		// Stale login flags, a cached page count and an old cookie are set, so the asserts after
		// the splash can show that each was cleared.
		UILApplication.getInstance().setIsSinaLogin(true);
		ACache.get(RuntimeEnvironment.getApplication()).put("pubutotalPage", "3");
		CookieManager.getInstance().setCookie("http://mobile.picshare.example", "PHPSESSID=old");
		Robolectric.buildActivity(LoadingPage.class).setup();
		// Nothing has started after 1400 ms but MainPage has started after 1500 ms, so the splash
		// delay falls between those two values.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
		assertNull(nextStarted());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent main = nextStarted();
		assertEquals(MainPage.class.getName(), main.getComponent().getClassName());
		// With no stored account, MainPage is started without the FROM extra.
		assertFalse(main.hasExtra("FROM"));
		assertFalse(UILApplication.getInstance().isIslogin());
		assertFalse(UILApplication.getInstance().isIsSinaLogin());
		assertNull(ACache.get(RuntimeEnvironment.getApplication()).getAsString("pubutotalPage"));
		assertNull(CookieManager.getInstance().getCookie("http://mobile.picshare.example"));

		// MainPage is built with the intent the splash started, so it sees the same extras.
		MainPage page = Robolectric.buildActivity(MainPage.class, main).setup().get();
		// The home feed runs as an embedded activity that the LocalActivityManager holds under
		// "shouyeactivity".
		final PuBuActivity feed = (PuBuActivity) page.getLocalActivityManager().getActivity("shouyeactivity");
		// Waits until the feed has loaded items from the server.
		Await.until(() -> feed.mAdapter.getCount() > 0);
		String title = ((TextView) page.findViewById(R.id.gobckLable)).getText().toString();
		assertEquals("图喔喔", title);
		System.out.println("MainPage: title " + title + ", home feed items " + feed.mAdapter.getCount());

		// a stored account: MainPage opens with FROM=FIRSTFROM and the account is kept
		userData().edit().putString("username", "shop@example.com").putString("password", "123456").commit();
		Robolectric.buildActivity(LoadingPage.class).setup();
		// Idling the full 1500 ms lets the second splash start MainPage.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals("FIRSTFROM", nextStarted().getStringExtra("FROM"));
		// With an account stored, the splash keeps the username.
		assertEquals("shop@example.com", userData().getString("username", ""));
	}

	/** Each menu item embeds its screen in body and sets the title; log in and register open their screens. */
	@Test
	public void menuItemsShowTheirScreens() throws Exception {
		// The shop account is used so that every item, including buttonWEISHANGPU, is visible and
		// clickable.
		signInShop();
		MainPage page = mainPage();
		LinearLayout body = (LinearLayout) page.findViewById(R.id.body);
		// Each row lists the button id, the expected title and the expected embedded activity
		// class. PuBuActivity comes last, so the page ends on the home feed.
		Object[][] items = { { R.id.buttonFAXIAN, "发现", FaXianActivity.class }, { R.id.SettingBut, "设置", SettingActivity.class },
				{ R.id.buttonGeRenShiJiao, "我的主页", GeRenShiJiaoActivity.class }, { R.id.buttonGuanZhu, "我的关注", GuanZhuActivity.class },
				{ R.id.buttonXIAOXI, "我的消息", XiaoXIActivity.class }, { R.id.buttonSHOUJI, "我的收集", MyTuJiActivity.class },
				{ R.id.buttonWEISHANGPU, "微商铺", WeiShangPuActivity.class }, { R.id.buttonSHOUYE, "图喔喔", PuBuActivity.class } };
		for (Object[] item : items) {
			click(page, (Integer) item[0]);
			Activity child = page.getLocalActivityManager().getCurrentActivity();
			assertSame(item[2], child.getClass());
			// The embedded screen's decor view must be the first child of body, which shows that
			// the screen is placed inside the page.
			assertSame(child.getWindow().getDecorView(), body.getChildAt(0));
			assertEquals(item[1], ((TextView) page.findViewById(R.id.gobckLable)).getText().toString());
			// The camera and search buttons must be visible together on the home feed only, and
			// hidden for every other item.
			assertEquals(item[2] == PuBuActivity.class, shown(page, R.id.takePhotoBut) && shown(page, R.id.searchBut));
		}
		// Both screens are read back from the manager by id after the loop, so each id keeps its
		// launch intent and its FROM value.
		assertEquals("MAIN", page.getLocalActivityManager().getActivity("gerenzhuyeactivity").getIntent().getStringExtra("FROM"));
		assertEquals("SHOUJI", page.getLocalActivityManager().getActivity("shoujiactivity").getIntent().getStringExtra("FROM"));
		click(page, R.id.buttonDENGLU);
		Intent login = nextStarted();
		assertEquals(DengLuActivity.class.getName(), login.getComponent().getClassName());
		// The extra key is "FORM", as it stands, unlike the "FROM" key used above.
		assertEquals("mainpage", login.getStringExtra("FORM"));
		click(page, R.id.buttonZHUCE);
		assertEquals(ZhuCeActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	/** goback toggles the menu; its items follow the login state and the broadcasts. */
	@Test
	public void sideMenuFollowsLoginState() throws Exception {
		MainPage page = mainPage();
		// The menu is taken as the layout that holds the buttons, so its visibility stands for the
		// whole menu.
		View menu = (View) page.findViewById(R.id.buttonSHOUYE).getParent();
		assertFalse(menu.isShown());
		// Each click on goback flips the menu: closed, open, then closed again.
		click(page, R.id.goback);
		assertTrue(menu.isShown());
		click(page, R.id.goback);
		assertFalse(menu.isShown());
		// Before any login broadcast, only the log-in and register items are visible.
		assertTrue(shown(page, R.id.buttonDENGLU) && shown(page, R.id.buttonZHUCE));
		assertFalse(shown(page, R.id.buttonGeRenShiJiao) || shown(page, R.id.buttonGuanZhu) || shown(page, R.id.buttonXIAOXI)
				|| shown(page, R.id.buttonSHOUJI) || shown(page, R.id.buttonWEISHANGPU));

		String name = newUser();
		// A new personal user is signed in; the menu items change only after the login broadcast
		// below.
		signIn(name);
		broadcast(MainPage.brocastLoginIntent);
		// A personal user gets the personal items but not buttonWEISHANGPU.
		assertFalse(shown(page, R.id.buttonDENGLU) || shown(page, R.id.buttonZHUCE) || shown(page, R.id.buttonWEISHANGPU));
		assertTrue(shown(page, R.id.buttonGeRenShiJiao) && shown(page, R.id.buttonGuanZhu) && shown(page, R.id.buttonXIAOXI)
				&& shown(page, R.id.buttonSHOUJI));
		// gerenbuttext shows the signed-in nickname, which here is the generated name.
		assertEquals(name, ((TextView) page.findViewById(R.id.gerenbuttext)).getText().toString());

		signInShop();
		broadcast(MainPage.brocastLoginIntent);
		// The shop account makes buttonWEISHANGPU visible and replaces the nickname.
		assertTrue(shown(page, R.id.buttonWEISHANGPU));
		assertEquals("示例商铺", ((TextView) page.findViewById(R.id.gerenbuttext)).getText().toString());

		// The logout broadcast brings back the logged-out item set.
		broadcast(MainPage.brocastLoOutIntent);
		assertTrue(shown(page, R.id.buttonDENGLU) && shown(page, R.id.buttonZHUCE));
		assertFalse(shown(page, R.id.buttonGeRenShiJiao) || shown(page, R.id.buttonWEISHANGPU));

		// The menu's parent view is the SlidingMenu that takes the swipe.
		SlidingMenu sliding = (SlidingMenu) menu.getParent();
		broadcast(MainPage.brocastNoSlider);
		// While brocastNoSlider is in effect, a swipe does not open the menu; after brocastSlider,
		// the same swipe opens it.
		swipe(sliding);
		assertFalse(menu.isShown());
		broadcast(MainPage.brocastSlider);
		swipe(sliding);
		assertTrue(menu.isShown());
	}

	/** NewMainPageActivity's menu follows the app's login broadcast; once destroyed it listens no more. */
	@Test
	public void newMainPageFollowsTheLoginBroadcastUntilDestroyed() throws Exception {
		ActivityController<NewMainPageActivity> controller = Robolectric.buildActivity(NewMainPageActivity.class).setup();
		NewMainPageActivity page = controller.get();
		assertTrue(shown(page, R.id.buttonDENGLU));
		broadcast(MainPage.brocastLoginIntent);
		assertTrue(shown(page, R.id.buttonGuanZhu) && !shown(page, R.id.buttonDENGLU));
		// After destroy, no receiver for the login action is still registered under this activity.
		controller.destroy();
		shadowOf(RuntimeEnvironment.getApplication()).assertNoBroadcastListenersOfActionRegistered(page, MainPage.brocastLoginIntent);
	}

	/** The camera button: log-in prompt, personal dialog, or the company popup and dialog. */
	@Test
	public void cameraButtonFollowsUserType() throws Exception {
		MainPage page = mainPage();
		// No account is signed in at this point, so the camera button shows the log-in prompt
		// dialog.
		click(page, R.id.takePhotoBut);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("登录图喔喔，分享你喜欢的图片", ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
		// Confirming the prompt opens DengLuActivity with FORM=mainpage.
		dialog.findViewById(R.id.gologin_queding).performClick();
		Intent login = nextStarted();
		assertEquals(DengLuActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("mainpage", login.getStringExtra("FORM"));

		// For a personal user, the button shows a dialog that contains the picgallery view.
		signIn(newUser());
		click(page, R.id.takePhotoBut);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.picgallery) != null);

		signInShop();
		// For the shop account, the button first shows a popup window instead of a dialog.
		click(page, R.id.takePhotoBut);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// Choosing qiyetupian closes the popup and opens the company dialog.
		popup.getContentView().findViewById(R.id.qiyetupian).performClick();
		dialog = ShadowDialog.getLatestDialog();
		assertFalse(popup.isShowing());
		// Taking a picture before choosing a category shows a toast, and the dialog stays open.
		dialog.findViewById(R.id.company_takePic).performClick();
		assertEquals("请先选择企业文化或产品图片..", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		// After choosing order_chanpintupian, the same button closes the dialog and starts the
		// camera for a result.
		dialog.findViewById(R.id.order_chanpintupian).performClick();
		dialog.findViewById(R.id.company_takePic).performClick();
		assertFalse(dialog.isShowing());
		Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
	}

	/** A destroyed MainPage, with the home feed embedded in it, leaves no receiver registered. */
	@Test
	public void aDestroyedMainPageLeavesNoReceiver() throws Exception {
		ActivityController<MainPage> page = Robolectric.buildActivity(MainPage.class).setup();
		// The page is taken through the rest of its lifecycle, so the receivers it registered on
		// create or resume have had the chance to unregister.
		page.pause().stop().destroy();
		// The feed's refresh action is checked too, because PuBuActivity is embedded in the page
		// and must also unregister when the page is destroyed.
		for (String action : new String[] { MainPage.brocastLoginIntent, MainPage.brocastLoOutIntent, MainPage.brocastSlider,
				MainPage.brocastNoSlider, PuBuActivity.brocastRefreshPubuIntent }) {
			assertTrue(action, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(action)).isEmpty());
		}
	}

	/** The search button opens SearchActivity; each resume starts DoLoginServer, which signs the stored account in. */
	@Test
	public void searchAndSilentLogin() throws Exception {
		String name = newUser();
		// The account is stored before MainPage is built, so the service that starts on resume has
		// an account to sign in.
		userData().edit().putString("username", name + "@example.com").putString("password", "123456").commit();
		MainPage page = mainPage();
		// Robolectric only records the service start, so the recorded intent is used to build and
		// run DoLoginServer by hand.
		Intent service = shadowOf(page).getNextStartedService();
		assertEquals(DoLoginServer.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(DoLoginServer.class, service).create().startCommand(0, 1);
		Await.until(() -> UILApplication.getInstance().isIslogin());
		assertEquals(name, UILApplication.getInstance().getUserMessage().getUsernickname());

		click(page, R.id.searchBut);
		assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
