/*
 * Finds the installed shared folder from the mpc.install system property, defaulting to a relative
 * install folder, and the resources folder inside it.
 */
package com.bridevik.platform;

import java.io.*;

public class ApplicationSupport 
{
	public static File getInstalledSharedFolder() {
		return new File(System.getProperty("mpc.install", "install"));
	}

	public static File getResourceFolder() {
		return new File(getInstalledSharedFolder(), "resources");
	}
}
