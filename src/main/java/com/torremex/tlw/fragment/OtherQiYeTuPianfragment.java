/*
 * Shows a shop's photos as a pull-to-refresh list that loads ten photos per page. Each row shows
 * the author, the description, an avatar, and the photo scaled to half the screen width. The
 * fields page and totalpage are shared by onRefresh, onLoadMore and tupianHandler: page 1 replaces
 * the list and reads totalpage, and later pages are appended. The adapter builds rows through
 * newView and bindView, and tapping a photo opens ImageInfo with the list and the row position.
 */
package com.torremex.tlw.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lurencun.android.adapter.ConvertViewAdapter;
import com.lurencun.android.adapter.ViewBuilderDelegate;
import com.torremex.tlw.getpicmainview.ImageInfo;
import com.torremex.tlw.getpicmainview.OtherWeiShangPuActivity;
import com.torremex.tlw.getpicmainview.R;
import com.torremex.tlw.http.HttpUtil_GetAsytask;
import com.torremex.tlw.jsonParse.JsonParse;
import com.torremex.tlw.model.Picture;
import com.torremex.tlw.util.XListView;
import com.torremex.tlw.widget.HairInWidthImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

//运营企业照片
public class OtherQiYeTuPianfragment extends ZiFragment implements View.OnClickListener,ViewBuilderDelegate<Picture>{
	/**
	 * The list reports pulls to onRefresh and onLoadMore, because this fragment is registered as
	 * its listener in init.
	 */
	protected XListView mWaterfallView = null;
	protected ConvertViewAdapter<Picture> mAdapter;
	private List<Picture> itemlist= new LinkedList<Picture>();
	/**
	 * page is the 1-based number sent as pageno. totalpage is 0 until a page-1 response is parsed.
	 */
	private int page=1;
	private int totalpage;
	private DisplayImageOptions options;
	private DisplayImageOptions optionsImage; 
	private LayoutInflater inflater;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_tu_pian, null);
		init(view, savedInstanceState);
		return view;
	}

	private void init(View view, Bundle savedInstanceState) {
		// 初始化图片加载配置

				inflater = LayoutInflater.from(getActivity());
				// Photo options: the stub image is shown for a missing or failed URL, and RGB_565
				// decoding uses 2 bytes per pixel instead of 4.
				options = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.ic_stub) // 设置图片Uri为空或是错误的时候显示的图片
						.showImageOnFail(R.drawable.ic_stub) // 设置图片加载/解码过程中错误时候显示的图片
						.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
						.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
						.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
						.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 设置图片以如何的编码方式显示
						.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
						.build();// 构建完成
				// Avatar options: the placeholder is also shown while loading, the view is cleared
				// before each load, and corners are rounded with radius 10.
				optionsImage = new DisplayImageOptions.Builder()  
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.gerenshijiao)  
		      .showImageOnFail(R.drawable.gerenshijiao)  
		      .showImageOnLoading(R.drawable.gerenshijiao)   
		      .cacheInMemory(true)  
		      .cacheOnDisc(true)  
		      .considerExifParams(true)  
		      .bitmapConfig(Bitmap.Config.RGB_565)  
		     .displayer(new RoundedBitmapDisplayer(10))  
		      .build();
				// The list id comes from the com.huewu.pla library's R class, not the app's.
				mWaterfallView = (XListView)view.findViewById(com.huewu.pla.lib.R.id.list);
		           setHight(view);
				mWaterfallView.setXListViewListener(this);
				mWaterfallView.setPullLoadEnable(true);
				// 设置适配器
				mAdapter = new ConvertViewAdapter<Picture>( getLayoutInflater(savedInstanceState),this);
				mWaterfallView.setAdapter(mAdapter);

			getList(false);
	
	}
	/**
	 * Works like the profile tab's sizing, but subtracts 10 more pixels and leaves the width as
	 * WRAP_CONTENT. Example: 1920 - 150 - 120 - 10 = 1640 px. pubu_linear's parent must give it
	 * RelativeLayout.LayoutParams.
	 */
	private void setHight(View view) {
		//获取屏幕高和宽
		DisplayMetrics dm = new DisplayMetrics();  
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
	    int screenH = dm.heightPixels;
	    View mainPage=LayoutInflater.from(getActivity()).inflate(R.layout.activity_new_main_page, null);
	    LinearLayout ll=(LinearLayout)mainPage.findViewById(R.id.top);
	    int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		ll.measure(w, h);
		int height = ll.getMeasuredHeight();
		RelativeLayout pulinear=(RelativeLayout)view.findViewById(R.id.pubu_linear);
        RelativeLayout.LayoutParams linearParams = (android.widget.RelativeLayout.LayoutParams) pulinear.getLayoutParams(); //取控件当前的布局参数
        
        RelativeLayout gerentop=(RelativeLayout)getActivity().findViewById(R.id.toptop);
		gerentop.measure(w, h);
		int gerentoph = gerentop.getMeasuredHeight();
        
        linearParams.height=screenH-height-gerentoph-10;
        linearParams.width=LinearLayout.LayoutParams.WRAP_CONTENT;
        pulinear.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
	}

	@Override
	public void onClick(View v) {
	}
	
	@Override
	public void onRefresh() {
		super.onRefresh();
		// Resetting page to 1 makes the handler replace the list and reread totalpage, which also
		// turns loading more back on when there are at least 2 pages.
		page=1;
		getList(false);
	}
	@Override
	public void onLoadMore() {
		super.onLoadMore();
		// page is advanced before the check and goes back when it fails, so it stays at the last
		// page loaded until onRefresh resets it to 1.
		page=page+1;
		// Example: with totalpage 3 and page 3, page becomes 4, which is more than 3, so it drops
		// back to 3 and loading more is turned off.
		if(page<=totalpage){
			//可以下一页了	
			getList(false);
		}else{
			page=page-1;
			mWaterfallView.setPullLoadEnable(false);
		}
	}
	private void getList(boolean isloading) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Each request asks for type 2 photos for the shop given in the USER_TYPE extra, with a
		// page size of 10.
		nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(2)));// 类型
		nameValuePairs
				.add(new BasicNameValuePair("shopid", String.valueOf(getActivity().getIntent().getExtras().getString("USER_TYPE"))));
		nameValuePairs.add(new BasicNameValuePair("pageno", String.valueOf(page)));
		nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
		Log.i("page", page+"");
		HttpUtil_GetAsytask task = new HttpUtil_GetAsytask(getActivity(), nameValuePairs,
				"http://api.example/index.php?module=api&action=home&cmd=photolist",
				isloading, tupianHandler);
		task.execute();
	}
	Handler tupianHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				Object obj = msg.obj;
				if (obj == null) {
					setToast(getResources().getString(R.string.toast_net));
					// A failed later page is asked for again by the next pull.
					if (page > 1) {
						page=page-1;
					}
					mWaterfallView.stopRefresh();
					mWaterfallView.stopLoadMore();
					break;
				}
				// With only one page in total, any response is handled as page 1, so it replaces
				// the list instead of being appended.
				if (totalpage == 1) {
					page = 1;
				}
				if (page == 1) {
					try {
						// If parsing fails, totalpage keeps its old value. On the first load that
						// is 0, so loading more is turned off below.
						totalpage = new JSONObject(obj.toString())
								.getInt("totalpage");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if ( totalpage < 2) {
						// HaveLine is cleared together with the load-more flag when there is a
						// single page, and set again when there are more.
						mWaterfallView.setPullLoadEnable(false);
						mWaterfallView.HaveLine=false;
					} else{
						mWaterfallView.setPullLoadEnable(true);
						mWaterfallView.HaveLine=true;
					}
					// Page 1 replaces itemlist; later pages are appended to it through the adapter.
					itemlist = JsonParse.parseMainPic(obj.toString());
					mAdapter.update(itemlist);
					mAdapter.notifyDataSetChanged();
					mWaterfallView.stopRefresh();
				} else {

					mAdapter.add(JsonParse.parseMainPic(obj.toString()));
					mAdapter.notifyDataSetChanged();
					mWaterfallView.stopLoadMore();
				}
				break;
			}
		};
	};
	@Override
	public void bindView(View itemView, final int position, final Picture picture) {
		TextView textusername = (TextView) itemView.findViewById(R.id.picuser);
		TextView picText = (TextView) itemView.findViewById(R.id.picText);
		String text="<font color=\"#7c7c7c\">发布";
		textusername.setText(Html.fromHtml(String.valueOf(picture.getAuthor())+text));
		picText.setText(String.valueOf(picture.getDesc()));	
		LinearLayout ll=(LinearLayout)itemView.findViewById(R.id.llImgsrc);	
		//获取屏幕高和宽
		DisplayMetrics dm = new DisplayMetrics();  
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll.getLayoutParams(); //取控件当前的布局参数
		// The row width is half the screen, and its height keeps the photo's height-to-width
		// ratio. Example: screenW 1080 and an 800x600 photo give 540 * (600 / 800) = 405 px.
		linearParams.height=(int)((screenW/2)*(Double.valueOf(picture.getHight())/Double.valueOf(picture.getWidth())));
		linearParams.width=screenW/2;
		HairInWidthImageView iv=new HairInWidthImageView(getActivity(),Double.valueOf(picture.getWidth()),Double.valueOf(picture.getHight()));
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ll.setLayoutParams(linearParams);
		// Rows can be handed back for reuse, so the previous image view is removed before a new
		// one is added; otherwise they would pile up in llImgsrc.
		ll.removeAllViews();
		ll.addView(iv,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		ImageView Useriv=(ImageView)itemView.findViewById(R.id.image);
		// 将请求的url地址设置成tag
		iv.setTag(picture.getSrc());
		imageLoader.displayImage(picture.getAvatar(), Useriv, optionsImage);
		// Every "-200" in the photo URL is replaced with "-" plus half the screen width, for
		// example "-540" on a 1080 px screen.
		imageLoader.displayImage(picture.getSrc().replace("-200", "-"+(screenW/2)), iv, options);
		
		ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is attached only to llImgsrc, so this id check always passes here.
				if (v.getId()==R.id.llImgsrc) {
					Intent intent = new Intent(getActivity(), ImageInfo.class);
					// Passes itemlist, every page loaded so far, with the tapped row position.
					intent.putExtra("imagelist", (Serializable) itemlist);
					intent.putExtra("picInt", position);
					((OtherWeiShangPuActivity) getActivity()).setKeepActivity(true);
					startActivity(intent);
				}
			}
		});

		iv.invalidate();
	}
	@Override
	public View newView(LayoutInflater layoutInflater, Picture picture) {
		// Rows are inflated without a parent; bindView sets the photo container's size itself.
		return layoutInflater.inflate(R.layout.pic_item, null);
	}
	@Override
	public void releaseView(View itemView, Picture object) {
	}
}
