package com.torremex.tlw.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torremex.tlw.getpicmainview.R;

/** 圆角ImageView, 圆角大小取自布局的roundWidth/roundHeight */
public class RoundAngleImageView extends ImageView {
	private float roundWidth;
	private float roundHeight;
	private Path path = new Path();

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
		roundWidth = a.getDimension(R.styleable.RoundAngleImageView_roundWidth, 0);
		roundHeight = a.getDimension(R.styleable.RoundAngleImageView_roundHeight, 0);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		path.reset();
		path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), roundWidth, roundHeight, Path.Direction.CW);
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
}
