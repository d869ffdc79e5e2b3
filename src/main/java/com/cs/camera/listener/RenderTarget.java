/*
 * Renderer contract: bind a surface, load content from a file, release.
 */
package com.cs.camera.listener;

import android.view.SurfaceHolder;

import java.io.File;

public interface RenderTarget {
	public void release();

	public void setSurface(SurfaceHolder holder);

	public void loadFile(File file);
}
