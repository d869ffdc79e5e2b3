package com.cs.camera.view;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import com.cs.ui.ViewCallbacks;

/**
 * Callbacks from the zoom controls: seek bar changes, closing, capturing and setting the bitmap.
 */
public interface ZoomCallbacks extends ViewCallbacks {
	public void onSeekChanged(SeekBar seek, int progress);

	public void onSeekStopped(SeekBar seek, int progress);

	public void close();

	public void capture();

	public void setBitmap(Bitmap bitmap);
}
