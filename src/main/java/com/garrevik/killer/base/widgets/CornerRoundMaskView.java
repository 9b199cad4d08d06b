/*
 * A view that paints a solid colour over its whole area except a rounded rectangle matching its
 * bounds. This leaves coloured corners that frame whatever sits beneath it. The colour and radius
 * can be changed after construction, and each change redraws the view.
 */
package com.garrevik.killer.base.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CornerRoundMaskView extends View {
	private int mColor;
	private Paint mMaskPaint;
	private Path mMaskPath;
	private float mRadius;

	public CornerRoundMaskView(Context context) {
		this(context, null);
	}

	public CornerRoundMaskView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CornerRoundMaskView(Context context, AttributeSet attrs, int
		defStyleAttr) {
		super(context, attrs, defStyleAttr);

		setColorAndRadius(Color.parseColor("#ff00ff"), 40f);

		// Software layer, so the XOR blend in onDraw is done by the software renderer.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	/**
	 * 用于Java代码中，设置背景颜色和圆角大小
	 *
	 * @param color
	 */
	public void setColorAndRadius(int color, float radius) {
		// The radius is in pixels. Callers holding a dp value scale it by density first.
		mColor = color;
		mRadius = radius;

		mMaskPath = new Path();

		mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mMaskPaint.setColor(mColor);
		//设置底色为透明
		setBackgroundColor(Color.TRANSPARENT);

		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mMaskPaint != null && mMaskPath != null) {
			int savecount = canvas.save();
			// The colour covers the whole canvas first. XOR-drawing the opaque rounded rectangle
			// on top then clears it where both overlap, so only the corners stay coloured.
			canvas.drawColor(mColor);
			// Measured size, so the cut-out tracks the layout size given by the parent.
			RectF borderRect = new RectF (0, 0, getMeasuredWidth(), getMeasuredHeight());
			mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
			canvas.drawRoundRect(borderRect, mRadius, mRadius, mMaskPaint);
			canvas.restoreToCount(savecount);
		}
	}
}
