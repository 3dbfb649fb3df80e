/*
 * Opens web pages in the system browser; the help page's address comes from the private-label
 * settings.
 */
package com.bridevik.browser;

import com.bridevik.framework.utils.*;
import com.bridevik.platform.*;

import java.awt.*;
import java.net.*;

public class WebButtonsPanel 
{
	public static void openOnlineHelp() {
		openInNewWindow(PrivateLabelManager.getHelpURL(), false);
	}

	public static void openInNewWindow(String url, boolean newWindow) {
		try {
			// Uses the desktop browse action where the platform supports it and otherwise passes
			// the address to xdg-open; any failure, a malformed address included, is logged and
			// not rethrown.
			if( Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE) ) {
				Desktop.getDesktop().browse(new URI(url));
			} else {
				new ProcessBuilder("xdg-open", url).inheritIO().start();
			}
		} catch( Exception e ) {
			ApplicationHost.getInstance().getLogger().error("Failed to open " + url, e);
		}
	}
}
