/*
 * Shows one album (or one favorites folder) as a header with counts, description, owner name and
 * avatar, above a paged, pull-to-refresh list of its pictures. init picks the id from the intent
 * extras, sets up two image option sets and the XListView with a ConvertViewAdapter that calls
 * back into newView and bindView, then starts the first page request and the header request. Page
 * replies come back through hanlder, which reads totalpage from page 1 and either replaces or
 * extends the list. onRefresh and onLoadMore move the shared page counter before calling getList,
 * and the handler moves it back when a request fails.
 */
package com.torremex.tlw.getpicmainview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lurencun.android.adapter.ConvertViewAdapter;
import com.lurencun.android.adapter.ViewBuilderDelegate;
import com.torremex.tlw.http.HttpUtil_GetAsytask;
import com.torremex.tlw.jsonParse.JsonParse;
import com.torremex.tlw.model.Picture;
import com.torremex.tlw.util.XListView;
import com.torremex.tlw.widget.HairInWidthImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's row builder (newView, bindView, releaseView) and as the XListView's
 * refresh and load-more listener.
 */
public class TuJiDetail extends ZiActivity implements ViewBuilderDelegate<Picture>,XListView.IXListViewListener{
	private Button backBut;
	private LayoutInflater inflater;
	private TextView zanText;
	private TextView shoujiText;
	private TextView fenxiangText; 
	private TextView detailName;
	private TextView tujijieshaoText;
	private TextView detailTitle;
	private ImageView userImage;
	/**
	 * Page count from the last page-1 reply; stays 0 until then, and onLoadMore compares page
	 * against it.
	 */
	private int totalpage;
	/**
	 * Album id, or favorites folder id; stays 0 if neither extra is nonzero.
	 */
	private int TUJI_ID;
	private DisplayImageOptions options;
	private DisplayImageOptions optionsImage;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * One-based page number sent as pageno; raised by onLoadMore, reset by onRefresh and lowered
	 * again when a reply is null.
	 */
	private int page=1;
	private List<Picture> itemlist = new LinkedList<Picture>();
	protected ConvertViewAdapter<Picture> mAdapter;
	protected XListView mWaterfallView=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tu_ji_detail);
		init();
	}

	private void init() {
		// getInt returns 0 for a missing key, so 0 means "not given"; TUJI_ID wins when both
		// extras are set, and getExtras() must not be null.
		if (getIntent().getExtras().getInt("TUJI_ID")!=0) {
			TUJI_ID=getIntent().getExtras().getInt("TUJI_ID");
		}else if (getIntent().getExtras().getInt("SHOUCANG_ID")!=0) {
			TUJI_ID=getIntent().getExtras().getInt("SHOUCANG_ID");
		}

		Log.i("tuji_id", TUJI_ID+"");
		inflater = LayoutInflater.from(this);
		// Options for list pictures: stub image for empty or failed URIs, memory and disc caching,
		// RGB_565 bitmaps at 2 bytes per pixel, and a 200 ms fade-in.
		options = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true).showImageForEmptyUri(R.drawable.ic_stub)
				.showImageOnFail(R.drawable.ic_stub).cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(200, false, false, false)).build();
		// Options for avatars: the placeholder also shows while loading, and corners are rounded
		// with radius 10.
		optionsImage = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.gerenshijiao)
				.showImageOnFail(R.drawable.gerenshijiao)
				.showImageOnLoading(R.drawable.gerenshijiao)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(10)) 
				.build();
		mWaterfallView = (XListView) findViewById(R.id.list);
		mWaterfallView.setXListViewListener(this);
		// Starts enabled; the handler turns it off once page 1 reports fewer than 2 pages.
		mWaterfallView.setPullLoadEnable(true);
		mAdapter = new ConvertViewAdapter<Picture>(inflater, this);
		mWaterfallView.setAdapter(mAdapter);
		// First page request, sent with page still at 1; its reply is handled by hanlder.
		getList(false);

		backBut=(Button)findViewById(R.id.detail_goback);
		backBut.setOnClickListener(this);

		zanText = (TextView) findViewById(R.id.tujidetail_zan);
		shoujiText = (TextView) findViewById(R.id.tuji_shouji);
		fenxiangText = (TextView) findViewById(R.id.tuji_fenxiang);
		detailName = (TextView) findViewById(R.id.tuji_detail_text);
		tujijieshaoText = (TextView) findViewById(R.id.tuji_jieshaotext);
		detailTitle = (TextView) findViewById(R.id.detail_title);
		userImage = (ImageView) findViewById(R.id.tuji_detail_imageView);
		getMessage();
	}
	


	private void getMessage() {
		List<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>();
		// Uses the same rule as init and getList: "aid" when the TUJI_ID extra is nonzero,
		// otherwise "fid".
		nameValuePairs.add(new BasicNameValuePair(getIntent().getExtras().getInt("TUJI_ID")!=0 ? "aid" : "fid", String.valueOf(TUJI_ID)));
		new HttpUtil_GetAsytask(TuJiDetail.this, nameValuePairs,"http://mobile.photoapp.example/index.php?module=api&action=album&cmd=info", false, new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// what 0 carries the reply body in obj, or null when there is nothing to show.
				switch (msg.what) {
				case 0:
					Object obj=msg.obj;
					if (obj!=null) {
						try {
							// Each line reparses the body; a missing key throws JSONException,
							// which leaves this and every later view in the block unset while
							// earlier ones keep their text.
							zanText.setText("共"+ new JSONObject(obj.toString()).getJSONObject("info").getInt("bump_cnt")+"个赞");
							shoujiText.setText(new JSONObject(obj.toString()).getJSONObject("info").getInt("collect_cnt")+"收集");
							fenxiangText.setText(new JSONObject(obj.toString()).getJSONObject("info").getInt("share_cnt")+"分享");
							tujijieshaoText.setText(new JSONObject(obj.toString()).getJSONObject("info").getString("desc"));
							detailTitle.setText(new JSONObject(obj.toString()).getJSONObject("info").getString("name")+"图集");
							imageLoader.displayImage(new JSONObject(obj.toString()).getJSONObject("info").getString("avatar"), userImage, optionsImage);
							detailName.setText(new JSONObject(obj.toString()).getJSONObject("info").getString("nickname"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else {
						setToast("暂时无数据..", TuJiDetail.this);
					}
					break;

				default:
					break;
				}
			}
		}).execute();
	}
	
	/**
	 * Sends pageno, pagesize 10 and the album or folder id; if neither extra is nonzero, no id
	 * parameter is added. isloading is passed through unchanged.
	 */
	private void getList(boolean isloading) {
		List<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("pageno", String.valueOf(page)));
		nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
		if (getIntent().getExtras().getInt("TUJI_ID")!=0) {
			nameValuePairs.add(new BasicNameValuePair("aid", String.valueOf(TUJI_ID)));
		}else if (getIntent().getExtras().getInt("SHOUCANG_ID")!=0) {
			nameValuePairs.add(new BasicNameValuePair("fid", String.valueOf(TUJI_ID)));
		}
		Log.i("page", page+"");
		new HttpUtil_GetAsytask(this, nameValuePairs,"http://mobile.photoapp.example/index.php?module=api&action=photo&cmd=list", isloading, hanlder ).execute();
	}
	/**
	 * Handles every page reply; page tells it whether the reply starts the list or extends it.
	 */
	private Handler hanlder=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Object obj=msg.obj;
				// A null reply is a failed load: page is moved back so the next load-more asks for
				// the same page again, but never below 1, and both stop calls end whichever
				// gesture started the request.
				if (obj==null) {
					setToast(getResources().getString(R.string.toast_net), TuJiDetail.this);
					if (page>1) {
						page--;
					}
					mWaterfallView.stopRefresh();
					mWaterfallView.stopLoadMore();
				}else {
					// With only one page known, any reply is treated as page 1, so it replaces the
					// list instead of extending it.
					if (totalpage==1) {
						page=1;
					}
					if (page==1) {
						try {
							// If totalpage is missing, the previous value is kept.
							totalpage = new JSONObject(obj.toString()).getInt("totalpage");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Fewer than 2 pages means nothing to load more, so pulling up is switched
						// off.
						if (totalpage<2) {
							mWaterfallView.setPullLoadEnable(false);
							mWaterfallView.HaveLine=false;
						}else{
							mWaterfallView.setPullLoadEnable(true);
							mWaterfallView.HaveLine=true;
						}
							// Page 1 replaces itemlist, which the adapter then shows. Later pages
							// are appended to it through add.
							itemlist = JsonParse.parsePic(obj.toString());
							mAdapter.update(itemlist);
							mAdapter.notifyDataSetChanged();
						mWaterfallView.stopRefresh();
					}else{
						mAdapter.add(JsonParse.parsePic(obj.toString()));
						mAdapter.notifyDataSetChanged();
						// Ends the load-more gesture only after the new rows are in the adapter.
						mWaterfallView.stopLoadMore();
					}
				}
				break;

			default:
				break;
			}
		}
	};
	/**
	 * The back button finishes the activity; the superclass sees every click first.
	 */
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.detail_goback:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Rows hold no resources, so nothing is released.
	 */
	public void releaseView(View view, Picture item) {
		
		
	}

	/**
	 * Inflated without a parent; bindView sets the picture area's size each time the row is bound.
	 */
	public View newView(LayoutInflater inflater, Picture item) {
		return inflater.inflate(R.layout.main_page_pic_item, null);
	}
	public void bindView(final View itemView, final int position, final Picture picture) {
		TextView textusername=(TextView)itemView.findViewById(R.id.picuser);
		TextView picText=(TextView)itemView.findViewById(R.id.picText);
		// Author name followed by a grey "发布", rendered through Html.fromHtml.
		String text="<font color=\"#7c7c7c\">发布" ;
		textusername.setText(Html.fromHtml(picture.getAuthor()+text));  
		picText.setText(picture.getDesc()+"");
		final LinearLayout ll=(LinearLayout)itemView.findViewById(R.id.llImgsrc);
		DisplayMetrics dm = new DisplayMetrics();   
		TuJiDetail.this.getWindowManager().getDefaultDisplay().getMetrics(dm);      
		//画图控件的宽高
		int screenW = dm.widthPixels;
		LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) ll.getLayoutParams(); 

		Log.i("height", String.valueOf(Double.valueOf(picture.getHight())/Double.valueOf(picture.getWidth())));
		// Height keeps the picture's ratio at half the screen width, e.g. screen 1080 and picture
		// 600 by 900 gives 540 * 1.5 = 810. A width of 0 makes the ratio infinite, which the int
		// cast turns into Integer.MAX_VALUE, or 0 if the height is also 0.
		linearParams.height = (int) (screenW/2  * (Double.valueOf(picture.getHight())/Double.valueOf(picture.getWidth())));
		linearParams.width =screenW/2;


		// A new image view is built for every bind and removeAllViews drops the old one, so a
		// reused row never shows the previous picture.
		final HairInWidthImageView iv=new HairInWidthImageView(TuJiDetail.this,Double.valueOf(picture.getWidth()),Double.valueOf(picture.getHight()));
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ll.setLayoutParams(linearParams);
		ll.removeAllViews();
		ll.addView(iv,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ImageView Useriv=(ImageView)itemView.findViewById(R.id.image);
		Log.i("pci_linkkkkkkkkk",picture.getSrc().replace("-200", "-360")+picture.getSrc()+"------"+screenW+"------");
		imageLoader.displayImage(picture.getAvatar(),Useriv,optionsImage);
		// The "-200" part of the source URL is replaced by half the screen width, e.g. 1080 gives
		// "-540"; a URL without "-200" is loaded as is.
		imageLoader.displayImage(picture.getSrc().replace("-200", "-"+(screenW/2)), iv, options, new ImageLoadingListener(){

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				
			}
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});

		RelativeLayout rbottom=(RelativeLayout)itemView.findViewById(R.id.bottem);
		// The bottom bar opens the author's profile, passing the author's uid as a string.
		rbottom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(TuJiDetail.this,OtherGeRenShiJiaoActivity.class);
				intent.putExtra("GERENSHIJIAO_TYPE", "OTHER");
				intent.putExtra("USER_TYPE", String.valueOf(picture.getUid()));
				startActivity(intent);
			}
		});
		ll.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Opens the viewer with the whole itemlist and this row's position, so the viewer
				// can page from the tapped picture.
				if(v.getId()==R.id.llImgsrc){
					Intent intent =new Intent(TuJiDetail.this.getBaseContext(),ImageInfo.class);
					intent.putExtra("imagelist", (Serializable)itemlist);
					intent.putExtra("picInt", position);
					TuJiDetail.this.startActivity(intent);
				}
			}
		});
		iv.invalidate();
		Log.i("dddd", "~~~~~~~~~");
	}

	/**
	 * Page 1 makes the handler replace the list rather than append to it.
	 */
	public void onRefresh() {
		page=1;
		getList(false);
	}

	/**
	 * page is raised before the check, e.g. totalpage 3 and page 3 gives 4, which is over the
	 * limit, so pulling is turned off and no request is sent.
	 */
	public void onLoadMore() {
		page++;
		if (page<=totalpage) {
			getList(false);
		}else{
			mWaterfallView.setPullLoadEnable(false);
		}
	}
}
