package com.torremex.tlw.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 裁剪、旋转时显示图片的View
 */
public class CropImageView extends ImageView {

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 清除显示的图片 */
	public void clear() {
		setImageDrawable(null);
	}

	/** 显示图片, resetBase为true时图片重新适应View大小 */
	public void setImageBitmapResetBase(Bitmap bitmap, boolean resetBase) {
		if (resetBase) {
			setScaleType(ScaleType.FIT_CENTER);
		}
		setImageBitmap(bitmap);
	}
}
