/*
 * Shows one picture from a list passed in the intent, fetched at a size matched to the screen
 * width, and lets the user go back or save it. init reads the list and index from the extras,
 * wires both buttons to onClick, and starts the load through the shared ImageLoader. The load
 * listener shows a progress dialog when loading starts and dismisses it when loading completes, is
 * cancelled or fails. The save button runs a savePic task that downloads the same rewritten URL
 * under an id-based name and then adds that file to the gallery.
 */
package com.torremex.tlw.getpicmainview;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.torremex.tlw.async.AsyncImageLoader;
import com.torremex.tlw.model.Picture;
import com.torremex.tlw.util.CustomProgressDialog;
import com.torremex.tlw.util.PictureUtil;
import com.torremex.tlw.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class SimplePicActivity extends ZiActivity {
	
	private Button backBut;
	private Button saveBut;
	private String pic_Src;
	/**
	 * Index into imageUrls of the picture to show and save; it is 0 when the "picInt" extra is
	 * absent.
	 */
	private int pagerPosition;
	private ImageView picImageview;
	private List<Picture> imageUrls; 
	/**
	 * Set only in onLoadingStarted, so it is null until a load starts, which is why the other
	 * callbacks check it before dismissing.
	 */
	private CustomProgressDialog progressDlg;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_pic);
		init();
	}
	
	private void init() {
		Bundle bundle = getIntent().getExtras();
		
		// Unchecked cast: the caller must pass a serializable List of Picture under "imagelist",
		// because both the display call and the save index into it.
		imageUrls = (List<Picture>) getIntent().getSerializableExtra("imagelist");
				
		pagerPosition = bundle.getInt("picInt", 0);
		
		pic_Src       = bundle.getString("picsrc");
		picImageview  = (ImageView) findViewById(R.id.iv_photo);
		backBut       = (Button)findViewById(R.id.backbut);
		saveBut       = (Button)findViewById(R.id.savebut);
		backBut.setOnClickListener(this);
		saveBut.setOnClickListener(this);
		
		// RGB_565 uses 2 bytes per pixel instead of 4, EXACTLY_STRETCHED scales the bitmap to the
		// view, and resetViewBeforeLoading clears the old image first.
		options=new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_error)
				.resetViewBeforeLoading(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
		// For example, with width 1080 a src ending in "-200.jpg" becomes "-1080.jpg"; replace
		// rewrites every "-200" in the string.
		int width  = Utils.getWidth(this);
		
		// Load the full-width variant of the picture instead of the 200px thumbnail
		imageLoader.displayImage(imageUrls.get(pagerPosition).getSrc().replace("-200", "-"+width), picImageview,options,new SimpleImageLoadingListener(){
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				super.onLoadingStarted(imageUri, view);
				progressDlg = CustomProgressDialog.createDialog(SimplePicActivity.this);
				progressDlg.setCancelable(true);
				progressDlg.show();
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				if (progressDlg != null) {
					progressDlg.dismiss();
				}
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				super.onLoadingCancelled(imageUri, view);
				if (progressDlg != null) {
					progressDlg.dismiss();
				}
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				super.onLoadingFailed(imageUri, view, failReason);
				if (progressDlg != null) {
					progressDlg.dismiss();
				}
				setToast("加载图片失败..", SimplePicActivity.this);
			}
		});
	}
    
	@Override
	public void onClick(View v) {

		super.onClick(v);
		switch (v.getId()) {
		case R.id.backbut:
			finish();
			break;
		case R.id.savebut:
			int width  = Utils.getWidth(this);
			// Same URL rewrite as the displayed image, so the saved file matches what is shown.
			// "down" is the flag that lets the task report a saved picture as success.
			new savePic().execute(new String[]{imageUrls.get(pagerPosition).getSrc().replace("-200", "-"+width),"down"});
			break;
		default:
			break;
		}
	}
	
	/**
	 * Has its own progressDlg, apart from the display listener's, so a load that ends meanwhile
	 * does not dismiss it. It is not cancelable so the user waits for the save to finish.
	 */
	class savePic extends AsyncTask<String, Void, Boolean>{
		private CustomProgressDialog progressDlg;
		
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			progressDlg = CustomProgressDialog.createDialog(SimplePicActivity.this);
			progressDlg.setCancelable(false);
			progressDlg.show();
		}
		
		@Override
		protected Boolean doInBackground(String... params) {
			// Runs off the UI thread; the file name comes from the picture id, so id 42 gives
			// "42.jpg".
			boolean saved = AsyncImageLoader.getInstance().SaveImage(params[0], imageUrls.get(pagerPosition).getId()+".jpg");
			// True when the picture was saved and the second argument equals "down".
			return saved && params[1].equals("down");
		}
		
		@Override
		protected void onPostExecute(Boolean result) {

			super.onPostExecute(result);
			if (result) {
				setToast("保存图片成功在sdcard/tuoo/cache下", SimplePicActivity.this);
				// The gallery is given the external storage root plus "/TUOO/" and the same
				// id-based name passed to SaveImage.
				String path = Environment.getExternalStorageDirectory().getPath()+"/TUOO/";
				PictureUtil.galleryAddPic(SimplePicActivity.this,path+imageUrls.get(pagerPosition).getId()+".jpg");
			} else {
				// Any false result, a failed save included, shows the network error string from
				// resources.
				setToast(getResources().getString(R.string.toast_net), SimplePicActivity.this);
			}
			if (progressDlg != null) {
				progressDlg.dismiss();
			}
		}
	}
}
