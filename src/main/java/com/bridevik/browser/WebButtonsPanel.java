package com.bridevik.browser;

import com.bridevik.framework.utils.PrivateLabelManager;
import com.bridevik.platform.ApplicationHost;

import java.awt.Desktop;
import java.net.URI;

public class WebButtonsPanel 
{
	public static void openOnlineHelp() {
		openInnewWindow(PrivateLabelManager.getHelpURL(), false);
	}

	public static void openInnewWindow(String url, boolean newWindow) {
		try {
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
