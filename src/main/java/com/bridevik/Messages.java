/*
 * Looks up UI text by key in the messages bundle, which is loaded once, when the class loads, for
 * the default locale.
 */
package com.bridevik;

import java.util.*;

public class Messages 
{
	private static final String BUNDLE_NAME = "com.bridevik.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch( MissingResourceException e ) {
			// A missing key comes back marked rather than throwing, e.g. "!OK!" for "OK".
			return '!' + key + '!';
		}
	}
}
