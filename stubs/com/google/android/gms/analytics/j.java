// Stand-in for Google Play services' analytics exception parser, which no registry serves: the called members only.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.Collection;

public class j {

	/**
	 * Packages are ignored; Google's parser prefers a frame from them.
	 */
	public j(Context context, Collection<String> packages) {
	}

	/** The root cause's class, where it was thrown, and the thread. */
	public String a(String threadName, Throwable throwable) {
		Throwable cause = throwable;
		while (cause.getCause() != null) {
			cause = cause.getCause();
		}
		StringBuilder description = new StringBuilder(cause.getClass().getSimpleName());
		StackTraceElement[] trace = cause.getStackTrace();
		if (trace.length > 0) {
			description.append(" (@").append(trace[0].getClassName()).append(':')
					.append(trace[0].getMethodName()).append(':').append(trace[0].getLineNumber()).append(')');
		}
		return description.append(" {").append(threadName).append('}').toString();
	}
}
