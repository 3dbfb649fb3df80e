package com.bridevik.platformui;

public class BaseUI 
{
	private static final BaseUI instance = new BaseUI();

	public static BaseUI getInstance() {
		return instance;
	}

	public boolean isCustomHelpMenue() {
		return false;
	}

	public boolean doesHandleMouseEvents() {
		return true;
	}
}
