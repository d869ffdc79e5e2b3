/*
 * Rotates through an ordered list of pages, each optionally paired with a Flow that reports its
 * events. Only the page at index is started and shown. A child flow's advance() moves index to the
 * next page, wrapping around, and passes the advance on to the parent, throttled once every page
 * has had a turn. onShown goes straight to the parent. Pages and flows share positions, so a null
 * flow keeps the two lists aligned.
 */
package com.cs.adview;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class Carousel implements Page, Flow {
	protected static boolean initialized = false;
	protected Activity activity;
	protected List<Object> tags = null;
	protected List<Flow> children = null;
	protected List<Page> pages = null;
	protected List<Flow> flows = null;
	/**
	 * Position of the current page in both pages and flows.
	 */
	protected int index = 0;
	protected int slot = 0;
	protected Flow parent = null;
	private long lastSwitchTime = 0;
	private int switchCount = 0;

	public Carousel(Activity activity, Flow parent) {
		this.activity = activity;
		this.parent = parent;
		pages = new ArrayList<Page>();
		flows = new ArrayList<Flow>();
		tags = new ArrayList<Object>();
		children = new ArrayList<Flow>();
	}

	public void addPage(Page page, Flow flow) {
		pages.add(page);
		flows.add(flow);
		if (flow != null) {
			page.attach(flow);
		}
	}

	/**
	 * Returns null past the end of flows instead of throwing.
	 */
	public Flow getFlow(int position) {
		return position < flows.size() ? flows.get(position) : null;
	}

	@Override
	public void setOption(String key, Object value) {
	}

	@Override
	public void start() {
		if (pages.size() > 0) {
			pages.get(index).start();
		}
	}

	@Override
	public void attach(Flow flow) {
		for (int i = 0; i < pages.size(); ++i) {
			Page p = pages.get(i);
			Flow child = getFlow(i);
			if (child != null) {
				p.attach(child);
				child.notifyParent(this);
			}
		}
	}

	@Override
	public View getView() {
		return pages.size() > 0 ? pages.get(index).getView() : null;
	}

	@Override
	public void onShown() {
		if (parent != null) {
			parent.onShown();
		}
	}

	@Override
	public void advance() {
		// Needs at least one page: with none, the modulo throws ArithmeticException. With 3 pages,
		// index 2 wraps to 0.
		index += 1;
		index = index % pages.size();

		// Once every page had its turn, the parent is advanced at most every 30 seconds
		if (switchCount >= pages.size()) {
			if (System.currentTimeMillis() - lastSwitchTime > 30000) {
				switchCount = 0;
				lastSwitchTime = System.currentTimeMillis();
				if (parent != null) {
					parent.advance();
				}
			}
		} else {
			if (parent != null) {
				parent.advance();
			}
			lastSwitchTime = System.currentTimeMillis();
		}
		// Example with 3 pages: the first three calls forward at once. The fourth forwards only if
		// more than 30 s have passed, and it resets the count to 0 before this increment makes it
		// 1, so the next two calls forward freely.
		switchCount += 1;
	}

	@Override
	public void notifyParent(Flow listener) {
		// Only the flow at the current index is re-pointed; a null flow at that index is skipped.
		if (getFlow(index) != null) {
			flows.get(index).notifyParent(listener);
		}
		if (parent != null) {
			parent.notifyParent(listener);
		}
	}
}
