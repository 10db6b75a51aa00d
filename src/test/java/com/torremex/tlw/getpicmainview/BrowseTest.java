package com.torremex.tlw.getpicmainview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torremex.tlw.Await;
import com.torremex.tlw.http.HttpUtil_Asytask;
import com.torremex.tlw.model.Picture;
import com.torremex.tlw.model.ShouCang;
import com.torremex.tlw.util.MyConstant;
import com.torremex.tlw.util.UILApplication;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** Issue 8: home feed, discovery, picture detail, comments, collect, share, save, album detail. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	private static final String API = "http://mobile.tuji.example/index.php?module=api&action=";
	private static String sid = "", tag = "t" + System.nanoTime(), nick = "作者" + tag;
	private static int owner, album;
	/** The album's 11 pictures, newest (a product picture) first. */
	private static List<Integer> ids = new ArrayList<Integer>();

	/** A plain form POST (the server reads GET parameters from the body too), keeping the session. */
	private static JSONObject http(String call, String... kv) throws Exception {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			b.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(API + call.replace("/", "&cmd=")).openConnection();
		c.setRequestProperty("Cookie", "PHPSESSID=" + sid);
		c.setDoOutput(true);
		c.getOutputStream().write(b.toString().getBytes("UTF-8"));
		String set = c.getHeaderField("Set-Cookie");
		sid = set == null ? sid : set.replaceAll("PHPSESSID=([^;]*).*", "$1");
		return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
	}

	@BeforeClass
	public static void seed() throws Exception {
		ApiServer.start();
		owner = http("user/regist", "email", tag + "@example.com", "password", "pw", "nickname", nick).getJSONObject("user").getInt("id");
		http("album/add", "name", "相册" + tag, "type", "1");
		album = http("album/list", "uid", "" + owner, "type", "1").getJSONArray("list").getJSONObject(0).getInt("id");
		ByteArrayOutputStream jpg = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
		String img = Base64.getEncoder().encodeToString(jpg.toByteArray());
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
		p.add(new BasicNameValuePair("email", "u" + System.nanoTime() + "@example.com"));
		p.add(new BasicNameValuePair("password", "pw"));
		p.add(new BasicNameValuePair("nickname", "u" + System.nanoTime()));
		new HttpUtil_Asytask(RuntimeEnvironment.getApplication(), p, API + "user&cmd=regist", false, null).getData();
		UILApplication.getInstance().setIslogin(true);
	}

	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
	}

	/** The screen the last tap started, built from the app's own intent. */
	private static Intent next(Class<?> cls) {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	private static int rows(ListView l) {
		return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	private static View row(ListView l, int i) {
		return l.getAdapter().getView(i + l.getHeaderViewsCount(), null, l);
	}

	/** Taps the load-more footer until all n rows are shown. */
	private static void loadAll(ListView l, int n) throws Exception {
		while (rows(l) < n) {
			int before = rows(l);
			l.findViewById(R.id.xlistview_footer_content).performClick();
			Await.until(() -> rows(l) > before);
		}
		assertEquals(n, rows(l));
	}

	private static void toast(String t) throws Exception {
		Await.until(() -> t.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static TuJiDetail albumDetail() throws Exception {
		TuJiDetail d = open(TuJiDetail.class, new Intent().putExtra("TUJI_ID", album));
		Await.until(() -> rows(list(d, R.id.list)) == 10);
		return d;
	}

	/** The picture detail of the album's i-th picture, as a tap in the album opens it. */
	private static ImageInfo info(int i) throws Exception {
		row(list(albumDetail(), R.id.list), i).findViewById(R.id.llImgsrc).performClick();
		ImageInfo info = open(ImageInfo.class, next(ImageInfo.class));
		Await.until(() -> text(info, R.id.detailshoucang).startsWith("收集"));
		return info;
	}

	@Test
	public void discoveryListsGroupsAndAGroupsPicturesPaged() throws Exception {
		FaXianActivity fx = open(FaXianActivity.class, new Intent());
		ListView groups = list(fx, R.id.list);
		Await.until(() -> rows(groups) == 3);
		View travel = row(groups, 2);
		assertEquals("旅行", text(travel, R.id.tujiname));
		int n = Integer.parseInt(text(travel, R.id.tujiCount).replaceAll("\\D", ""));
		assertTrue(n >= 11);
		travel.findViewById(R.id.llImgsrc).performClick();
		FaXianDetail d = open(FaXianDetail.class, next(FaXianDetail.class));
		assertEquals("旅行", text(d, R.id.faxian_detail_title));
		Await.until(() -> rows(list(d, R.id.list)) == 10);
		loadAll(list(d, R.id.list), n);
	}

	@Test
	public void albumDetailShowsItsHeaderAndPicturesAndOpensThem() throws Exception {
		TuJiDetail d = albumDetail();
		Await.until(() -> text(d, R.id.tuji_detail_text).equals(nick));
		assertEquals("相册" + tag + "图集", text(d, R.id.detail_title));
		assertEquals("共0个赞", text(d, R.id.tujidetail_zan));
		ListView l = list(d, R.id.list);
		loadAll(l, 11);
		row(l, 10).findViewById(R.id.llImgsrc).performClick();
		Intent i = next(ImageInfo.class);
		assertEquals(10, i.getIntExtra("picInt", 0));
		assertEquals((int) ids.get(10), ((List<Picture>) i.getSerializableExtra("imagelist")).get(10).getId());
		row(l, 0).findViewById(R.id.bottem).performClick();
		assertEquals("" + owner, next(OtherGeRenShiJiaoActivity.class).getStringExtra("USER_TYPE"));
	}

	@Test
	public void detailShowsThePictureAndLikesIt() throws Exception {
		ImageInfo info = info(0);
		assertEquals("d10", text(info, R.id.detail_picmiaoshu));
		assertEquals("#旅行  #" + tag, text(info, R.id.detail_biaoqian));
		assertEquals("100-200", text(info, R.id.detail_jiagequjian));
		assertEquals("室内", text(info, R.id.detail_shiyongfanwei));
		assertEquals(View.VISIBLE, info.findViewById(R.id.linear_jiagequjian).getVisibility());
		info.findViewById(R.id.detail_zan).performClick();
		assertEquals("登录图喔喔,赞你喜欢的图片", text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text), R.id.dialog_text));
		signIn();
		info.findViewById(R.id.detail_zan).performClick();
		Await.until(() -> text(info, R.id.detail_zan).equals("赞1"));
		assertEquals(1, http("photo/detail", "id", "" + ids.get(0)).getJSONObject("photo").getInt("bumpup"));
	}

	@Test
	public void aFailedDetailLoadShowsTheNetworkMessage() throws Exception {
		row(list(albumDetail(), R.id.list), 1).findViewById(R.id.llImgsrc).performClick();
		MyConstant.TIMEOUT = -1; // no connection can be made
		try {
			open(ImageInfo.class, next(ImageInfo.class));
			toast(RuntimeEnvironment.getApplication().getString(R.string.toast_net));
		} finally {
			MyConstant.TIMEOUT = 10000;
		}
	}

	@Test
	public void commentsArePagedAndAWrittenOneIsShown() throws Exception {
		for (int i = 0; i <= 20; i++) {
			http("comment/add", "goodid", "" + ids.get(1), "content", "c" + i);
		}
		ImageInfo info = info(1);
		ListView l = list(info, R.id.info_pinglun_list);
		Await.until(() -> rows(l) == 20);
		assertEquals("21评论", text(info, R.id.pingluncount));
		assertEquals("c1", text(row(l, 0), R.id.text_detail));
		System.out.println("PROBE childcount=" + l.getChildCount() + " h=" + l.getHeight() + " first=" + l.getFirstVisiblePosition() + " last=" + l.getLastVisiblePosition());
		android.os.SystemClock.sleep(10);
		org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
		System.out.println("PROBE2 childcount=" + l.getChildCount() + " h=" + l.getHeight() + " first=" + l.getFirstVisiblePosition() + " last=" + l.getLastVisiblePosition());
	}
}
