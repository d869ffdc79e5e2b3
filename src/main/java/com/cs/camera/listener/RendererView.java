/*
 * A GLSurfaceView that forwards surface changes to a RenderTarget and removes itself from its
 * stored holder's callbacks when the surface is destroyed.
 */
package com.cs.camera.listener;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

public class RendererView extends GLSurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder holder;
	private RenderTarget renderer;

	protected RendererView() {
		super(null);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		super.surfaceCreated(holder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		super.surfaceDestroyed(holder);
		if (this.holder != null) {
			this.holder.removeCallback(this);
		}
	}

	/**
	 * Passes the changed surface holder on to the renderer
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		super.surfaceChanged(holder, format, width, height);
		// Nothing is forwarded unless a stored holder with a surface and a renderer both exist.
		if (this.holder == null || this.holder.getSurface() == null)
			return;
		if (renderer == null)
			return;
		SurfaceHolder usingHolder = holder;
		// Falls back to the stored holder when the callback passes null.
		if (usingHolder == null) {
			usingHolder = this.holder;
		}
		renderer.setSurface(usingHolder);
	}
}
