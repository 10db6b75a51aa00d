/*
 * Robolectric tests of browsing: the home feed, discovery groups, album detail, picture detail
 * with its comments, likes, collecting, sharing and saving. Setup seeds, over raw HTTP, one user
 * with one album of 11 pictures, where only the last one added is of type 2. Tests then reach the
 * screens by tapping rows the way a user would. The http helper keeps its own session in sid,
 * separate from the session of the app, which signIn alters through the app's own request class.
 * Network failure is forced by setting MyConstant.TIMEOUT to -1 and is always undone in a finally
 * block, because the field is static. Rows are counted without the list's header and footer views,
 * and each load-more is a tap on the footer.
 */
package com.torremex.tlw.getpicmainview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torremex.tlw.Await;
import com.torremex.tlw.http.HttpUtil_Asytask;
import com.torremex.tlw.model.Picture;
import com.torremex.tlw.model.ShouCang;
import com.torremex.tlw.util.ACache;
import com.torremex.tlw.util.MyConstant;
import com.torremex.tlw.util.UILApplication;
import com.torremex.tlw.util.Utils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** Home feed, discovery, picture detail, comments, collect, share, save, album detail. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	/**
	 * A call such as "photo/list" becomes action=photo&cmd=list appended to this base.
	 */
	private static final String API = "http://mobile.tuji.example/index.php?module=api&action=";
	/**
	 * sid is the session cookie http() sends, and it is empty before any session exists. tag is
	 * unique per run so that tags, nicknames and album names never collide with earlier data on
	 * the same server. img holds the seeded JPEG in Base64 and is reused for later uploads.
	 */
	private static String sid = "", tag = "t" + System.nanoTime(), nick = "作者" + tag, img;
	private static int owner, album;
	/** The album's 11 pictures, newest (a product picture) first. */
	private static List<Integer> ids = new ArrayList<Integer>();

	/** A plain form POST (the server reads GET parameters from the body too) in the session of sid. */
	private static JSONObject http(String call, String... kv) throws Exception {
		// kv alternates keys and values; an odd count throws ArrayIndexOutOfBoundsException. Only
		// values are URL-encoded, as UTF-8.
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			b.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(API + call.replace("/", "&cmd=")).openConnection();
		c.setRequestProperty("Cookie", "PHPSESSID=" + sid);
		c.setDoOutput(true);
		// Writing a body turns the HttpURLConnection request into a POST.
		c.getOutputStream().write(b.toString().getBytes("UTF-8"));
		String set = c.getHeaderField("Set-Cookie");
		// A new cookie replaces sid with the text between PHPSESSID= and the first ';', for
		// example PHPSESSID=abc; path=/ gives abc. Without the header the old session is kept, so
		// calls after user/regist or user/login act as that user.
		sid = set == null ? sid : set.replaceAll("PHPSESSID=([^;]*).*", "$1");
		return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
	}

	@BeforeClass
	public static void seed() throws Exception {
		ApiServer.start();
		// Registering first signs sid's session in as the owner, and album/add and photo/add rely
		// on that session.
		owner = http("user/regist", "email", tag + "@example.com", "password", "pw", "nickname", nick).getJSONObject("user").getInt("id");
		http("album/add", "name", "相册" + tag, "type", "1");
		// Entry 0 is the new album, because the user was created just above.
		album = http("album/list", "uid", "" + owner, "type", "1").getJSONArray("list").getJSONObject(0).getInt("id");
		ByteArrayOutputStream jpg = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
		img = Base64.getEncoder().encodeToString(jpg.toByteArray());
		// i runs from 0 to 10, giving 11 pictures. Only d10 gets type 2. The list comes back
		// newest first, so ids.get(0) is d10, ids.get(1) is d9 and ids.get(2) is d8, as the detail
		// and collect tests expect.
		for (int i = 0; i <= 10; i++) {
			http("photo/add", "aid", "" + album, "img", img, "tags", "旅行 " + tag, "desc", "d" + i, "type", i < 10 ? "1" : "2",
					"scope", "室内", "pricerange", "100-200");
		}
		JSONArray l = http("photo/list", "aid", "" + album).getJSONArray("list");
		for (int i = 0; i < l.length(); i++) {
			ids.add(l.getJSONObject(i).getInt("id"));
		}
	}

	/** Signs the app in as a new user, as registering does. */
	private static void signIn() throws Exception {
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		for (String k : new String[] { "email", "password", "nickname" }) {
			// System.nanoTime() is read separately for each field, so the email, password and
			// nickname all differ.
			p.add(new BasicNameValuePair(k, "u" + System.nanoTime() + "@example.com"));
		}
		// The request goes through the app's HttpUtil_Asytask and not http(), so sid is left
		// alone. The islogin flag is then set by hand for screens that check it.
		new HttpUtil_Asytask(getApplication(), p, API + "user&cmd=regist", false, null).getData();
		UILApplication.getInstance().setIslogin(true);
	}

	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// setClass overrides whatever component the intent had, so both a bare intent and one
		// taken from next() open cls.
		return Robolectric.buildActivity(cls, intent.setClass(getApplication(), cls)).setup().get();
	}

	/** The intent of the screen the last tap started. */
	private static Intent next(Class<?> cls) {
		// Reads the application's shadow rather than one activity's, so starts from embedded tabs
		// and from rows' own listeners are caught too. The intent is consumed.
		Intent i = shadowOf(getApplication()).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		// Searches from the content view, so the same lookup serves both activities and dialog
		// decor views.
		return text(a.findViewById(android.R.id.content), id);
	}

	private static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	private static int rows(ListView l) {
		// A list with a header and a footer wraps its adapter, so 10 items plus one header and one
		// footer count 12 and give 10. A null adapter counts as 0, so waits can begin before the
		// first load.
		return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	private static View row(ListView l, int i) {
		// A fresh view is built through getView with no convertView, so taps run the adapter's
		// listeners for item i even when that row is not on screen.
		return l.getAdapter().getView(i + l.getHeaderViewsCount(), null, l);
	}

	/** Taps the load-more footer until all n rows are shown. */
	private static void loadAll(ListView l, int n) throws Exception {
		// Each tap waits for at least one new row. The final assert fails if a page overshoots n.
		while (rows(l) < n) {
			int before = rows(l);
			l.findViewById(R.id.xlistview_footer_content).performClick();
			Await.until(() -> rows(l) > before);
		}
		assertEquals(n, rows(l));
	}

	private static void swipe(View v, int from, int to) {
		// One down, five moves and an up over 200 ms at x 10. For 100 to 900 the moves land at y
		// 260, 420, 580, 740 and 900, a downward pull that the lists take as a refresh.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
		for (int i = 1; i <= 5; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 10, from + (to - from) * i / 5, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, to, 0));
	}

	private static void toast(String t) throws Exception {
		Await.until(() -> t.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static TuJiDetail albumDetail() throws Exception {
		TuJiDetail d = open(TuJiDetail.class, new Intent().putExtra("TUJI_ID", album));
		// Ten rows means the first page of the 11 pictures has loaded, so pages hold 10.
		Await.until(() -> rows(list(d, R.id.list)) == 10);
		return d;
	}

	/** The picture detail of the album's i-th picture, as a tap in the album opens it. */
	private static ImageInfo info(int i) throws Exception {
		row(list(albumDetail(), R.id.list), i).findViewById(R.id.llImgsrc).performClick();
		ImageInfo info = open(ImageInfo.class, next(ImageInfo.class));
		// The collect counter showing 收集 and a number marks the detail as loaded from the server.
		Await.until(() -> text(info, R.id.detailshoucang).matches("收集\\d+"));
		return info;
	}

	@Test
	public void homeFeedPagesToTheEndReloadsAndOpensAuthorsAndPictures() throws Exception {
		// Clearing sid starts a new session, so the login below and the upload after it belong to
		// the shop user.
		sid = "";
		int shop = http("user/login", "username", "shop@example.com", "password", "123456").getJSONObject("user").getInt("id");
		http("photo/add", "img", img, "desc", "店" + tag, "type", "2");
		// total is read after the upload, so the feed is expected to page through exactly this
		// many pictures.
		int total = http("photo/list").getInt("total");
		MainPage main = Robolectric.buildActivity(MainPage.class).setup().get();
		ListView l = list(main.getLocalActivityManager().getActivity("shouyeactivity"), R.id.list);
		Await.until(() -> rows(l) == 10);
		loadAll(l, total);
		// The last row's intent carries its position and the whole loaded list, so both are
		// checked against total.
		row(l, total - 1).findViewById(R.id.llImgsrc).performClick();
		Intent i = next(ImageInfo.class);
		assertEquals(total - 1, i.getIntExtra("picInt", 0));
		assertEquals(total, ((List<Picture>) i.getSerializableExtra("imagelist")).size());
		// A pull-down refresh drops the list back to its first page of 10.
		swipe(l, 100, 900);
		Await.until(() -> rows(l) == 10);
		l.findViewById(R.id.xlistview_footer_content).performClick();
		Await.until(() -> rows(l) > 10);
		// The refresh broadcast must also drop a grown list back to 10 rows.
		getApplication().sendBroadcast(new Intent(PuBuActivity.brocastRefreshPubuIntent));
		Await.until(() -> rows(l) == 10);

		PuBuActivity cached = open(PuBuActivity.class, new Intent());
		ListView c = list(cached, R.id.list);
		// Asserted without a wait: a new feed screen shows the 10 rows right away from the cache
		// filled above. Row 0 is the shop user's newest picture and row 1 an owner picture, and
		// each opens the profile screen for its kind of user with that user's id.
		assertEquals(10, rows(c));
		row(c, 0).findViewById(R.id.bottem).performClick();
		assertEquals("" + shop, next(OtherWeiShangPuActivity.class).getStringExtra("USER_TYPE"));
		row(c, 1).findViewById(R.id.bottem).performClick();
		assertEquals("" + owner, next(OtherGeRenShiJiaoActivity.class).getStringExtra("USER_TYPE"));
	}

	@Test
	public void aFeedPulledBeforeItsFirstPageStillShowsIt() throws Exception {
		// Clearing the cache makes the first page depend on the held request.
		ACache.get(getApplication()).clear();
		List<Runnable> held = new ArrayList<Runnable>();
		// The AsyncTask runnables are collected instead of run, so the first page stays pending
		// while the footer is tapped.
		ShadowPausedAsyncTask.overrideExecutor(held::add); // the first page's request waits
		ListView l = list(open(PuBuActivity.class, new Intent()), R.id.list);
		l.findViewById(R.id.xlistview_footer_content).performClick(); // refused: no page count yet
		// Running the held work late must still show the first page, so the refused tap has left
		// loading intact.
		held.forEach(Runnable::run);
		Await.until(() -> rows(l) == 10);
	}

	@Test
	public void discoveryListsGroupsAndAGroupsPicturesPaged() throws Exception {
		MainPage main = Robolectric.buildActivity(MainPage.class).setup().get();
		main.findViewById(R.id.buttonFAXIAN).performClick();
		Activity fx = main.getLocalActivityManager().getActivity("faxianactivity");
		ListView groups = list(fx, R.id.list);
		// Three groups are expected. The seeded tags make index 2 the group named 旅行.
		Await.until(() -> rows(groups) == 3);
		View travel = row(groups, 2);
		assertEquals("旅行", text(travel, R.id.tujiname));
		// The count label is reduced to its digits. It covers the 11 seeded pictures plus any
		// others with that tag, so loadAll follows the label rather than a fixed number.
		int n = Integer.parseInt(text(travel, R.id.tujiCount).replaceAll("\\D", "")); // this class's 11 and any others
		travel.findViewById(R.id.llImgsrc).performClick();
		FaXianDetail d = open(FaXianDetail.class, next(FaXianDetail.class));
		assertEquals("旅行", text(d, R.id.faxian_detail_title));
		Await.until(() -> rows(list(d, R.id.list)) == 10);
		loadAll(list(d, R.id.list), n);
	}

	/** A load-more tap that fails (no connection can be made) shows the message and ends; the next tap loads that page. */
	private static void failThenLoadMore(ListView l, String message) throws Exception {
		ShadowToast.reset();
		// Only the first tap runs with no connection. TIMEOUT is restored before the second tap,
		// and more than 10 rows proves the failed page is fetched again.
		MyConstant.TIMEOUT = -1;
		try {
			l.findViewById(R.id.xlistview_footer_content).performClick();
			toast(message);
		} finally {
			MyConstant.TIMEOUT = 10000;
		}
		l.findViewById(R.id.xlistview_footer_content).performClick();
		Await.until(() -> rows(l) > 10);
	}

	@Test
	public void aFailedLoadEndsItsPullAndTheSamePageLoadsNext() throws Exception {
		String net = getApplication().getString(R.string.toast_net);
		failThenLoadMore(list(albumDetail(), R.id.list), net);

		MainPage main = Robolectric.buildActivity(MainPage.class).setup().get();
		main.findViewById(R.id.buttonFAXIAN).performClick();
		ListView groups = list(main.getLocalActivityManager().getActivity("faxianactivity"), R.id.list);
		Await.until(() -> rows(groups) == 3);
		ShadowToast.reset();
		MyConstant.TIMEOUT = -1;
		try {
			swipe(groups, 100, 900);
			toast(net);
		} finally {
			MyConstant.TIMEOUT = 10000;
		}
		// A header height of 0 shows the failed pull was ended and collapsed, not left refreshing.
		assertEquals(0, groups.findViewById(R.id.xlistview_header_content).getLayoutParams().height);
		row(groups, 2).findViewById(R.id.llImgsrc).performClick();
		FaXianDetail d = open(FaXianDetail.class, next(FaXianDetail.class));
		Await.until(() -> rows(list(d, R.id.list)) == 10);
		failThenLoadMore(list(d, R.id.list), net);

		signIn();
		PuBuActivity feed = open(PuBuActivity.class, new Intent());
		Await.until(() -> rows(list(feed, R.id.list)) == 10);
		// The signed-in feed reports this failure with its own message, not the network string
		// resource.
		failThenLoadMore(list(feed, R.id.list), "网络不给力..");
	}

	@Test
	public void albumDetailShowsItsHeaderAndPicturesAndOpensThem() throws Exception {
		TuJiDetail d = albumDetail();
		Await.until(() -> text(d, R.id.tuji_detail_text).equals(nick));
		// The title is the album name followed by 图集, and the header text is awaited as the
		// owner's nickname.
		assertEquals("相册" + tag + "图集", text(d, R.id.detail_title));
		ListView l = list(d, R.id.list);
		loadAll(l, 11);
		row(l, 10).findViewById(R.id.llImgsrc).performClick();
		Intent i = next(ImageInfo.class);
		assertEquals(10, i.getIntExtra("picInt", 0));
		// The intent's list holds the pictures in server order, so entry 10 has the id of the
		// oldest seeded picture, ids.get(10).
		assertEquals((int) ids.get(10), ((List<Picture>) i.getSerializableExtra("imagelist")).get(10).getId());
		row(l, 0).findViewById(R.id.bottem).performClick();
		assertEquals("" + owner, next(OtherGeRenShiJiaoActivity.class).getStringExtra("USER_TYPE"));
	}

	@Test
	public void detailShowsThePictureAndLikesIt() throws Exception {
		// info(0) opens d10, the only type 2 picture, which is why its price-range block is
		// visible. d9 hides it in the comments test.
		ImageInfo info = info(0);
		assertEquals("d10", text(info, R.id.detail_picmiaoshu));
		assertEquals("#旅行  #" + tag, text(info, R.id.detail_biaoqian));
		assertEquals("100-200", text(info, R.id.detail_jiagequjian));
		assertEquals("室内", text(info, R.id.detail_shiyongfanwei));
		assertEquals(View.VISIBLE, info.findViewById(R.id.linear_jiagequjian).getVisibility());
		info.findViewById(R.id.detail_zan).performClick();
		// A like while signed out opens a dialog instead of sending, and its text is read from the
		// dialog's decor view.
		assertEquals("登录图喔喔,赞你喜欢的图片", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_text));
		signIn();
		info.findViewById(R.id.detail_zan).performClick();
		Await.until(() -> text(info, R.id.detail_zan).equals("赞1"));
		// The server count is checked as well, so the label cannot be a purely local increment.
		assertEquals(1, http("photo/detail", "id", "" + ids.get(0)).getJSONObject("photo").getInt("bumpup"));
	}

	@Test
	public void aFailedDetailLoadShowsTheNetworkMessage() throws Exception {
		row(list(albumDetail(), R.id.list), 1).findViewById(R.id.llImgsrc).performClick();
		MyConstant.TIMEOUT = -1; // no connection can be made
		try {
			open(ImageInfo.class, next(ImageInfo.class));
			toast(getApplication().getString(R.string.toast_net));
		} finally {
			MyConstant.TIMEOUT = 10000;
		}
	}

	@Test
	public void commentsArePagedAndAWrittenOneIsShown() throws Exception {
		// i from 0 to 20 posts 21 comments, one more than a comment page holds.
		for (int i = 0; i <= 20; i++) {
			http("comment/add", "goodid", "" + ids.get(1), "content", "c" + i);
		}
		ImageInfo info = info(1);
		assertEquals(View.GONE, info.findViewById(R.id.linear_jiagequjian).getVisibility());
		ListView l = list(info, R.id.info_pinglun_list);
		ScrollView page = (ScrollView) info.findViewById(R.id.scrollView);
		Await.until(() -> rows(l) == 20);
		assertEquals("21评论", text(info, R.id.pingluncount));
		page.scrollTo(0, page.getChildAt(0).getHeight()); // the bottom of the page loads page 2, and its row shows
		// The child count check confirms that page 2's row is actually laid out inside the scroll
		// view, not just added to the adapter.
		Await.until(() -> rows(l) == 21 && l.getChildCount() == 21);
		signIn();
		info.findViewById(R.id.detail_pinglun).performClick();
		Intent i = next(PingLunActivity.class);
		PingLunActivity pl = open(PingLunActivity.class, i);
		((EditText) pl.findViewById(R.id.pinglunedit)).setText("好图");
		pl.findViewById(R.id.pinglunBut).performClick();
		Await.until(pl::isFinishing);
		// Robolectric does not carry the result back on its own, so the comment screen's code and
		// data are handed to the detail screen by hand.
		shadowOf(info).receiveResult(i, shadowOf(pl).getResultCode(), shadowOf(pl).getResultIntent());
		Await.until(() -> text(info, R.id.pingluncount).equals("22评论")); // reloaded from page 1
		// After the reload the new comment is at row 19, the last row of the first page, and c0
		// ends the list once page 2 is loaded again.
		assertEquals("好图", text(row(l, 19), R.id.text_detail));
		// Scrolling to the top first makes the second scroll to the bottom a real change, so page
		// 2 is requested again.
		page.scrollTo(0, 0);
		page.scrollTo(0, page.getChildAt(0).getHeight());
		Await.until(() -> rows(l) == 22);
		assertEquals("c0", text(row(l, 21), R.id.text_detail));
	}

	@Test
	public void aFailedSaveIsNotReportedAsSaved() throws Exception {
		ImageInfo info = info(1);
		// the storage's TUOO folder cannot be made: a file of that name is in its place
		assertTrue(new File(Environment.getExternalStorageDirectory(), "TUOO").createNewFile());
		info.findViewById(R.id.detailfenxiang).performClick();
		shadowOf(getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.xiazaitupian).performClick();
		toast(getApplication().getString(R.string.toast_net));
		info.findViewById(R.id.imagePic).performClick();
		SimplePicActivity s = open(SimplePicActivity.class, next(SimplePicActivity.class));
		ShadowToast.reset();
		s.findViewById(R.id.savebut).performClick();
		toast(getApplication().getString(R.string.toast_net));
		// A failed save must not announce a file to the media scanner.
		for (Intent told : shadowOf(getApplication()).getBroadcastIntents()) {
			assertFalse(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(told.getAction()));
		}
	}

	@Test
	public void aDetailWhoseCommentsFailedToLoadStillScrolls() throws Exception {
		row(list(albumDetail(), R.id.list), 1).findViewById(R.id.llImgsrc).performClick();
		MyConstant.TIMEOUT = -1;
		try {
			ImageInfo info = open(ImageInfo.class, next(ImageInfo.class));
			toast(getApplication().getString(R.string.toast_net));
			ScrollView page = (ScrollView) info.findViewById(R.id.scrollView);
			// The scroll is retried inside the wait until the page actually moves, because the
			// layout settles after the failure toast.
			Await.until(() -> {
				page.scrollTo(0, page.getChildAt(0).getHeight());
				return page.getScrollY() > 0;
			});
		} finally {
			MyConstant.TIMEOUT = 10000;
		}
	}

	@Test
	public void anEmptyCommentIsNotSent() throws Exception {
		PingLunActivity pl = open(PingLunActivity.class, new Intent().putExtra("pic_id", (int) ids.get(1)));
		pl.findViewById(R.id.pinglunBut).performClick();
		// Asserted at once: an empty comment is refused before any request and the screen stays
		// open.
		assertEquals("请先填写评论", ShadowToast.getTextOfLatestToast());
		assertFalse(pl.isFinishing());
	}

	@Test
	public void collectsThePictureIntoANewFolderThatListsIt() throws Exception {
		// info(2) is d8 in the newest-first order, the description the folder's single row shows
		// at the end.
		ImageInfo info = info(2);
		signIn();
		info.findViewById(R.id.detailshoucang).performClick();
		ChooseShouCangActivity c = open(ChooseShouCangActivity.class, next(ChooseShouCangActivity.class));
		ListView l = list(c, R.id.tujiliebiaolistview);
		Await.until(() -> l.getAdapter() != null);
		((EditText) c.findViewById(R.id.createtujiedit)).setText("收集夹" + tag);
		c.findViewById(R.id.createtujiBut).performClick();
		// The new folder is awaited as the list's only row, since this user has no other folder.
		Await.until(() -> rows(l) == 1);
		assertEquals("收集夹" + tag, text(row(l, 0), R.id.tujiname));
		l.performItemClick(row(l, 0), 0, 0);
		Await.until(c::isFinishing);
		assertEquals("收集成功.", ShadowToast.getTextOfLatestToast());
		// The folder id is read from the adapter item, because the server assigned it.
		int fid = ((ShouCang) l.getAdapter().getItem(0)).getTujiId();
		TuJiDetail d = open(TuJiDetail.class, new Intent().putExtra("SHOUCANG_ID", fid));
		Await.until(() -> rows(list(d, R.id.list)) == 1 && text(d, R.id.detail_title).equals("收集夹" + tag + "图集"));
		assertEquals("d8", text(row(list(d, R.id.list), 0), R.id.picText));
		// The folder header shows a collect count of 1 for the single picture.
		assertEquals("1收集", text(d, R.id.tuji_shouji));
	}

	@Test
	public void aFolderNeedsAName() throws Exception {
		ChooseShouCangActivity c = open(ChooseShouCangActivity.class, new Intent().putExtra("picid", (int) ids.get(0)));
		c.findViewById(R.id.createtujiBut).performClick();
		// Asserted at once: a folder without a name is refused before any request.
		assertEquals("请输入名称..", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sharesToAnInstalledAppAndSavesThePicture() throws Exception {
		ImageInfo info = info(0);
		info.findViewById(R.id.detailfenxiang).performClick();
		View menu = shadowOf(getApplication()).getLatestPopupWindow().getContentView();
		menu.findViewById(R.id.sina).performClick();
		// With no app resolving the share intent, tapping the share target only shows the
		// not-installed toast.
		assertEquals("暂无安装该应用.", ShadowToast.getTextOfLatestToast());
		// Registers a resolver for ACTION_SEND with text/plain in the default category, which is
		// enough for the same tap to start that package.
		ResolveInfo weibo = new ResolveInfo(); // an installed Weibo that takes shared text
		weibo.activityInfo = new ActivityInfo();
		weibo.activityInfo.packageName = weibo.activityInfo.name = "com.sina.weibo";
		shadowOf(info.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).addCategory(Intent.CATEGORY_DEFAULT).setType("text/plain"), weibo);
		menu.findViewById(R.id.sina).performClick();
		Intent send = shadowOf(getApplication()).getNextStartedActivity();
		assertEquals("com.sina.weibo", send.getComponent().getPackageName());
		// The shared text carries the picture's URL at size 200, a newline and a trailing line of
		// text.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).matches("http://.*/img/p" + ids.get(0) + "-200.jpg\\n +来自图喔喔移动终端"));
		// This tap has no assertion and only has to complete without throwing.
		menu.findViewById(R.id.weixinpengyouquan).performClick();
		menu.findViewById(R.id.xiazaitupian).performClick();
		toast("保存图片成功在sdcard/Tuoo下");
		File f = new File(Environment.getExternalStorageDirectory(), "TUOO/" + ids.get(0) + ".jpg");
		assertTrue(f.length() > 0);
		List<Intent> told = shadowOf(getApplication()).getBroadcastIntents();
		// The last broadcast carries the saved file's Uri, so the new picture is announced.
		assertEquals(Uri.fromFile(f), told.get(told.size() - 1).getData());
	}

	@Test
	public void fullViewShowsThePictureAtScreenWidthAndSavesIt() throws Exception {
		ImageInfo info = info(1);
		info.findViewById(R.id.imagePic).performClick();
		Intent i = next(SimplePicActivity.class);
		// The full view's URL asks for the picture at the screen width that Utils.getWidth reports
		// for the detail screen.
		assertTrue(i.getStringExtra("picsrc").endsWith("-" + Utils.getWidth(info) + ".jpg"));
		SimplePicActivity s = open(SimplePicActivity.class, i);
		s.findViewById(R.id.savebut).performClick();
		toast("保存图片成功在sdcard/tuoo/cache下");
		// The file is checked under TUOO named by the picture id, the same place the menu's save
		// uses.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "TUOO/" + ids.get(1) + ".jpg").length() > 0);
	}
}
