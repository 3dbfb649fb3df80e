package com.bridevik.platform;

import java.io.File;

public class ApplicationSupport 
{
	/**
	 * The folder of the installed files: the system property mpc.install, default "install".
	 */
	public static File getInstalledSharedFolder() {
		return new File(System.getProperty("mpc.install", "install"));
	}

	public static File getResourceFolder() {
		return new File(getInstalledSharedFolder(), "resources");
	}
}
