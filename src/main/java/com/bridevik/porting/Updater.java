package com.bridevik.porting;

import com.bridevik.browser.WebButtonsPanel;
import com.bridevik.framework.utils.PrivateLabelManager;

import java.awt.Window;

public class Updater 
{
	public static void checkForUpdatesNow(Window parent) {
		WebButtonsPanel.openInnewWindow(PrivateLabelManager.getUpdatesURL(), false);
	}
}
