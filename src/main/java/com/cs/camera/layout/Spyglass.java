/*
 * A SurfaceView that draws stacked overlays and a zoom percentage, and opens a URL when its lens
 * overlay is tapped. onDraw paints the placeholder overlay, then the center image over the whole
 * view, then the lens overlay at lensTop, then the percentage text sized from the shorter side.
 * Most drawing state is static, so all instances share the overlays, rectangles, text paint and
 * bitmap, and each new instance replaces the shared rectangles and paint. setZoom and setImage
 * change state and ask for a redraw through postInvalidate, which may be called off the UI thread.
 */
package com.cs.camera.layout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.cs.errorlog.ErrorReporter;
import com.cs.ui.Overlay;
import com.cs.ui.ViewCallbacks;

public class Spyglass extends SurfaceView {
	protected static Overlay centerImage = null;
	protected static Overlay lensOverlay = null;
	protected static Overlay placeholderOverlay = null;
	private static Rect fullRect = null;
	private static Rect lensRect = null;
	private static Rect boundsRect = null;
	private static Paint textPaint = null;
	protected static Bitmap bitmap = null;
	protected static int frameCount = 0;
	private Paint labelPaint = null;
	protected String url = null;
	protected int lensTop = 0;
	protected ViewCallbacks listener = null;
	private Integer zoomPercent = 0;
	protected boolean showPercent = true;

	public Spyglass(Context context, ViewCallbacks l) {
		super(context);

		listener = l;
		// Starting the clock here means touches in the first 800 ms after construction are
		// ignored.
		lastTouchTime = System.currentTimeMillis();

		fullRect = new Rect();
		boundsRect = new Rect();
		lensRect = new Rect();
		textPaint = new Paint();

		labelPaint = new Paint();
		labelPaint.setARGB(255, 200, 0, 0);
		labelPaint.setTextSize(60);

		// A SurfaceView skips onDraw by default; this turns drawing on.
		setWillNotDraw(false);
		init();
	}

	private long lastTouchTime = 0;

	public void setEnableLeftup(boolean left) {
		if (lensOverlay != null) {
			lensOverlay.setAlignLeft(left);
			lensOverlay.setAlignUp(left);
		}
	}

	public void applyLeftUp(boolean left) {
	}

	public void setCenterImage(Integer resourceId) {
		// centerImage is static, so only the first call's resource is loaded, and later calls with
		// another id change nothing.
		if (centerImage == null) {
			centerImage = loadCenterOverlay(resourceId);
		}
		if (placeholderOverlay == null) {
			placeholderOverlay = new Overlay(null);
		}
	}

	public void init() {
	}

	public void setBmp(Bitmap bmp) {
		bitmap = bmp;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width;
		if (getWidth() < getHeight()) {
			width = getWidth();
		} else {
			width = getHeight();
		}

		// Example for a 480x800 portrait view: width is 480, padding 30, and textSize 53. y is 32,
		// then 85 after adding textSize. x is 240-60=180. At 800x480 landscape, x becomes 3*30=90.
		int padding = width / 16;
		int metricsY = width / 16;
		int y = width / 15;
		int x = width / 2 - padding * 2;
		int textSize = width / 9;
		y += textSize;
		textPaint.setTextSize(textSize);
		textPaint.setColor(Color.WHITE);

		if (getWidth() > getHeight()) {
			x = metricsY * 3;
		}

		fullRect.set(0, 0, getWidth(), getHeight());
		boundsRect.set(0, 0, getWidth(), getHeight());

		if (placeholderOverlay != null) {
			placeholderOverlay.draw(canvas, boundsRect);
		}
		if (centerImage != null) {
			centerImage.draw(canvas, fullRect);
		}

		if (lensRect != null && lensOverlay != null) {
			lensRect.set(0, lensTop, lensOverlay.getWidth(), lensTop
					+ lensOverlay.getHeight());
			lensOverlay.draw(canvas, lensRect);
		}

		if (canvas != null && showPercent) {
			canvas.drawText(zoomPercent.toString() + "%", x, y, textPaint);
		}
	}

	public void setZoom(Double percent) {
		if (percent != null) {
			// intValue truncates, so 99.9 shows as 99%. A null keeps the previous percentage but
			// still triggers a redraw.
			zoomPercent = percent.intValue();
		}
		postInvalidate();
	}

	protected Overlay loadCenterOverlay(Integer resourceId) {
		Bitmap bitmap = null;
		// A null id gives an Overlay with a null bitmap.
		if (resourceId != null) {
			bitmap = BitmapFactory.decodeResource(this.getResources(),
					resourceId);
		}
		return new Overlay(bitmap);
	}

	public void setImage(Bitmap bmp) {
		// Does nothing until setCenterImage has created the placeholder overlay.
		if (placeholderOverlay != null) {
			placeholderOverlay.setBitmap(bmp);
			postInvalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		try {
			// Ignore touches that follow the previous one within 800 ms
			if (lensOverlay != null
					&& (System.currentTimeMillis() - lastTouchTime) > 800) {
				lastTouchTime = System.currentTimeMillis();
				float x = e.getX();
				float y = e.getY();
				synchronized (getHolder()) {
					// Only a touch inside the lens overlay logs the URL and opens it with
					// ACTION_VIEW.
					if (lensOverlay.contains(x, y)) {
						ErrorReporter.reportMessage(getContext(),
								"Spyglass", url);
						getContext().startActivity(
								new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				}
			}
		} catch (Exception ex) {
			ErrorReporter.reportException(getContext(), ex, false);
		}

		// The event is always consumed, even when it is ignored or handling fails.
		return true;
	}
}
