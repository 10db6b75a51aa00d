package com.torremex.tlw.widget;

import android.content.Context;
import android.widget.ImageView;

/** 按setImageWidth/setImageHeight给出的宽高比测量高度的ImageView */
public class ScaleImageView extends ImageView {
	private int imageWidth;
	private int imageHeight;

	public ScaleImageView(Context context) {
		super(context);
	}

	public void setImageWidth(int w) {
		this.imageWidth = w;
	}

	public void setImageHeight(int h) {
		this.imageHeight = h;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, width * imageHeight / imageWidth);
	}
}
