/*
 * Finds the resource folder and named per-user application folders, creating the latter as needed.
 */
package com.bridevik.utils;

import com.bridevik.platform.*;

import java.io.*;

public class BridevikUtils 
{
	public static File getResourceDir() {
		return ApplicationSupport.getResourceFolder();
	}

	public static File getUserAppFolder(String name) {
		// The base folder is the mpc.user property when it is set, and .bridevik under the home
		// folder otherwise, so the name imported gives .bridevik/imported there.
		String user = System.getProperty("mpc.user", new File(System.getProperty("user.home"), ".bridevik").getPath());
		File folder = new File(user, name);
		folder.mkdirs();
		return folder;
	}
}
