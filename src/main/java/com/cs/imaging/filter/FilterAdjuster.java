package com.cs.imaging.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Sets a filter from a percentage: -100 to 100 spans the brightness filter's range, -1 to 1,
 * with 0 leaving the picture as it is.
 */
public class FilterAdjuster {
	private final GPUImageFilter filter;

	public FilterAdjuster(GPUImageFilter filter) {
		this.filter = filter;
	}

	public void adjust(int percentage) {
		// Any other filter is left as it is.
		if (filter instanceof GPUImageBrightnessFilter) {
			// 40 gives 0.4 and 150 is clamped to 1. -250 is clamped to -1.
			float brightness = Math.max(-1f, Math.min(1f, percentage / 100f));
			((GPUImageBrightnessFilter) filter).setBrightness(brightness);
		}
	}
}
