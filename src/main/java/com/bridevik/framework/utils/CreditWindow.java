/*
 * A click-to-close splash window that shows the CREDITS_TEXT entry of the messages bundle for the
 * given language.
 */
package com.bridevik.framework.utils;

import java.awt.*;

public class CreditWindow extends SplashWindow 
{
	private CreditWindow(Window owner, String html) {
		super(owner, html);
	}

	public static CreditWindow factoryMethod(Window owner, String lang) {
		return new CreditWindow(owner, texts(lang).getString("CREDITS_TEXT"));
	}
}
