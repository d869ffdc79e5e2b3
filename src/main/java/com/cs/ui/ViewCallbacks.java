package com.cs.ui;

/**
 * What a view hands its events to.
 */
public interface ViewCallbacks {
}
