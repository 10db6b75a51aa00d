package com.torremex.tlw.widget;

import android.content.Context;
import android.widget.ImageView;

/** 宽度占满, 高度按图片的宽高比计算的ImageView */
public class HairInWidthImageView extends ImageView {
	private double picWidth;
	private double picHeight;

	public HairInWidthImageView(Context context, double width, double height) {
		super(context);
		this.picWidth = width;
		this.picHeight = height;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, (int) (width * picHeight / picWidth));
	}
}
