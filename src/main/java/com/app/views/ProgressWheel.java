/*
 * Draws a stroked arc that either covers a fixed fraction of the circle or, after spin(), shows a
 * three-quarter arc turning at spinSpeed turns a second. Each spinning draw schedules the next
 * one.
 */
package com.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class ProgressWheel extends View {
	private final Paint barPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds=new RectF();
	private float spinSpeed;// turns a second
	private float progress;// part of the circle the bar covers while still, 0 to 1
	private float angle;
	private boolean spinning;
	private long lastDraw;
	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(4*getResources().getDisplayMetrics().density);
	}
	public void setSpinSpeed(float spinSpeed) {
		this.spinSpeed=spinSpeed;
	}
	public void setProgress(float progress) {
		this.progress=progress;
		invalidate();
	}
	public void setBarColor(int color) {
		barPaint.setColor(color);
		invalidate();
	}
	public void spin() {
		spinning=true;
		lastDraw=SystemClock.uptimeMillis();
		invalidate();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is centred on the oval's edge, so insetting by its width keeps the whole
		// stroke inside the view.
		float inset=barPaint.getStrokeWidth();
		bounds.set(inset, inset, getWidth()-inset, getHeight()-inset);
		if(spinning){
			long now=SystemClock.uptimeMillis();
			// Advancing by elapsed time keeps the speed independent of frame rate: at 0.5 turns a
			// second, 40 ms adds 7.2 degrees.
			angle=(angle+(now-lastDraw)*spinSpeed*360/1000f)%360;
			lastDraw=now;
			invalidate();
		}
		// Subtracting 90 starts the arc at twelve o'clock.
		canvas.drawArc(bounds, angle-90, spinning?270:progress*360, false, barPaint);
	}
}
