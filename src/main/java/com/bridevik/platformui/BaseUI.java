/*
 * A shared instance that gives fixed answers: no custom help menu, and mouse events are handled.
 */
package com.bridevik.platformui;

public class BaseUI 
{
	private static final BaseUI instance = new BaseUI();

	public static BaseUI getInstance() {
		return instance;
	}

	public boolean isCustomHelpMenu() {
		return false;
	}

	public boolean doesHandleMouseEvents() {
		return true;
	}
}
