package com.rennolia.simpletext.util;

import android.content.Context;
import android.util.Log;

/**
 * Stands in for the analytics service, which is not part of this project: each page view is only
 * logged.
 */
public final class AnalyticsTracker {
	private static AnalyticsTracker instance;

	public static AnalyticsTracker getInstance(final Context context) {
		if (instance == null) {
			instance = new AnalyticsTracker();
		}
		return instance;
	}

	public void trackPageView(final String page) {
		Log.i("AnalyticsTracker", page);
	}
}
