package com.torremex.tlw.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;

import com.torremex.tlw.getpicmainview.RotaingActivity;

/**
 * 旋转并裁剪图片, 裁剪区域为整张(旋转后的)图片
 */
public class CropImage {
	private CropImageView mImageView;
	private Handler mHandler;
	private Bitmap mBitmap;
	private Bitmap mCropped;

	public CropImage(Context context, CropImageView imageView, Handler handler) {
		mImageView = imageView;
		mHandler = handler;
	}

	public void crop(Bitmap bitmap) {
		mBitmap = bitmap;
		mCropped = bitmap;
	}

	/** degrees为相对原图的角度 */
	public void startRotate(float degrees) {
		mHandler.sendEmptyMessage(RotaingActivity.SHOW_PROGRESS);
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		mCropped = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
		mImageView.setImageBitmapResetBase(mCropped, true);
		mHandler.sendEmptyMessage(RotaingActivity.REMOVE_PROGRESS);
	}

	public Bitmap cropAndSave() {
		return mCropped;
	}
}
