/*
 * LinearLayout that clips its children's drawing to rounded corners, each with its own radius from
 * XML attributes and a shared default radius as fallback. dispatchDraw draws the children into an
 * offscreen layer, erases a corner-shaped piece at each corner with a DST_OUT paint, and restores
 * the layer onto the canvas. Without attributes every radius stays zero and no corner is cut.
 */
package com.valrizo.webappframe.frame.ui.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.valrizo.webappframe.R;

/**
 * 可显示圆角的LinearLayout
 */
public class RoundAngleLinearLayout extends LinearLayout {

	/**
	 * Radii are in pixels from getDimension; any corner whose radius is not above zero stays
	 * square.
	 */
	private float topLeftRadius;
	private float topRightRadius;
	private float bottomLeftRadius;
	private float bottomRightRadius;
	private Paint cornerPaint;
	private Paint layerPaint;

	
	public RoundAngleLinearLayout(Context context){
		this(context, null);
	}
	
	public RoundAngleLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundAngleLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		// Each corner attribute that is absent takes this fallback, which is itself zero when
		// unset.
		float defaultRadius = 0;
		if (null != attrs) {
			TypedArray attributes = context.obtainStyledAttributes(attrs,
					R.styleable.RoundAngleLinearLayout);
			defaultRadius = attributes.getDimension(
					R.styleable.RoundAngleLinearLayout_defaultRadius, 0);
			topLeftRadius = attributes.getDimension(
					R.styleable.RoundAngleLinearLayout_topLeftRadius,
					defaultRadius);
			topRightRadius = attributes.getDimension(
					R.styleable.RoundAngleLinearLayout_topRightRadius,
					defaultRadius);
			bottomLeftRadius = attributes.getDimension(
					R.styleable.RoundAngleLinearLayout_bottomLeftRadius,
					defaultRadius);
			bottomRightRadius = attributes.getDimension(
					R.styleable.RoundAngleLinearLayout_bottomRightRadius,
					defaultRadius);
			attributes.recycle();
		}

		cornerPaint = new Paint();
		cornerPaint.setColor(Color.WHITE);
		cornerPaint.setAntiAlias(true);
		cornerPaint.setStyle(Paint.Style.FILL);
		// DST_OUT keeps existing pixels only where this paint is transparent, so filling a shape
		// with it erases that shape; white only supplies full opacity.
		cornerPaint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.DST_OUT));
		
		layerPaint = new Paint();
		layerPaint.setXfermode(null);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// 开始
		RectF saveRect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
		// The offscreen layer lets the erasing paint clear only the children's pixels and not what
		// the parent drew beneath; restore composites the layer back.
		canvas.saveLayer(saveRect, layerPaint, Canvas.ALL_SAVE_FLAG);
		// 父类Draw
		super.dispatchDraw(canvas);
		// 绘制圆角遮罩
		drawTopLeftCorner(canvas);
		drawTopRightCorner(canvas);
		drawBottomLeftCorner(canvas);
		drawBottomRightCorner(canvas);

		// 结束
		canvas.restore();
	}

	private void drawTopLeftCorner(Canvas canvas) {
		if (topLeftRadius > 0.0f) {
			Path path = new Path();
			// For radius 10 the path runs (0,10), (0,0), (10,0), then arcs from the top of the
			// 20×20 oval counterclockwise back to (0,10), enclosing the piece outside the curve.
			path.moveTo(0,  topLeftRadius);
			path.lineTo(0, 0);
			path.lineTo(topLeftRadius, 0);
			path.arcTo(new RectF(0, 0,  topLeftRadius * 2,  topLeftRadius * 2), -90,
					-90);
			path.close();
			canvas.drawPath(path, cornerPaint);
		}
	}

	private void drawTopRightCorner(Canvas canvas) {
		if (topRightRadius > 0.0f) {
			int width = getWidth();
			Path path = new Path();
			path.moveTo(width -  topRightRadius, 0);
			path.lineTo(width, 0);
			path.lineTo(width,  topRightRadius);
			path.arcTo(new RectF(width -  topRightRadius * 2, 0,
					 width, topRightRadius * 2), 0, -90);
			path.close();
			canvas.drawPath(path, cornerPaint);
		}
	}

	private void drawBottomLeftCorner(Canvas canvas) {
		if (bottomLeftRadius > 0.0f) {
			int height = getHeight();
			Path path = new Path();
			path.moveTo(0, height - bottomLeftRadius);
			path.lineTo(0, height);
			path.lineTo(bottomLeftRadius, height);
			path.arcTo(new RectF(0, height - bottomLeftRadius * 2,
					bottomLeftRadius * 2, height), 90, 90);
			path.close();
			canvas.drawPath(path, cornerPaint);
		}
	}

	private void drawBottomRightCorner(Canvas canvas) {
		if (bottomRightRadius > 0.0f) {
			
			int height = getHeight();
			int width = getWidth();
			Path path = new Path();
			path.moveTo(width - bottomRightRadius, height);
			path.lineTo(width, height);
			path.lineTo(width, height - bottomRightRadius);
			path.arcTo(new RectF(width - bottomRightRadius * 2, height
					- bottomRightRadius * 2, width, height), 0, 90);
			path.close();
			canvas.drawPath(path, cornerPaint);
		}
	}
}
