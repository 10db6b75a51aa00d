/*
 * Drives the picture-publishing path of the app against a local ApiServer: picking or taking a
 * picture in `MainPage`, rotating and cropping it in `RotaingActivity`, filling the `FaBuActivity`
 * form, and running the `PushServer` upload. `login` registers or logs in a user through the app's
 * own HTTP helper and stores it where the app reads it. `picture` writes a real PNG where a camera
 * or gallery would leave one. Intents the app starts are caught through Robolectric shadows and
 * their results fed back with `receiveResult`, and the upload's outcome is read from its
 * notification and from the server with plain GETs.
 */
package com.torremex.tlw.getpicmainview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.torremex.tlw.Await;
import com.torremex.tlw.http.HttpUtil_Asytask;
import com.torremex.tlw.model.UserImformation;
import com.torremex.tlw.service.PushServer;
import com.torremex.tlw.util.AccessTokenKeeper;
import com.torremex.tlw.util.PictureUtil;
import com.torremex.tlw.util.UILApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** Publishing a picture: take or pick, crop and rotate, the form, the upload and the repost. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
	private static final String API = "http://mobile.picshare.example/index.php?module=api&action=";
	/**
	 * Counter that gives each cached picture file a new name within one run.
	 */
	private static int n;

	@BeforeClass
	public static void server() throws Exception {
		// The server must be up before any helper posts to it.
		ApiServer.start();
	}

	private static JSONObject post(String action, String... pairs) throws Exception {
		// `pairs` alternates names and values. `getData()` is called on the test thread, so the
		// reply is in hand when this returns.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (int i = 0; i < pairs.length; i += 2) {
			params.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
		}
		return new JSONObject(new HttpUtil_Asytask(RuntimeEnvironment.getApplication(), params, API + action, false, null).getData());
	}

	private static JSONObject get(String query) throws Exception {
		// Plain GET with no session cookie, which is why the album lists in this file pass `uid`
		// explicitly.
		try (InputStream in = new URL(API + query).openStream()) {
			return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
		}
	}

	/** Stores the user and its credentials as a login does; a fresh personal user when email is null. */
	private static int login(String email, String password) throws Exception {
		// A null email registers a new personal user whose nickname is its email, so every call
		// gets an empty account.
		if (email == null) {
			email = "publish" + System.nanoTime() + "@example.com";
			post("user&cmd=regist", "email", email, "password", password, "nickname", email);
		}
		JSONObject user = post("user&cmd=login", "username", email, "password", password).getJSONObject("user");
		// Only the user id and type are copied into the application, and the type is what makes
		// `MainPage` offer company pictures.
		UserImformation info = new UserImformation();
		info.setUserId(user.getInt("id"));
		info.setUsertype(user.getInt("type"));
		UILApplication app = UILApplication.getInstance();
		app.setUserMessage(info);
		app.setIslogin(true);
		// The upload's re-login reads these stored credentials. `aFailedRelogin...` overwrites the
		// password here to make that re-login fail.
		app.getSharedPreferences("USERDATA", Context.MODE_PRIVATE).edit().putString("username", email).putString("password", password).commit();
		return info.getUserId();
	}

	/** A 60x30 PNG, as a camera or gallery leaves a picture. */
	private static String picture(String path) throws Exception {
		FileOutputStream out = new FileOutputStream(path);
		// PNG bytes are written even to a ".jpg" path. The rotation test tells an untouched file
		// (first byte 0x89) from a rewritten JPEG (0xFF 0xD8) this way.
		Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return path;
	}

	private static String picture() throws Exception {
		// `n++` makes every file new, so no test reads a picture left by an earlier one.
		return picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic" + n++ + ".jpg").getPath());
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static void tap(int id) {
		// Taps a view in the most recently shown dialog, so it must follow the click that opened
		// that dialog.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	private static String name(Intent i) {
		return i.getComponent().getClassName();
	}

	@Test
	public void takeOrPickGoesThroughRotaingToFaBu() throws Exception {
		login(null, "secret");
		MainPage main = Robolectric.buildActivity(MainPage.class).setup().get();
		ShadowActivity shadow = shadowOf(main);
		// camera: the file from the album dir goes to RotaingActivity, whose result opens FaBuActivity
		click(main, R.id.takePhotoBut);
		tap(R.id.takePic);
		Intent camera = shadow.getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		String path = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		assertEquals(PictureUtil.getAlbumDir(), new File(path).getParentFile());
		// Feeding `RESULT_OK` back to `MainPage` makes it start `RotaingActivity` on the same
		// path, with the "TAKEPHOTO" mode.
		shadow.receiveResult(camera, Activity.RESULT_OK, null);
		Intent rotaing = shadow.getNextStartedActivity();
		assertEquals(RotaingActivity.class.getName(), name(rotaing));
		assertEquals(path, rotaing.getStringExtra("pic_path"));
		assertEquals("TAKEPHOTO", rotaing.getStringExtra("roate_type"));
		picture(path);
		RotaingActivity rot = Robolectric.buildActivity(RotaingActivity.class, rotaing).setup().get();
		click(rot, R.id.roate_confirm);
		// The rotate screen's result code is handed back to `MainPage`, which then opens the form.
		// A personal picture gives type 1.
		shadow.receiveResult(rotaing, shadowOf(rot).getResultCode(), null);
		Intent fabu = shadow.getNextStartedActivity();
		assertEquals(FaBuActivity.class.getName(), name(fabu));
		assertEquals(path, fabu.getStringExtra("pic_path"));
		assertEquals(1, fabu.getIntExtra("type", 0));

		// a cancelled camera deletes its file
		click(main, R.id.takePhotoBut);
		tap(R.id.takePic);
		camera = shadow.getNextStartedActivity();
		// The file is created so the test can see that `MainPage` deletes it after
		// `RESULT_CANCELED`.
		File temp = new File(picture(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadow.receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertFalse(temp.exists());

		// a gallery item without a path
		click(main, R.id.takePhotoBut);
		tap(R.id.picgallery);
		Intent gallery = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		Uri item = Uri.parse("content://gallery/images/1");
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		// A gallery row whose `DATA` column is null gives no file path, so `MainPage` must show
		// the load-failure toast and start nothing.
		cursor.setResults(new Object[][] { { null } });
		shadowOf(main.getBaseContext().getContentResolver()).setCursor(item, cursor);
		shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(item));
		assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadow.getNextStartedActivity());

		// a company user's product picture from the gallery
		login("shop@example.com", "123456");
		click(main, R.id.takePhotoBut);
		// A company user's menu is a popup, then a dialog for the product picture, then the
		// gallery button.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.qiyetupian).performClick();
		tap(R.id.order_chanpintupian);
		tap(R.id.company_picgallery);
		gallery = shadow.getNextStartedActivity();
		String picked = picture();
		// The same cursor and URI now return a real file path, so the pick goes through rotation
		// ("GETPHOTO") to the form with type 2.
		cursor.setResults(new Object[][] { { picked } });
		shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(item));
		rotaing = shadow.getNextStartedActivity();
		assertEquals("GETPHOTO", rotaing.getStringExtra("roate_type"));
		rot = Robolectric.buildActivity(RotaingActivity.class, rotaing).setup().get();
		click(rot, R.id.roate_confirm);
		shadow.receiveResult(rotaing, shadowOf(rot).getResultCode(), null);
		fabu = shadow.getNextStartedActivity();
		assertEquals(picked, fabu.getStringExtra("pic_path"));
		assertEquals(2, fabu.getIntExtra("type", 0));
	}

	@Test
	public void aCompanyPictureKeepsItsTypeAfterACancelledPickAndARecreation() throws Exception {
		login("shop@example.com", "123456");
		ActivityController<MainPage> controller = Robolectric.buildActivity(MainPage.class).setup();
		MainPage main = controller.get();
		// the personal gallery, cancelled
		click(main, R.id.takePhotoBut);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.shenghuopic).performClick();
		tap(R.id.picgallery);
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		// a product picture from the camera, MainPage recreated while the camera runs
		click(main, R.id.takePhotoBut);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.qiyetupian).performClick();
		tap(R.id.order_chanpintupian);
		tap(R.id.company_takePic);
		Intent camera = shadowOf(main).getNextStartedActivity();
		picture(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// `MainPage` is destroyed and rebuilt between starting the camera and getting its result.
		// The final type 2 holds only if the product choice survives recreation.
		ShadowActivity shadow = shadowOf(controller.recreate().get());
		shadow.receiveResult(camera, Activity.RESULT_OK, null);
		Intent rotaing = shadow.getNextStartedActivity();
		RotaingActivity rot = Robolectric.buildActivity(RotaingActivity.class, rotaing).setup().get();
		click(rot, R.id.roate_confirm);
		shadow.receiveResult(rotaing, shadowOf(rot).getResultCode(), null);
		assertEquals(2, shadow.getNextStartedActivity().getIntExtra("type", 0));
	}

	private static RotaingActivity rotaing(String path) {
		// "GETPHOTO" is the gallery mode of the rotate screen, and its confirm result is
		// `MainPage.REQUEST_ROATE_GETPHOTO_DONE`.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), RotaingActivity.class).putExtra("pic_path", path).putExtra("roate_type", "GETPHOTO");
		return Robolectric.buildActivity(RotaingActivity.class, i).setup().get();
	}

	@Test
	public void rotatingIsAbsoluteConfirmWritesTheCropAndCancelReturnsNothing() throws Exception {
		String path = picture();
		RotaingActivity rot = rotaing(path);
		// Two left turns make 180 degrees, so the rewritten crop keeps the source's 60x30 size.
		click(rot, R.id.roate_left);
		click(rot, R.id.roate_left);
		click(rot, R.id.roate_confirm);
		assertEquals(MainPage.REQUEST_ROATE_GETPHOTO_DONE, shadowOf(rot).getResultCode());
		byte[] jpeg = Files.readAllBytes(new File(path).toPath());
		// 0xFF 0xD8 is the JPEG start marker, so confirm replaced the PNG with a JPEG.
		assertEquals((byte) 0xFF, jpeg[0]);
		assertEquals((byte) 0xD8, jpeg[1]);
		Bitmap crop = BitmapFactory.decodeFile(path);
		assertEquals(60, crop.getWidth());
		assertEquals(30, crop.getHeight());

		// A fresh PNG is written over the path, and a rotation followed by cancel must leave it a
		// PNG (first byte 0x89).
		rot = rotaing(picture(path));
		click(rot, R.id.roate_right);
		click(rot, R.id.roate_cancel);
		assertTrue(rot.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(rot).getResultCode());
		assertNull(shadowOf(rot).getResultIntent());
		assertEquals((byte) 0x89, Files.readAllBytes(new File(path).toPath())[0]);

		// Makes `BitmapFactory` fail on bytes that are not an image, so the rotate screen's error
		// path runs as soon as it is set up.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		Files.write(new File(path).toPath(), "not a picture".getBytes());
		rot = rotaing(path);
		assertEquals("选择图片错误,请重试..", ShadowToast.getTextOfLatestToast());
		assertTrue(rot.isFinishing());
	}

	private static FaBuActivity form(int type) throws Exception {
		// A new picture file for every form, with the type taken from the intent: 1 for a personal
		// picture, 2 for a product.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), FaBuActivity.class).putExtra("pic_path", picture()).putExtra("type", type);
		return Robolectric.buildActivity(FaBuActivity.class, i).setup().get();
	}

	/** Picks the album in ChooseTuJiActivity as the app starts it, and fills the form. */
	private static void fill(FaBuActivity fabu, int aid, String name, String tags, String desc) {
		// `aid == 0` leaves the album unchosen, which `publishShowsToast` uses for the
		// missing-album case. Otherwise the picker's result is faked with the name and id it would
		// return.
		if (aid != 0) {
			click(fabu, R.id.choosetuji);
			shadowOf(fabu).receiveResult(shadowOf(fabu).getNextStartedActivity(), Activity.RESULT_OK,
					new Intent().putExtra("tuji", name).putExtra("tuji_id", aid));
		}
		((EditText) fabu.findViewById(R.id.biaoqianedit)).setText(tags);
		((EditText) fabu.findViewById(R.id.picEdit)).setText(desc);
	}

	@Test
	public void theFormChoosesOrCreatesAnAlbumOfItsType() throws Exception {
		login(null, "secret");
		// With the app logged in to Sina, the product form shows the Sina checkbox and hides the
		// Sina bottom bar. The Renren row is the other way round.
		UILApplication.getInstance().setIsSinaLogin(true);
		FaBuActivity fabu = form(2);
		assertEquals("发布产品图片", ((TextView) fabu.findViewById(R.id.fabu_texttitle)).getText().toString());
		for (int id : new int[] { R.id.jiagequjian_edit, R.id.shiyongfanwei_edit, R.id.sinacheckbox, R.id.renrenbottom }) {
			assertEquals(View.VISIBLE, fabu.findViewById(id).getVisibility());
		}
		assertEquals(View.GONE, fabu.findViewById(R.id.sinabottom).getVisibility());
		assertEquals(View.GONE, fabu.findViewById(R.id.renrencheckbox).getVisibility());

		click(fabu, R.id.choosetuji);
		Intent choose = shadowOf(fabu).getNextStartedActivity();
		// The picker opens with the form's type, so it lists and creates product albums.
		assertEquals(2, choose.getIntExtra("tujitype", 0));
		ChooseTuJiActivity picker = Robolectric.buildActivity(ChooseTuJiActivity.class, choose).setup().get();
		String album = "产品" + System.nanoTime();
		((EditText) picker.findViewById(R.id.createtujiedit)).setText(album);
		click(picker, R.id.createtujiBut);
		ListView list = (ListView) picker.findViewById(R.id.tujiliebiaolistview);
		// The new user has no albums, so the album just created is the only row.
		Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(album, result.getStringExtra("tuji"));
		// The picker's result is forwarded to the form, whose album button then shows the chosen
		// album's name.
		shadowOf(fabu).receiveResult(choose, shadowOf(picker).getResultCode(), result);
		assertEquals(album, ((Button) fabu.findViewById(R.id.choosetuji)).getText().toString());
	}

	private static void publishShowsToast(int aid, String tags, String desc, String toast) throws Exception {
		FaBuActivity fabu = form(1);
		fill(fabu, aid, "相册", tags, desc);
		click(fabu, R.id.takePhotoBut);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		// No upload service may start when validation fails.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	@Test
	public void noAlbumTagsOrDescriptionIsRefused() throws Exception {
		publishShowsToast(0, "标签", "描述", "请选择图集");
		// Any nonzero id gets past the album check, since validation stops before anything is
		// sent.
		publishShowsToast(7, "", "描述", "请填写标签.");
		publishShowsToast(7, "标签", "", "请填写图片描述.");
	}

	/** A new life album of a new logged-in user. */
	private static int album() throws Exception {
		// Each call logs in a new user, so later uploads run as that user and the album list holds
		// only this album.
		int uid = login(null, "secret");
		post("album&cmd=add", "name", "生活", "type", "1");
		return get("album&cmd=list&type=1&uid=" + uid).getJSONArray("list").getJSONObject(0).getInt("id");
	}

	/** Publishes a life picture into the album and runs the upload the form starts. */
	private static ServiceController<PushServer> upload(int aid, String tags, String desc, boolean sina) throws Exception {
		// The Sina flag decides whether the Sina checkbox is there to tick, and ticking it asks
		// the upload to repost.
		UILApplication.getInstance().setIsSinaLogin(sina);
		FaBuActivity fabu = form(1);
		fill(fabu, aid, desc, tags, desc);
		if (sina) {
			click(fabu, R.id.sinacheckbox);
		}
		click(fabu, R.id.takePhotoBut);
		// The form only starts the service, so the test builds `PushServer` from that intent and
		// runs one start command itself.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(PushServer.class.getName(), name(service));
		return Robolectric.buildService(PushServer.class, service).create().startCommand(0, 1);
	}

	private static String notice() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Reads the ticker text of the upload notification. `String.valueOf` turns a missing
		// ticker into "null", which keeps the waits polling.
		return String.valueOf(shadowOf(nm).getNotification(19172439).tickerText);
	}

	@Test
	public void uploadLogsInAgainOn1004AndThePictureJoinsAlbumAndFeed() throws Exception {
		String desc = "desc" + System.nanoTime();
		int aid = album();
		// A session id the server does not accept makes the first upload request fail, so the
		// service has to log in again with the stored credentials.
		UILApplication.getInstance().setPHPSEEIONID("expired");
		upload(aid, "花 草", desc, false);
		assertEquals("图片上传中..", notice());
		Await.until(() -> "图片上传成功".equals(notice()));
		JSONArray album = get("photo&cmd=list&pageno=1&pagesize=10&aid=" + aid).getJSONArray("list");
		assertEquals(desc, album.getJSONObject(0).getString("desc"));
		// A width of 60 shows that the 60x30 picture was uploaded at full size.
		assertEquals(60, album.getJSONObject(0).getInt("width"));
		// The unfiltered list must also have the picture on top, so the upload also reaches the
		// feed.
		assertEquals(desc, get("photo&cmd=list&pageno=1&pagesize=10").getJSONArray("list").getJSONObject(0).getString("desc"));
	}

	@Test
	public void aTickedSinaBoxRepostsTheTags() throws Exception {
		// A stored token lets the upload post to Weibo. The wait watches
		// `AsyncWeiboRunner.statuses` for a status containing the tags.
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setToken("sina-token");
		AccessTokenKeeper.writeAccessToken(RuntimeEnvironment.getApplication(), token);
		String tags = "微博" + System.nanoTime();
		upload(album(), tags, "repost", true);
		Await.until(() -> AsyncWeiboRunner.statuses.contains(tags));
	}

	@Test
	public void aSecondPictureSentWhileTheFirstUploadRunsIsPostedToo() throws Exception {
		int aid = album();
		ServiceController<PushServer> service = upload(aid, "花", "first", false);
		String album = "photo&cmd=list&pageno=1&pagesize=10&aid=" + aid;
		// Polls the server for up to 500 x 20 ms, so the second picture is sent only while the
		// first upload is under way or just done.
		for (int i = 0; i < 500 && get(album).getJSONArray("list").length() == 0; i++) {
			Thread.sleep(20);
		}
		FaBuActivity fabu = form(1);
		fill(fabu, aid, "相册", "草", "second");
		click(fabu, R.id.takePhotoBut);
		// Delivers a second start (id 2) to the same running service, which must post the second
		// picture too.
		service.startCommand(0, 2);
		Await.until(() -> get(album).getJSONArray("list").length() == 2);
	}

	@Test
	public void aFailedReloginEndsTheUploadWithAFailureNotice() throws Exception {
		int aid = album();
		// The wrong stored password makes the re-login fail after the expired session is rejected.
		UILApplication.getInstance().getSharedPreferences("USERDATA", Context.MODE_PRIVATE).edit().putString("password", "changed").commit();
		UILApplication.getInstance().setPHPSEEIONID("expired");
		upload(aid, "花", "lost", false);
		Await.until(() -> "图片上传失败".equals(notice()));
		assertEquals(0, get("photo&cmd=list&pageno=1&pagesize=10&aid=" + aid).getJSONArray("list").length());
	}
}
