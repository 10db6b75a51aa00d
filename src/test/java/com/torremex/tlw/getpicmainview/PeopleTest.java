/*
 * Drives the app's people screens (my page, collections, follows, messages, shops, another user's
 * page, search) under Robolectric against a local ApiServer. Each test first seeds server data
 * through `http`, which sends GET requests as the session of whichever user was last registered or
 * logged in. `signIn` then logs the app in as one of those users, and the test opens a screen
 * through `menu` or `open`. It waits with `Await.until` for the asynchronous lists to fill, and
 * checks rows, the started intents and the server state. Every user name carries a
 * `System.nanoTime()` suffix so tests sharing one server never collide.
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
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torremex.tlw.Await;
import com.torremex.tlw.model.FocusFensi;
import com.torremex.tlw.model.Picture;
import com.torremex.tlw.model.Xiaoxi;
import com.torremex.tlw.service.DoLoginServer;
import com.torremex.tlw.util.MyConstant;
import com.torremex.tlw.util.UILApplication;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** My page, collections, follows, messages, shops, another user's page, search. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

	private static final String API = "http://mobile.tuji.example/index.php?module=api&action=";
	/**
	 * `sid` is the PHPSESSID that `http` sends and keeps updating, and `img` is the Base64 JPEG
	 * that every `photo` upload carries.
	 */
	private static String sid = "", img;

	@BeforeClass
	public static void server() throws Exception {
		// The server must be running before any test seeds data. The 40x60 blank JPEG is encoded
		// once and reused for every upload.
		ApiServer.start();
		ByteArrayOutputStream jpg = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
		img = Base64.getEncoder().encodeToString(jpg.toByteArray());
	}

	/** A request in the session of the user last registered or logged in. */
	private static JSONObject http(String call, String... kv) throws Exception {
		// A call such as "user/regist" becomes "...action=user&cmd=regist", and values are
		// URL-encoded. `kv` must hold name/value pairs, since an odd length throws on `kv[i + 1]`.
		String q = API + call.replace("/", "&cmd=");
		for (int i = 0; i < kv.length; i += 2) {
			q += "&" + kv[i] + "=" + URLEncoder.encode(kv[i + 1], "UTF-8");
		}
		URLConnection c = new URL(q).openConnection();
		c.setRequestProperty("Cookie", "PHPSESSID=" + sid);
		// Reading a header sends the request. Any new session cookie replaces `sid`, so a register
		// or login switches the session for all later calls.
		String set = c.getHeaderField("Set-Cookie");
		// The regex keeps only the cookie value: "PHPSESSID=abc; path=/" becomes "abc". Without a
		// Set-Cookie header, the previous session is kept.
		sid = set == null ? sid : set.replaceAll("PHPSESSID=([^;]*).*", "$1");
		return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
	}

	private static int user(String name) throws Exception {
		// Registering also makes the new user the current session, so the calls that follow act as
		// this user. Every account gets the same password, which `signIn` and the explicit logins
		// rely on.
		return http("user/regist", "email", name + "@example.com", "password", "123456", "nickname", name).getJSONObject("user").getInt("id");
	}

	private static int album(String name, int type) throws Exception {
		http("album/add", "name", name, "type", "" + type);
		// Element 0 of the list is taken as the album just added, so this relies on the server
		// listing the newest album first. `photo` relies on the same ordering.
		return http("album/list", "type", "" + type).getJSONArray("list").getJSONObject(0).getInt("id");
	}

	private static int photo(int aid, int type, String tags, String desc) throws Exception {
		http("photo/add", "aid", "" + aid, "img", img, "type", "" + type, "tags", tags, "desc", desc);
		return http("photo/list", "aid", "" + aid).getJSONArray("list").getJSONObject(0).getInt("id");
	}

	private static boolean fan(int uid) throws Exception {
		// Reports whether the current session's user follows `uid`. The follow-button tests use it
		// to confirm that a tap reached the server.
		return http("user/info", "uid", "" + uid).getJSONObject("userinfo").getBoolean("isfan");
	}

	/** Signs the app in as on every resume: DoLoginServer with the stored account (a nickname serves as login name). */
	private static void signIn(String name) throws Exception {
		// Stores the credentials under the keys `DoLoginServer` reads, then runs the service once.
		// The wait ends only when the application flag says the login succeeded.
		RuntimeEnvironment.getApplication().getSharedPreferences("USERDATA", Context.MODE_PRIVATE).edit().putString("username", name)
				.putString("password", "123456").commit();
		Robolectric.buildService(DoLoginServer.class).create().startCommand(0, 1);
		Await.until(() -> UILApplication.getInstance().isIslogin());
	}

	/** The screen a MainPage menu item embeds. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T menu(int button, String id) {
		// `setup()` runs the activity through create, start and resume, so the menu buttons exist.
		// The click makes `MainPage` start the embedded screen under `id` in its
		// `LocalActivityManager`.
		MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
		page.findViewById(button).performClick();
		return (T) page.getLocalActivityManager().getActivity(id);
	}

	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// `setClass` fills in the target component so the same builder works for fresh intents and
		// for intents captured from `next`.
		return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
	}

	private static Intent next(Class<?> cls) {
		// Takes the oldest started activity that is not yet consumed and asserts its target class,
		// so each call consumes exactly one start.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}

	/** Page i of a tab screen. */
	private static View tab(Activity a, int i) throws Exception {
		FragmentManager fm = ((FragmentActivity) a).getSupportFragmentManager();
		// This is the tag `FragmentPagerAdapter` gives page `i` of the `vPager` pager. The wait
		// covers pages that are not yet instantiated.
		String tag = "android:switcher:" + R.id.vPager + ":" + i;
		Await.until(() -> fm.findFragmentByTag(tag) != null);
		return fm.findFragmentByTag(tag).getView();
	}

	private static ListView list(Activity a, int i, int id) throws Exception {
		return (ListView) tab(a, i).findViewById(id);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static int rows(ListView l) {
		// Counts only data rows: 10 items plus one load-more footer give 10. A list with no
		// adapter yet counts as 0.
		return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	private static View row(ListView l, int i) {
		// Builds a fresh view for data row `i`, skipping header rows. Every call returns a newly
		// bound view, not the one on screen.
		return l.getAdapter().getView(i + l.getHeaderViewsCount(), null, l);
	}

	/** Taps the load-more footer: the next page comes, up to row n. */
	private static void more(ListView l, int n) throws Exception {
		// The wait is for the exact total `n`, so a page that arrives short or twice keeps the
		// wait from ending.
		l.findViewById(R.id.xlistview_footer_content).performClick();
		Await.until(() -> rows(l) == n);
	}

	/** Drags from y by dy (down, moves, up): down pulls to refresh, up scrolls to the end. */
	private static void drag(View v, int y, int dy) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 5; i++) {
			// Six events 100 ms apart, with the pointer moving a quarter of `dy` per step. For
			// y=10 and dy=600 it goes 10, 160, 310, 460, 610, then lifts at 610, because `min(i,
			// 4)` holds the last position.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 10, y + dy * Math.min(i, 4) / 4, 0));
		}
	}

	/** Taps a follow button and waits for its new label. */
	private static void click(View parent, int id, String after) throws Exception {
		Button b = (Button) parent.findViewById(id);
		b.performClick();
		// Waits for the label text rather than the server reply, so callers check the server with
		// `fan` afterwards.
		Await.until(() -> after.equals(b.getText().toString()));
	}

	@Test
	public void myPageListsAlbumsPicturesAndLikes() throws Exception {
		String t = "me" + System.nanoTime();
		// The other user posts the picture that the tested user likes, so the likes tab has one
		// row whose author is `other`.
		int other = user("o" + t);
		int liked = photo(album("a", 1), 1, "x", "liked");
		user(t);
		http("photo/bumpup", "id", "" + liked);
		int first = album("相册0", 1);
		int mine = photo(first, 1, "x", "mine");
		// Eleven albums in all, which is one more than the first page of 10 holds. Since the list
		// is newest first, row 10 after loading more is `first`, the only album with a picture.
		for (int i = 1; i <= 10; i++) {
			album("相册" + i, 1);
		}
		signIn(t);
		GeRenShiJiaoActivity ge = menu(R.id.buttonGeRenShiJiao, "gerenzhuyeactivity");
		ListView albums = list(ge, 0, R.id.list), pics = list(ge, 1, R.id.list), likes = list(ge, 2, R.id.list);
		Await.until(() -> rows(albums) == 10 && rows(pics) == 1 && rows(likes) == 1);
		more(albums, 11);
		assertEquals("共1张", text(row(albums, 10), R.id.tujiCount));
		row(albums, 10).findViewById(R.id.imgsrc).performClick();
		assertEquals(first, next(TuJiDetail.class).getIntExtra("TUJI_ID", 0));
		// Tab 0's create button opens the album picker for type 1 with the "create" action, and
		// the assertion joins the two extras as "1create".
		tab(ge, 0).findViewById(R.id.createnewtuji).performClick();
		Intent c = next(ChooseTuJiActivity.class);
		assertEquals("1create", c.getIntExtra("tujitype", 0) + c.getStringExtra("tuji_do"));
		album("新图集", 1);
		drag(albums, 10, 600);
		Await.until(() -> rows(albums) == 10 && text(row(albums, 0), R.id.tujiname).equals("新图集"));

		assertEquals(t + "发布 mine", text(row(pics, 0), R.id.picuser) + " " + text(row(pics, 0), R.id.picText));
		row(pics, 0).findViewById(R.id.llImgsrc).performClick();
		assertEquals(mine, ((List<Picture>) next(ImageInfo.class).getSerializableExtra("imagelist")).get(0).getId());
		assertEquals("liked", text(row(likes, 0), R.id.picText));
		row(likes, 0).findViewById(R.id.bottem).performClick();
		// The like row's bottom area opens the author's page, and the author's id is passed as a
		// string in "USER_TYPE".
		assertEquals("" + other, next(OtherGeRenShiJiaoActivity.class).getStringExtra("USER_TYPE"));
	}

	@Test
	public void myCollectionsListFoldersAndAlbums() throws Exception {
		String t = "c" + System.nanoTime();
		user(t);
		int pid = photo(album("图集", 1), 1, "x", "d");
		http("favorite/add", "name", "收集夹");
		// The new user has one folder, so element 0 is the folder just created. The photo is then
		// collected into it, which gives the folder one picture.
		int fid = http("favorite/list").getJSONArray("list").getJSONObject(0).getInt("id");
		http("photo/collect", "fid", "" + fid, "id", "" + pid);
		signIn(t);
		MyTuJiActivity my = menu(R.id.buttonSHOUJI, "shoujiactivity");
		ListView folders = list(my, 0, R.id.list), albums = list(my, 1, R.id.list);
		Await.until(() -> rows(folders) == 1 && rows(albums) == 1);
		assertEquals("收集夹 共1张 图集", text(row(folders, 0), R.id.tujiname) + " " + text(row(folders, 0), R.id.tujiCount) + " "
				+ text(row(albums, 0), R.id.tujiname));
		row(folders, 0).findViewById(R.id.imgsrc).performClick();
		// A folder opens `TuJiDetail` with its id under "SHOUCANG_ID", while an album uses
		// "TUJI_ID".
		assertEquals(fid, next(TuJiDetail.class).getIntExtra("SHOUCANG_ID", 0));
		tab(my, 0).findViewById(R.id.createnewtuji).performClick();
		assertEquals("create", next(ChooseTuJiActivity.class).getStringExtra("tuji_do"));
	}

	@Test
	public void followsShowTheIdolsPicturesAndRecommendedUsersAreFollowed() throws Exception {
		String t = "f" + System.nanoTime();
		int idol = user("i" + t);
		photo(album("a", 1), 1, "x", "idol");
		user(t);
		// The tested user follows the idol, so the follow feed shows the idol's picture.
		http("user/add_attention", "uid", "" + idol);
		signIn(t);
		GuanZhuActivity gz = menu(R.id.buttonGuanZhu, "guanzhuactivity");
		ListView feed = (ListView) gz.findViewById(R.id.list);
		Await.until(() -> rows(feed) == 1);
		assertEquals("idol", text(row(feed, 0), R.id.picText));
		// A negative timeout makes every app request fail. The `finally` restores it even if the
		// toast never comes, so later requests in this run can connect.
		MyConstant.TIMEOUT = -1; // a pull that fails: no connection can be made
		try {
			drag(feed, 10, 600);
			Await.until(() -> gz.getString(R.string.toast_net).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			MyConstant.TIMEOUT = 10000;
		}
		// The test session switches to the idol to post a second picture, then back to the tested
		// user. The app's own session from `signIn` is untouched.
		http("user/login", "username", "i" + t, "password", "123456");
		photo(album("b", 1), 1, "x", "idol2");
		http("user/login", "username", t, "password", "123456");
		// This checks that the failed pull left the list able to refresh: the feed must grow to 2
		// rows.
		drag(feed, 10, 600); // a later pull still refreshes
		Await.until(() -> rows(feed) == 2);
		gz.findViewById(R.id.button).performClick();
		ListView l = (ListView) open(TuiJianActivity.class, next(TuiJianActivity.class)).findViewById(R.id.tuijianlist);
		Await.until(() -> rows(l) > 0);
		// The recommended user comes from the adapter's item. Its id is checked on the server
		// after each tap.
		int uid = ((FocusFensi) l.getAdapter().getItem(0)).getId();
		View r = row(l, 0);
		click(r, R.id.butfoucs, "取消关注");
		assertTrue(fan(uid));
		click(r, R.id.butfoucs, "+关注");
		assertFalse(fan(uid));
	}

	@Test
	public void messagesShowNoticesWithTheirPictureAndCommentsToMe() throws Exception {
		String t = "m" + System.nanoTime();
		int me = user(t);
		int pid = photo(album("a", 1), 1, "x", "d");
		// Twelve fans, plus `f` who follows, likes and comments, make 15 notices: a first page of
		// 10, then 5 more once the list is scrolled to its end.
		for (int i = 0; i < 12; i++) {
			user("g" + i + t);
			http("user/add_attention", "uid", "" + me);
		}
		user("f" + t);
		http("user/add_attention", "uid", "" + me);
		http("photo/bumpup", "id", "" + pid);
		http("comment/add", "goodid", "" + pid, "content", "好图");
		signIn(t);
		XiaoXIActivity x = menu(R.id.buttonXIAOXI, "xiaoxiactivity");
		ListView msgs = list(x, 0, R.id.fensilist), atme = list(x, 1, R.id.fensilist);
		Await.until(() -> rows(msgs) == 10 && rows(atme) == 1);
		// An upward drag of 3000 pixels flings the list to its last row, which is what triggers
		// loading the next page, unlike the footer tap in `more`.
		drag(msgs, 300, -3000); // the end of the list loads the next page
		Await.until(() -> rows(msgs) == 15);
		// Newest first: row 0 is the comment, row 1 is the like (which shows the picture's
		// thumbnail), and row 2 is a follow (which has no picture).
		assertEquals("f" + t + " 评论了你的图片：好图", text(row(msgs, 0), R.id.text) + " " + text(row(msgs, 0), R.id.text_detail));
		assertEquals(View.VISIBLE, row(msgs, 1).findViewById(R.id.image_detail).getVisibility());
		assertTrue(((Xiaoxi) msgs.getAdapter().getItem(1)).getPhoto().getSrc().endsWith("/img/p" + pid + "-200.jpg"));
		assertEquals(View.GONE, row(msgs, 2).findViewById(R.id.image_detail).getVisibility());
		assertEquals("f" + t + " 给你留言:好图", text(row(atme, 0), R.id.text) + " " + text(row(atme, 0), R.id.text_detail));
	}

	/** The company user's own shop from the menu, then the same shop as another company's. */
	@Test
	public void shopsShowIntroProductsAndAlbums() throws Exception {
		String t = "s" + System.nanoTime();
		// Logs in to an existing company account on the server and takes its id. The product album
		// and picture are posted as type 2 in that account's session.
		int shop = http("user/login", "username", "shop@example.com", "password", "123456").getJSONObject("user").getInt("id");
		photo(album("产品图集" + t, 2), 2, "x", "产品" + t);
		// The app signs in with the shop's nickname, since `signIn` passes a nickname as the login
		// name.
		signIn("示例商铺");
		WeiShangPuActivity mine = menu(R.id.buttonWEISHANGPU, "weishangpuactivity");
		shop(mine, t);
		tab(mine, 2).findViewById(R.id.createnewtuji).performClick();
		assertEquals(2, next(ChooseTuJiActivity.class).getIntExtra("tujitype", 0));
		// The same checks then run on the shop as another user sees it, opened by the id in
		// "USER_TYPE".
		shop(open(OtherWeiShangPuActivity.class, new Intent().putExtra("GERENSHIJIAO_TYPE", "OTHER").putExtra("USER_TYPE", "" + shop)), t);
	}

	/**
	 * Checks the intro tab's text, that the phone button starts a dial intent, and that the
	 * products and albums tabs list the items just posted under `t`. Only row 0 is checked, so
	 * this relies on newest-first ordering.
	 */
	private static void shop(Activity a, String t) throws Exception {
		View intro = tab(a, 0);
		// The intro is loaded asynchronously, so the first tab is polled for its text before the
		// fixed fields are read.
		Await.until(() -> text(intro, R.id.qiyejianjie_text).equals("示例公司的简介"));
		assertEquals("示例产品 张三:13800000000", text(intro, R.id.zhuyingchanping_text) + " " + text(intro, R.id.lianxifangshi_text));
		intro.findViewById(R.id.phone).performClick();
		assertEquals(Intent.ACTION_DIAL, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
		ListView products = list(a, 1, R.id.list), albums = list(a, 2, R.id.list);
		Await.until(() -> rows(products) > 0 && rows(albums) > 0);
		assertEquals("产品" + t, text(row(products, 0), R.id.picText));
		assertEquals("产品图集" + t, text(row(albums, 0), R.id.tujiname));
	}

	@Test
	public void anotherUsersPageShowsCountsTabsFollowsAndFansAndIsFollowed() throws Exception {
		String t = "h" + System.nanoTime();
		// `he` follows `idol` and `f` follows `he`, giving one follow and one fan. `he` has two
		// albums and 23 pictures, and likes the first one, which gives "1赞".
		int idol = user("i" + t);
		user("f" + t);
		int he = user(t);
		http("user/add_attention", "uid", "" + idol);
		album("图集1", 1);
		int aid = album("图集2", 1);
		http("photo/bumpup", "id", "" + photo(aid, 1, "x", "1"));
		for (int i = 2; i <= 23; i++) {
			photo(aid, 1, "x", "" + i);
		}
		// Switches the session to `f` by logging in, since `user(t)` had made `he` current.
		http("user/login", "username", "f" + t, "password", "123456");
		http("user/add_attention", "uid", "" + he);
		// A fourth user `v` views the page, so `he` is not followed by the viewer at the start.
		user("v" + t);
		signIn("v" + t);
		OtherGeRenShiJiaoActivity o = open(OtherGeRenShiJiaoActivity.class,
				new Intent().putExtra("GERENSHIJIAO_TYPE", "OTHER").putExtra("USER_TYPE", "" + he));
		View v = o.getWindow().getDecorView();
		Await.until(() -> text(v, R.id.textName).equals(t));
		assertEquals("2图集 23图片 1赞 1 1", text(v, R.id.tujitext) + " " + text(v, R.id.tupiantext) + " " + text(v, R.id.zantext) + " "
				+ text(v, R.id.textcountfocus) + " " + text(v, R.id.textcountfans));
		ListView albums = list(o, 0, R.id.list), pics = list(o, 1, R.id.list), likes = list(o, 2, R.id.list);
		Await.until(() -> rows(albums) == 2 && rows(pics) == 10 && rows(likes) == 1);
		// 23 pictures page as 10, then 20, then 23: the last page holds the remaining 3.
		more(pics, 20);
		more(pics, 23);
		// `k == 0` opens the follows list (holding `idol`) and `k == 1` opens the fans list
		// (holding `f`). Each has one row, whose follow label is checked.
		for (int k = 0; k < 2; k++) {
			o.findViewById(k == 0 ? R.id.focus : R.id.fensi).performClick();
			ListView l = (ListView) open(FenSi_GuanZhu_Activity.class, next(FenSi_GuanZhu_Activity.class)).findViewById(R.id.fensilist);
			Await.until(() -> rows(l) == 1);
			assertEquals(k == 0 ? "i" + t + " 取消关注" : "f" + t + " +关注", text(row(l, 0), R.id.text) + " " + text(row(l, 0), R.id.butfoucs));
		}
		click(v, R.id.other_guanzhubut, "取消关注");
		assertTrue(fan(he));
		click(v, R.id.other_guanzhubut, "+关注");
		assertFalse(fan(he));
	}

	/** Hot keywords; a typed keyword finds albums, pictures and users, each paged to its last page; a user found is followed. */
	@Test
	public void searchFindsAlbumsPicturesAndUsersToTheLastPage() throws Exception {
		String t = "k" + System.nanoTime();
		int aid = 0, uploader = 0;
		// Eleven users each make one album named with `t`, so eleven albums match the keyword.
		// `aid` and `uploader` end as the last user's album and id.
		for (int i = 0; i < 11; i++) {
			uploader = user(i + t);
			aid = album("图集" + t, 1);
		}
		// All eleven pictures carry `t` as their tag and go into the last user's album, so that
		// user is the author of every picture found.
		for (int i = 0; i < 11; i++) {
			photo(aid, 1, t, "d");
		}
		String me = "v" + System.nanoTime();
		user(me);
		signIn(me);
		// The expected keywords are fetched from the server directly. The screen must show one
		// `TextView` per keyword, in the same order.
		JSONArray hot = http("photo/hotkeywords").getJSONArray("list");
		SearchActivity s = open(SearchActivity.class, new Intent());
		LinearLayout words = (LinearLayout) s.findViewById(R.id.search_linear);
		Await.until(() -> words.getChildCount() == hot.length());
		assertEquals(hot.getString(0), ((TextView) words.getChildAt(0)).getText().toString());
		words.getChildAt(0).performClick();
		assertEquals(hot.getString(0), next(GoSearchActivity.class).getStringExtra("keyword"));
		((EditText) s.findViewById(R.id.searchEdit)).setText(t);
		s.findViewById(R.id.SearchBut).performClick();
		GoSearchActivity g = open(GoSearchActivity.class, next(GoSearchActivity.class));
		ListView albums = list(g, 0, R.id.list), pics = list(g, 1, R.id.list), users = list(g, 2, R.id.fensilist);
		Await.until(() -> rows(albums) == 10 && rows(pics) == 10 && rows(users) == 10);
		more(albums, 11);
		more(pics, 11);
		// Row 10 is the only row of page two, so this checks that the author link of a row loaded
		// later still opens the right user.
		row(pics, 10).findViewById(R.id.bottem).performClick(); // its author, from page 2
		assertEquals("" + uploader, next(OtherGeRenShiJiaoActivity.class).getStringExtra("USER_TYPE"));
		// Users match by name, `i + t`, so there are 11. The users tab loads its second page on
		// scroll-to-end, not by the footer.
		drag(users, 300, -3000);
		Await.until(() -> rows(users) == 11);
		int uid = ((FocusFensi) users.getAdapter().getItem(10)).getId();
		// The tested user `me` follows someone found by the search, and the server then reports
		// `me` as a fan of that user.
		click(row(users, 10), R.id.butfoucs, "取消关注");
		assertTrue(fan(uid));
	}

	/** A followed user's row keeps its label when rebound, so the next tap cancels. */
	@Test
	public void aFollowedUserKeepsItsLabelWhenItsRowIsRebound() throws Exception {
		String t = "r" + System.nanoTime();
		user(t);
		signIn(t);
		ListView l = (ListView) open(TuiJianActivity.class, new Intent()).findViewById(R.id.tuijianlist);
		Await.until(() -> rows(l) > 0);
		int uid = ((FocusFensi) l.getAdapter().getItem(0)).getId();
		// Each `row` call builds a new view, so the second tap lands on a row rebound from the
		// adapter. It shows the unfollow label only if the followed state was stored in the item.
		click(row(l, 0), R.id.butfoucs, "取消关注");
		click(row(l, 0), R.id.butfoucs, "+关注");
		assertFalse(fan(uid));
	}

	/** Three pages of albums in the search, another company's shop and one's own shop; a pause between pages. */
	@Test
	public void albumListsPageOnAfterThePageIsLeft() throws Exception {
		String t = "q" + System.nanoTime();
		int me = user(t);
		// Twenty-one type 2 albums named `t` plus a number fill three pages: 10, 20 and 21. The
		// same data serves the search, the shop seen by others, and the user's own shop.
		for (int i = 0; i < 21; i++) {
			http("album/add", "name", t + i, "type", "2");
		}
		signIn(t);
		// Tab 0 of the search lists albums, while tab 2 of both shop screens does.
		pages(Robolectric.buildActivity(GoSearchActivity.class, new Intent().putExtra("keyword", t)).setup(), 0);
		pages(Robolectric.buildActivity(OtherWeiShangPuActivity.class, new Intent().putExtra("USER_TYPE", "" + me)).setup(), 2);
		pages(Robolectric.buildActivity(WeiShangPuActivity.class).setup(), 2);
	}

	private static void pages(ActivityController<?> c, int tab) throws Exception {
		ListView l = list(c.get(), tab, R.id.list);
		Await.until(() -> rows(l) == 10);
		more(l, 20);
		// Pausing and resuming the activity between pages checks that the next load-more still
		// asks for page three, not page one again.
		c.pause().resume();
		more(l, 21);
	}

	/** A load-more that fails is asked for again by the next one: my collection folders, another user's albums. */
	@Test
	public void aFailedLoadMoreIsAskedForAgain() throws Exception {
		String t = "n" + System.nanoTime();
		int me = user(t);
		// Eleven albums and eleven folders make each list one row past the first page of 10.
		for (int i = 0; i < 11; i++) {
			http("album/add", "name", "a" + i, "type", "1");
			http("favorite/add", "name", "f" + i);
		}
		signIn(t);
		MyTuJiActivity my = menu(R.id.buttonSHOUJI, "shoujiactivity");
		OtherGeRenShiJiaoActivity o = open(OtherGeRenShiJiaoActivity.class,
				new Intent().putExtra("GERENSHIJIAO_TYPE", "OTHER").putExtra("USER_TYPE", "" + me));
		// `my`'s tab 0 lists collection folders and `o`'s tab 0 lists the user's own albums viewed
		// as another's page. The same failing-then-retried load runs on each.
		for (ListView l : new ListView[] { list(my, 0, R.id.list), list(o, 0, R.id.list) }) {
			Await.until(() -> rows(l) == 10);
			// The toast count before the failing load lets the wait detect a new toast whatever
			// its text.
			int toasts = ShadowToast.shownToastCount();
			MyConstant.TIMEOUT = -1; // no connection can be made
			try {
				l.findViewById(R.id.xlistview_footer_content).performClick();
				Await.until(() -> ShadowToast.shownToastCount() > toasts);
			} finally {
				MyConstant.TIMEOUT = 10000;
			}
			// After the failure, a normal load-more must reach 11. That works only if the failed
			// page is requested again and not skipped.
			more(l, 11);
		}
	}

	@Test
	public void anEmptyKeywordIsNotSearched() throws Exception {
		// The search field is left empty, so the button must show the toast and start nothing.
		open(SearchActivity.class, new Intent()).findViewById(R.id.SearchBut).performClick();
		assertEquals("请输出搜索关键词.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
