package com.cs.ui;

/**
 * The state a controller keeps for its activity.
 */
public interface ActivityDelegate {
}
