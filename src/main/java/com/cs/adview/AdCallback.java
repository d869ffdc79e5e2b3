package com.cs.adview;

/**
 * What an ad reports its loading to.
 */
public interface AdCallback {
}
