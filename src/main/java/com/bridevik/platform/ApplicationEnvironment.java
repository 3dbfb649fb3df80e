/*
 * Creates one shared UserPrefs lazily under a class lock, and reports the application's version
 * string.
 */
package com.bridevik.platform;

import com.bridevik.framework.utils.*;

public class ApplicationEnvironment 
{
	private static UserPrefs prefs = null;

	public static synchronized UserPrefs getUserPreferences() {
		if( prefs == null ) {
			prefs = new UserPrefs();
		}
		return prefs;
	}

	public static String getStrVersion() {
		return "1.0.0";
	}
}
