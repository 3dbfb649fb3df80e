package com.bridevik.analytics;

import com.bridevik.platform.*;

/**
 * Stand-in for the analytics service: the event is logged, not sent.
 */
public class GoogleAnalytics 
{
	public static void GATrack(String event) {
		ApplicationHost.getInstance().getLogger().info("Analytics event (not sent): " + event);
	}
}
