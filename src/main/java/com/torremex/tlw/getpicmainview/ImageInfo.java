/*
 * Shows the detail page for one picture from a list passed in the intent: a large image with a
 * smaller preview, tags, description, counts, and a paged comment list. Separate asynchronous GET
 * requests fetch the detail and each comment page, and hanlder and commentHandler fill the views
 * from the results. The page and imageinfo_adapter fields hold the paging state that the scroll
 * listeners, commentHandler and onActivityResult read and reset. onClick serves the page's own
 * buttons, the share target ids and the download id. The share popup is built with this activity
 * as its listener.
 */
package com.torremex.tlw.getpicmainview;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torremex.tlw.adapter.ImageInfo_pinglun_adapter;
import com.torremex.tlw.async.AsyncImageLoader;
import com.torremex.tlw.http.HttpUtil_Asytask;
import com.torremex.tlw.http.HttpUtil_GetAsytask;
import com.torremex.tlw.jsonParse.JsonParse;
import com.torremex.tlw.model.Comment;
import com.torremex.tlw.model.Picture;
import com.torremex.tlw.model.PictureDetail;
import com.torremex.tlw.util.CustomProgressDialog;
import com.torremex.tlw.util.PictureUtil;
import com.torremex.tlw.util.UILApplication;
import com.torremex.tlw.util.Utils;
import com.torremex.tlw.widget.GoDengLu;
import com.torremex.tlw.widget.SharePicturePopuWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

import java.io.IOException;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示图片详情
 */
public class ImageInfo extends ZiActivity implements View.OnClickListener, AbsListView.OnScrollListener,
		IWXAPIEventHandler {

	/** 展示的图片 */
	private ImageView ivMage;
	/** 展示详情的图片 */
	private ImageView ivdisMage;
	/** 展示图片的对象 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/** 展示图片的 参数为高清版 */
	private DisplayImageOptions options;
	/** 展示图片的 参数为标清版 */
	private DisplayImageOptions options_imagediss;
	/** 后退按钮 */
	private Button backBut;

	/** 标签文本 */
	private TextView biaoqianText;
	/** 标签 */
	private TextView biaoqian;
	/** 图片描述 */
	private TextView tupianmiaoshu;
	/** 评论 */
	private TextView pingluntext;
	/** 点赞 */
	private TextView zantext;
	/** 收藏 */
	private TextView shoujitext;
	/** 分享 */
	private TextView fenxiangtext;
	/** 底部评论数量 */
	private TextView pinglunBottomCount;
	/** 价格区间 */
	private LinearLayout linearJiaGequjian;
	/** 使用范围 */
	private LinearLayout linearShiYongfanwei;
	/** 价格区间分割线 */
	private View viewjiagequjian;
	/** 适用范围分割线 */
	private View viewshiyongfanwei;
	/** 价格区间 */
	private TextView jiagequjianText;
	/** 适用范围 */
	private TextView shiyongfanweiText;
	/** 获取到的图片详情 */
	private PictureDetail picture;
	/** 评论数量 */
	private TextView pinglunCount;
	/** 评论 */
	private ListView conmmentListview;
	/** 图片列表 */
	private List<Picture> imageUrls;
	/** 从上一个activity获取到的图片position */
	private int pagerPosition;
	/** 弹出分享菜单 */
	private SharePicturePopuWindow menuWindow;
	/** 微信分享 */
	private IWXAPI api;
	/**
	 * Created fresh in savePic.onPreExecute and dismissed in its onPostExecute, so one dialog
	 * spans each download.
	 */
	private CustomProgressDialog progressDlg;
	/** 应用包名 */
	private String packageName;
	/** 应用activity名 */
	private String activityName;
	private static final String SHARED_FILE_NAME = "shared.png";
	/** 当前activity是否活跃 */
	private boolean isactive = false;
	/** 要执行的过渡动画 */
	private Animation mAnimation = null;
	/** 评论列表 */
	private List<Comment> pinglunList = new ArrayList<Comment>();
	/** 评论适配器 */
	private ImageInfo_pinglun_adapter imageinfo_adapter;
	/** 页码数目 */
	private int page = 1;
	/**可见第几个*/
	private int visibleLastIndex = 0;   //最后的可视项索引
	/**可见的数量*/
	private int visibleItemCount;       // 当前窗口可见项总数
	/** 底部数量 */
	private int bottomCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_info);
		// 初始化所有控件
		init();
		// init must run first, because both requests read imageUrls and pagerPosition, which init
		// sets from the intent.
		setPageText();
		getListComment();
	}

	/**
	 * Asks for one page of 20 comments for the current picture, using the page field as pageno.
	 * The response arrives as message 0 on commentHandler, which uses the same page value to
	 * choose between replacing the list and appending to it.
	 */
	private void getListComment() {
		List<NameValuePair> nameValuePairs_comment = new ArrayList<NameValuePair>();
		nameValuePairs_comment.add(new BasicNameValuePair("goodid", String
				.valueOf(imageUrls.get(pagerPosition).getId())));
		nameValuePairs_comment.add(new BasicNameValuePair("pageno", String.valueOf(page)));
		nameValuePairs_comment.add(new BasicNameValuePair("pagesize", String.valueOf(20)));
		new HttpUtil_GetAsytask(ImageInfo.this, nameValuePairs_comment,
				"http://api.example/index.php?module=api&action=comment&cmd=list", false, commentHandler)
				.execute();
	}

	/** 设置评论列表 */
	protected void getCommentList() {
		// A new adapter is built each time page 1 arrives, because commentHandler then replaces
		// pinglunList with a new list object that an older adapter would not see.
		imageinfo_adapter = new ImageInfo_pinglun_adapter(this, pinglunList, conmmentListview, 0);
		conmmentListview.setAdapter(imageinfo_adapter);
		// Runs after every data change so the list keeps the full height of its rows inside the
		// page.
		Utils.setListViewHeightBasedOnChildren(conmmentListview);
	}

	/** 评论列表滚动监听 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// Example: firstVisibleItem 5 with 10 rows visible gives 14. The value is compared with
		// the adapter's last index in onScrollStateChanged.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	/** 滚动状态改变 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Until the first page of comments has arrived there is no adapter and nothing to page:
		// imageinfo_adapter is created only in getCommentList.
		if (imageinfo_adapter == null) {
			return;
		}
		// With 20 comments loaded this is 19. If the adapter is empty and onScroll reported 0 rows
		// from 0, both sides are -1 and a page is still requested.
		int itemsLastIndex = imageinfo_adapter.getCount() - 1;
		// The next page is requested only when scrolling stops with the last row visible. Each hit
		// increments page before the request, so page always names the page being fetched.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == itemsLastIndex) {
			page++;
			getListComment();
		}
	}

	/** 设置页内展示的文本 */
	private void setPageText() {
		// Requests the detail of the picture at pagerPosition by its id. The reply goes to
		// hanlder, which builds picture and calls setPic.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("id", String.valueOf(imageUrls.get(pagerPosition).getId())));
		new HttpUtil_GetAsytask(ImageInfo.this, nameValuePairs,
				"http://api.example/index.php?module=api&action=photo&cmd=detail", false, hanlder).execute();
	}

	/** 获取图片详情 */
	private Handler hanlder = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Only message 0 is handled. A null payload shows the network toast and leaves picture
			// unset.
			switch (msg.what) {
			case 0:
				Object obj = msg.obj;
				if (obj == null) {
					setToast(getResources().getString(R.string.toast_net), ImageInfo.this);
				} else {
					picture = JsonParse.parsePicDetail(obj.toString());
					setPic();
				}
				break;
			}
		};
	};
	private Handler commentHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0: {
				Object obj = msg.obj;
				if (obj != null) {
					// Page 1 replaces the whole list and reads the total. Any later page is
					// appended to the list the current adapter already holds, so it needs only a
					// notify and a height refresh.
					if (page == 1) {
						pinglunList = JsonParse.parseCommentFragment(obj.toString());
						try {
							JSONObject jb = new JSONObject(obj.toString());
							// The total is read from the same response body. If it is missing, the
							// counters keep their old text, but the list is still shown.
							bottomCount = jb.getInt("total");
							// Example: a total of 12 shows "12评论" here and "评论12" on the bottom
							// counter.
							pinglunCount.setText(bottomCount + "评论");
							pinglunBottomCount.setText("评论" + bottomCount);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Only the first page is reversed. Later pages are appended in the order
						// the parser returns them.
						Collections.reverse(pinglunList);
						getCommentList();
					} else {
						pinglunList.addAll(JsonParse.parseCommentFragment(obj.toString()));
						imageinfo_adapter.notifyDataSetChanged();
						Utils.setListViewHeightBasedOnChildren(conmmentListview);
					}
				} else if (page > 1) {
					page--; // the failed page is asked again at the next stop at the bottom
				}
				break;
			}
			default:
				break;
			}
		};
	};

	/** 用户活跃状态 */
	@Override
	protected void onStart() {
		super.onStart();
		isactive = true;
	}

	/** 用户不活跃状态 */
	@Override
	protected void onDestroy() {
		isactive = false;
		super.onDestroy();
	}

	/** 设置图片详情 */
	private void setPic() {
		// The price range and scope rows, with their dividers, are shown only for type 2. For
		// every other type all four are hidden, so no stale values remain visible.
		if (picture.getType() == 2) {
			linearJiaGequjian.setVisibility(View.VISIBLE);
			linearShiYongfanwei.setVisibility(View.VISIBLE);
			viewjiagequjian.setVisibility(View.VISIBLE);
			viewshiyongfanwei.setVisibility(View.VISIBLE);
			jiagequjianText.setText(picture.getPricerange());
			shiyongfanweiText.setText(picture.getScope());
		} else {
			linearJiaGequjian.setVisibility(View.GONE);
			linearShiYongfanwei.setVisibility(View.GONE);
			viewjiagequjian.setVisibility(View.GONE);
			viewshiyongfanwei.setVisibility(View.GONE);
		}
		StringBuffer text = new StringBuffer();
		// Builds the tag line. Tags {"a","b","c"} give "#a  #b  #c". An empty tag array leaves the
		// text empty, while the label is still made visible.
		for (int i = 0; i < picture.getTags().length; i++) {
			if (i == 0) {
				text.append("#");
			}
			text.append(picture.getTags()[i]);
			if (i == picture.getTags().length - 1) {
				text.append("");
			} else {
				text.append("  #");
			}
		}
		biaoqian.setVisibility(View.VISIBLE);
		biaoqianText.setText(text.toString());
		tupianmiaoshu.setText(picture.getDesc());
		// The like and collect counts come from the detail. The like handler later shows
		// getBumpup()+1 without changing picture.
		zantext.setText("赞" + picture.getBumpup());
		shoujitext.setText("收集" + picture.getCollects());
		fenxiangtext.setText("分享");
	}

	/** 初始化所有控件 */
	private void init() {
		// The API handle is created and registered once here. onClick uses it for the timeline
		// share, and onReq/onResp receive its callbacks.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		// Options for the full-width image: the view is cleared before loading and the file is
		// cached on disc.
		options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true).build();
		// Options for the half-width preview, without disc caching or a reset of the view.
		options_imagediss = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();

		Bundle bundle = getIntent().getExtras();
		// The screen width picks the image size that is requested in every URL this class builds.
		final int width = Utils.getWidth(this);
		ivdisMage = (ImageView) findViewById(R.id.imagePicDismiss);
		ivdisMage.setOnClickListener(this);
		conmmentListview = (ListView) findViewById(R.id.info_pinglun_list);
		conmmentListview.setOnScrollListener(this);
		// The list stands at full height inside the page's ScrollView and never scrolls itself:
		// reaching the bottom of the page is reaching the end of the list.
		findViewById(R.id.scrollView).setOnScrollChangeListener(new View.OnScrollChangeListener() {
			@Override
			public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				// canScrollVertically(1) is false once the page is at its bottom. Passing
				// SCROLL_STATE_IDLE then runs the same paging check as a real list scroll.
				if (!v.canScrollVertically(1)) {
					onScrollStateChanged(conmmentListview, SCROLL_STATE_IDLE);
				}
			}
		});
		pinglunCount = (TextView) findViewById(R.id.pingluncount);
		ivMage = (ImageView) findViewById(R.id.imagePic);
		ivMage.setOnClickListener(this);
		// The list and the position must both be in the intent. Every later lookup indexes
		// imageUrls with pagerPosition.
		imageUrls = (List<Picture>) getIntent().getSerializableExtra("imagelist");
		pagerPosition = bundle.getInt("picInt", 0);
		// The thumbnail source carries "-200", which is replaced by the width. With width 1080,
		// "name-200.jpg" becomes "name-1080.jpg".
		imageLoader.displayImage(imageUrls.get(pagerPosition).getSrc().replace("-200", "-" + width), ivMage, options,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						// As soon as the large load starts, the half-width version (540 for width
						// 1080) is loaded into the preview view beneath it.
						imageLoader.displayImage(imageUrls.get(pagerPosition).getSrc().replace("-200", "-" + width / 2),
								ivdisMage, options_imagediss);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// When the large image completes, the preview view runs the alpha
						// animation for 2000 ms. setFillAfter keeps the end state after the
						// animation finishes.
						mAnimation = AnimationUtils.loadAnimation(ImageInfo.this, R.anim.alpha);
						mAnimation.setDuration(2000);
						mAnimation.setFillAfter(true);
						ivdisMage.startAnimation(mAnimation);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
		backBut = (Button) findViewById(R.id.goback);
		backBut.setOnClickListener(this);

		biaoqianText = (TextView) findViewById(R.id.detail_biaoqian);
		tupianmiaoshu = (TextView) findViewById(R.id.detail_picmiaoshu);
		biaoqian = (TextView) findViewById(R.id.biaoqian);
		pingluntext = (TextView) findViewById(R.id.detail_pinglun);
		zantext = (TextView) findViewById(R.id.detail_zan);
		shoujitext = (TextView) findViewById(R.id.detailshoucang);
		fenxiangtext = (TextView) findViewById(R.id.detailfenxiang);
		pinglunBottomCount = (TextView) findViewById(R.id.detail_pinglun);
		linearJiaGequjian = (LinearLayout) findViewById(R.id.linear_jiagequjian);
		linearShiYongfanwei = (LinearLayout) findViewById(R.id.linear_shiyongfanwei);
		viewjiagequjian = findViewById(R.id.linejiagequjian);
		viewshiyongfanwei = findViewById(R.id.lineshiyong);
		jiagequjianText = (TextView) findViewById(R.id.detail_jiagequjian);
		shiyongfanweiText = (TextView) findViewById(R.id.detail_shiyongfanwei);
		zantext.setOnClickListener(this);
		shoujitext.setOnClickListener(this);
		fenxiangtext.setOnClickListener(this);
		pingluntext.setOnClickListener(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {

		// 获取分享应用集合
		List<ResolveInfo> allShares = getShareApps(this);

		// Set by the share loops below. It stays false when no activity of the wanted package was
		// found, and that case shows the toast.
		boolean ishaveApp = false;

		int width = Utils.getWidth(this);
		switch (v.getId()) {
		case R.id.goback:
			finish();
			break;
		// Both the large image and the preview open the single-picture activity with the same
		// list, position and width-sized URL.
		case R.id.imagePic:// 跳转到单图
			Intent intent = new Intent(getBaseContext(), SimplePicActivity.class);
			intent.putExtra("imagelist", (Serializable) imageUrls);
			intent.putExtra("picInt", pagerPosition);
			intent.putExtra("picsrc", imageUrls.get(pagerPosition).getSrc().replace("-200", "-" + width));
			startActivity(intent);
			break;
		case R.id.imagePicDismiss:
			Intent intent1 = new Intent(getBaseContext(), SimplePicActivity.class);
			intent1.putExtra("imagelist", (Serializable) imageUrls);
			intent1.putExtra("picInt", pagerPosition);
			intent1.putExtra("picsrc", imageUrls.get(pagerPosition).getSrc().replace("-200", "-" + width));
			startActivity(intent1);
			break;
		case R.id.detail_zan:// 点赞
			// Liking needs a login. Otherwise the login dialog is shown with a like prompt.
			if (UILApplication.getInstance().isIslogin()) {
				List<NameValuePair> nameValuePairs = new ArrayList<>();
				nameValuePairs.add(new BasicNameValuePair("id", String.valueOf(imageUrls.get(pagerPosition)
						.getId())));
				new HttpUtil_Asytask(this, nameValuePairs,
						"http://api.example/index.php?module=api&action=photo&cmd=bumpup", true, new Handler() {
							public void handleMessage(android.os.Message msg) {
								super.handleMessage(msg);
								switch (msg.what) {
								case 0: {
									Object obj = msg.obj;
									// A null reply is read as "already liked". Only a status of
									// "0" in the JSON updates the counter shown.
									if (obj == null) {
										Toast.makeText(ImageInfo.this, "已赞过了..", Toast.LENGTH_SHORT).show();
									} else {
										try {
											JSONObject jb = new JSONObject(obj.toString());
											String status = jb.getString("status");
											if ("0".equals(status)) {
												// The count is the detail's value plus one. Repeated
												// successes therefore show the same number.
												zantext.setText("赞" + (picture.getBumpup() + 1));
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}

									}
									break;
								}
								default:
									break;
								}
							};
						}).execute();
			} else {
				GoDengLu.getInstance(ImageInfo.this).setDialog("登录图喔喔,赞你喜欢的图片", this);
			}
			break;
		case R.id.detailshoucang:// 收藏
			if (UILApplication.getInstance().isIslogin()) {
				// The collect screen receives only the picture id, under the key "picid".
				startActivity(new Intent(this, ChooseShouCangActivity.class).putExtra("picid",
						imageUrls.get(pagerPosition).getId()));
			} else {
				GoDengLu.getInstance(this).setDialog("登陆图喔喔，收集你喜欢的图片", this);
			}
			break;
		case R.id.detail_pinglun:// 评论
			if (UILApplication.getInstance().isIslogin()) {
				// Request code 0. onActivityResult reacts to RESULT_OK without checking the code.
				startActivityForResult(
						new Intent(this, PingLunActivity.class).putExtra("pic_id", imageUrls.get(pagerPosition).getId()),
						0);
			} else {
				GoDengLu.getInstance(this).setDialog("登陆图喔喔，评论你喜欢的图片", this);
			}
			break;

		case R.id.detailfenxiang:
			// 弹出分享菜单
			getPopuWindow();

			break;
		case R.id.sina:
			// Every activity in the matching package gets its own share intent. If the package has
			// several send activities, each of them is started.
			for (ResolveInfo resolveInfo : allShares) {
				if (resolveInfo.activityInfo.packageName.equals("com.sina.weibo")) {
					shareMessage(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
					ishaveApp = true;
				}
			}
			if (!ishaveApp) {
				setToast("暂无安装该应用.", this);
			}
			break;
		case R.id.weixinhaoyou:
			for (ResolveInfo resolveInfo : allShares) {
				if (resolveInfo.activityInfo.packageName.equals("com.tencent.mm")) {
					shareMessage(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
					ishaveApp = true;
				}
			}
			if (!ishaveApp) {
				setToast("暂无安装该应用.", this);
			}
			break;
		case R.id.weixinpengyouquan:

			WXTextObject textObj = new WXTextObject();
			// The text object holds the URL with "-200" removed ("name-200.jpg" becomes
			// "name.jpg"). The description holds the width-sized URL.
			textObj.text = "图片分享连接:" + imageUrls.get(pagerPosition).getSrc().replace("-200", "");

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;

			msg.description = "图片分享连接:" + imageUrls.get(pagerPosition).getSrc().replace("-200", "-" + width);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// Example: "text" followed by the current milliseconds, such as "text12345".
			req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
			req.message = msg;
			// The request targets the timeline scene. The result comes back through onResp.
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			api.sendReq(req);

			break;
		case R.id.qq:
			for (ResolveInfo resolveInfo : allShares) {
				if (resolveInfo.activityInfo.packageName.equals("com.tencent.mobileqq")) {
					shareMessage(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
					ishaveApp = true;
				}
			}
			if (!ishaveApp) {
				setToast("暂无安装该应用.", this);
			}
			break;
		case R.id.douban:
			for (ResolveInfo resolveInfo : allShares) {
				if (resolveInfo.activityInfo.packageName.equals("com.douban.group")) {
					shareMessage(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
					ishaveApp = true;
				}
			}
			if (!ishaveApp) {
				setToast("暂无安装该应用.", this);
			}
			break;

		case R.id.qqkongjian:
			for (ResolveInfo resolveInfo : allShares) {
				if (resolveInfo.activityInfo.packageName.equals("com.qzone")) {
					shareMessage(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
					ishaveApp = true;
				}
			}
			if (!ishaveApp) {
				setToast("暂无安装该应用.", this);
			}
			break;

		case R.id.tengxunweibo:
			for (ResolveInfo resolveInfo : allShares) {
				if (resolveInfo.activityInfo.packageName.equals("com.tencent.WBlog")) {
					shareMessage(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
					ishaveApp = true;
				}
			}
			if (!ishaveApp) {
				setToast("暂无安装该应用.", this);
			}
			break;

		case R.id.renren:
			for (ResolveInfo resolveInfo : allShares) {
				if (resolveInfo.activityInfo.packageName.equals("com.renren.mobile.android")) {
					shareMessage(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
					ishaveApp = true;
				}
			}
			if (!ishaveApp) {
				setToast("暂无安装该应用.", this);
			}

			break;

		case R.id.xiazaitupian:
			// The first argument is the width-sized URL to save. The second, "down", is what lets
			// doInBackground report success.
			new savePic().execute(
					imageUrls.get(pagerPosition).getSrc().replace("-200", "-" + width),
					"down");
			break;
		default:
			break;
		}
	}

	private String buildTransaction(final String type) {
		// A null type yields the milliseconds alone. Otherwise the type is prefixed to them.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * 发送信息
	 * 
	 * @param packagename
	 *            包名
	 * @param activityname
	 *            activity名字
	 */
	private void shareMessage(String packagename, String activityname) {
		Utils.getWidth(this);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		ComponentName comp = new ComponentName(packagename, activityname);
		// The intent is sent to the exact activity found by getShareApps, so no chooser is shown.
		shareIntent.setComponent(comp);
		shareIntent.setType("text/plain");
		// The shared text is the unmodified source URL, followed by a line naming the app.
		shareIntent.putExtra(Intent.EXTRA_TEXT, imageUrls.get(pagerPosition).getSrc() + "\n          来自图喔喔移动终端");
		// The intent is given a new task flag.
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(shareIntent);
	}

	/**
	 * 获取手机里所有的分享的应用集合
	 * 
	 * @param context
	 * @return
	 */
	public List<ResolveInfo> getShareApps(Context context) {
		// Lists the activities that accept a plain-text SEND with the default category. onClick
		// matches them by package name and getPopuWindow logs them.
		Intent intent = new Intent(Intent.ACTION_SEND, null);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType("text/plain");
		return context.getPackageManager().queryIntentActivities(intent, 0);
	}

	/** 弹出分享页面 */
	private void getPopuWindow() {
		List<ResolveInfo> allShares = getShareApps(this);
		// 获取用户手机里装了哪些分享的应用
		for (int i = 0; i < allShares.size(); i++) {
			ResolveInfo resolveInfo = allShares.get(i);
			String pageName = resolveInfo.activityInfo.packageName;
			Log.i("imageinfoshare", "pageName:" + pageName);
		}

		// 实例化SharePicturePopuWindow
		menuWindow = new SharePicturePopuWindow(this, this);
		// 显示窗口
		menuWindow.setFocusable(true);
		// The popup is anchored at the bottom centre of the root view image_info. It is focusable,
		// so it takes input while it is shown.
		menuWindow.showAtLocation((View) findViewById(R.id.image_info), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

	}

	/** activity返回的值 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A written comment reloads the list from page 1, with the new total.
		switch (resultCode) {
		case RESULT_OK:
			// Resetting to page 1 makes commentHandler replace the list and read the new total,
			// instead of appending.
			page = 1;
			getListComment();
			break;
		default:
			break;
		}
	}

	/** 微信回调 */
	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		case 3:// 微信请求获取消息
			Log.i("command_getmessage_from_wx", "tyr~~");
			break;
		case 4:// 微信请求展示消息
			Log.i("command_showmessage_from_wx", "tyr~~");
			break;
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.i("onresp", resp.errCode + "");
		// Only ERR_OK produces a toast. Every other code is only logged.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			Toast.makeText(this, "分享成功.", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	/** 异步下载图片 */
	class savePic extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDlg = CustomProgressDialog.createDialog(ImageInfo.this);
			// The dialog cannot be cancelled, so the page stays blocked until onPostExecute
			// dismisses it.
			progressDlg.setCancelable(false);
			progressDlg.show();
		}

		/**后台任务*/
		@Override
		protected Boolean doInBackground(String... params) {
			// Saves the image under the name "<id>.jpg". The same name is rebuilt in onPostExecute
			// to find the file.
			boolean saved = AsyncImageLoader.getInstance().SaveImage(params[0],
					imageUrls.get(pagerPosition).getId() + ".jpg");
			// The task succeeds only when the picture was saved and the second argument is "down".
			// Otherwise the gallery step is skipped but the dialog is still dismissed.
			return saved && params[1].equals("down");
		}

		/**后台任务完成*/
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				int width = Utils.getWidth(ImageInfo.this);
				URL aryURL;
				try {
					aryURL = new URL(
							imageUrls.get(pagerPosition).getSrc().replace("-200", "-" + width));

					// The file is looked for under the external storage root plus "/TUOO/",
					// followed by "<id>.jpg".
					String directoryPath = Environment.getExternalStorageDirectory().getPath() + "/TUOO/";

					Bitmap imageBitmap = BitmapFactory.decodeFile(directoryPath
							+ imageUrls.get(pagerPosition).getId() + ".jpg");
					// Registers the saved file with the gallery, then confirms the save with a
					// toast.
					PictureUtil.galleryAddPic(ImageInfo.this, directoryPath + imageUrls.get(pagerPosition).getId()
							+ ".jpg");

					setToast("保存图片成功在sdcard/Tuoo下", ImageInfo.this);

				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			} else {
				// A failed save, or any tag other than "down", shows the network toast.
				setToast(getResources().getString(R.string.toast_net), ImageInfo.this);
			}
			// Dismissed on both branches, so the blocking dialog ends even when the save fails.
			if (progressDlg != null) {
				progressDlg.dismiss();
			}
		}
	}
}
