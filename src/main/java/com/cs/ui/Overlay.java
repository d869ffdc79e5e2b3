package com.cs.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * A bitmap drawn fitted into a rect, against the rect's left or right and top or bottom edge; a
 * null bitmap draws nothing. contains tells whether a point lies where it was last drawn.
 */
public class Overlay {
	private Bitmap bitmap;
	private boolean alignLeft = true;
	private boolean alignUp = true;
	/**
	 * Emptied at the start of each draw, so contains is false after a skipped draw.
	 */
	private final Rect drawn = new Rect();

	public Overlay(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setAlignLeft(boolean left) {
		alignLeft = left;
	}

	public void setAlignUp(boolean up) {
		alignUp = up;
	}

	public int getWidth() {
		return bitmap != null ? bitmap.getWidth() : 0;
	}

	public int getHeight() {
		return bitmap != null ? bitmap.getHeight() : 0;
	}

	public boolean contains(float x, float y) {
		return drawn.contains((int) x, (int) y);
	}

	public void draw(Canvas canvas, Rect rect) {
		drawn.setEmpty();
		if (canvas == null || bitmap == null || rect.isEmpty()) {
			return;
		}
		// Fits the whole bitmap: 200x100 into 100x100 gives scale 0.5, so it is drawn at 100x50.
		float scale = Math.min(rect.width() / (float) getWidth(), rect.height() / (float) getHeight());
		int w = Math.round(getWidth() * scale);
		int h = Math.round(getHeight() * scale);
		// The bitmap is set against the right or bottom edge by subtracting its scaled size from
		// that edge.
		int left = alignLeft ? rect.left : rect.right - w;
		int top = alignUp ? rect.top : rect.bottom - h;
		drawn.set(left, top, left + w, top + h);
		canvas.drawBitmap(bitmap, null, drawn, null);
	}
}
