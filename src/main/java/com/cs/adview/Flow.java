/*
 * Callbacks that pass ad events up a chain of flows.
 */
package com.cs.adview;

public interface Flow {
	void notifyParent(Flow parent);

	void advance();

	void onShown();
}
