/*
 * Checks for updates by having WebButtonsPanel open the private label's updates address in a new
 * window.
 */
package com.bridevik.porting;

import com.bridevik.browser.*;
import com.bridevik.framework.utils.*;

import java.awt.*;

public class Updater 
{
	public static void checkForUpdatesNow(Window parent) {
		WebButtonsPanel.openInNewWindow(PrivateLabelManager.getUpdatesURL(), false);
	}
}
