/*
 * A startable, displayable ad unit that reports to a Flow.
 */
package com.cs.adview;

import android.view.View;

public interface Page {
	void setOption(String key, Object value);

	void start();

	void attach(Flow parent);

	View getView();
}
