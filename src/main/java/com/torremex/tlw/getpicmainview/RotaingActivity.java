/*
 * Lets the user rotate an image in 90-degree steps and crop it, then writes the result back over
 * the source file. The path comes from the launching intent's pic_path extra and is kept in saved
 * instance state. The image is decoded for the screen size and shown in a CropImageView. A
 * CropImage built on that view handles the rotation and crop. On confirm the crop is saved as
 * JPEG, and the result code depends on the roate_type extra.
 */
package com.torremex.tlw.getpicmainview;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.torremex.tlw.photo.CropImage;
import com.torremex.tlw.photo.CropImageView;
import com.torremex.tlw.util.PictureUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片
 */
public class RotaingActivity extends ZiActivity {
	private Button roate_leftBut;
	private Button roate_rightBut;
	private Button roate_confrimBut;
	private Button roate_cancelBut;
	private Bitmap roate_bitmap;
	private String pic_url;
	private CropImageView roate_image;
	private Matrix matrix;
	private int myWidth,myHeight;
	private Bitmap my_bitmap;
	private float du;
	private CropImage mCropImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rotaing);
		if (savedInstanceState!=null) {
			pic_url=savedInstanceState.getString("pic_url");
		}
		init();
	}


	private void init() {
		roate_cancelBut = (Button)findViewById(R.id.roate_cancel);
		roate_confrimBut = (Button)findViewById(R.id.roate_confirm);
		roate_leftBut = (Button)findViewById(R.id.roate_left);
		roate_rightBut = (Button)findViewById(R.id.roate_right);
		roate_image = (CropImageView)findViewById(R.id.roate_image);
		matrix = new Matrix();
		pic_url = getIntent().getExtras().getString("pic_path");
		// 得到屏幕的信息
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int w = metrics.widthPixels;
		int h = metrics.heightPixels;
		// The screen size is passed to createBitmap. A null result surfaces as the
		// NullPointerException from getWidth below, which shows a toast and closes the screen
		// before any listener is set.
		roate_bitmap = PictureUtil.createBitmap(pic_url,w,h);
		Log.i("roate_bitmap_url", pic_url+"map_width:");
		try{
		myWidth = roate_bitmap.getWidth();
		myHeight = roate_bitmap.getHeight();
		}catch(NullPointerException e){
			setToast("选择图片错误,请重试..", RotaingActivity.this);
			this.finish();
			return;
		}
		resetImageView(roate_bitmap);
		my_bitmap = roate_bitmap;
		roate_cancelBut.setOnClickListener(this);
		roate_confrimBut.setOnClickListener(this);
		roate_leftBut.setOnClickListener(this);
		roate_rightBut.setOnClickListener(this);
	}

	/**
	 * Builds a new CropImage on the view and starts the crop. rotateImg and confirm need
	 * mCropImage, so this must run before any button can be pressed.
	 */
	private void resetImageView(Bitmap b) {
    	roate_image.clear();
		roate_image.setImageBitmap(b);
		roate_image.setImageBitmapResetBase(b, true);
    	mCropImage = new CropImage(this, roate_image, handler);
    	mCropImage.crop(b);
    }
	public static final int SHOW_PROGRESS = 0;
	public static final int REMOVE_PROGRESS = 1;
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
            case SHOW_PROGRESS:{
            	
            }
                break;
            case REMOVE_PROGRESS:{
            	
            }
                break;
            }
		}
		
	};
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the path across recreation of the activity.
		outState.putString("pic_url", pic_url);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.roate_cancel:
			this.finish();
			break;
		case R.id.roate_left:
			rotateImg(-90f);
			break;
		case R.id.roate_right:
			rotateImg(90f);
			break;
		case R.id.roate_confirm:
			try {
				// Overwrites the source file with the cropped bitmap at JPEG quality 60.
				FileOutputStream out = new FileOutputStream(new File(pic_url));
				mCropImage.cropAndSave().compress(Bitmap.CompressFormat.JPEG, 60, out);
				out.close();
				// The intent must carry roate_type. GETPHOTO maps to REQUEST_ROATE_GETPHOTO_DONE
				// and anything else to REQUEST_ROATE_TAKEPHOTO_DONE; no data intent is set.
				if (getIntent().getExtras().getString("roate_type").equals("GETPHOTO")) {
					RotaingActivity.this.setResult(MainPage.REQUEST_ROATE_GETPHOTO_DONE);
				}else {
					RotaingActivity.this.setResult(MainPage.REQUEST_ROATE_TAKEPHOTO_DONE);
				}
				
				this.finish();
			} catch (IOException e) {
				e.printStackTrace();
				// The file cannot be written: no result, the user may try again or cancel.
				setToast("选择图片错误,请重试..", RotaingActivity.this);
			}
			break;
		}
	}


	private void rotateImg(float degrees) {
		// du is the absolute angle passed to startRotate. For example, starting from 0, right
		// turns give 90, 180, 270, 360, and the next one resets to 90; left turns count down the
		// same way to -360.
		if (du>=360||du<=-360) {
			du=degrees;
		}else {
			du+=degrees;
		}
		Matrix matrix = new Matrix(); 
		matrix.postRotate(du); 
		mCropImage.startRotate(du);
	}

	private Bitmap rotaingImageView(int angle2) {
		// 旋转图片 动作
		matrix.postRotate(angle2);
		System.out.println("angle2=" + angle2);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(roate_bitmap, 0, 0, myWidth, myHeight, matrix, false);
		Drawable drawable = new BitmapDrawable(resizedBitmap);
		// 将图片显示到ImageView中
		roate_image.setBackgroundDrawable(drawable);
		return resizedBitmap;
	}

	
}
