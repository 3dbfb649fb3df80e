/*
 * Reads web addresses, mail settings and feature switches from privatelabel.xml in the installed
 * shared folder. The file is opened once, when the class is first used, and each getter reads one
 * key from it.
 */
package com.bridevik.framework.utils;

import com.cmc.shared.storage.*;
import com.bridevik.platform.*;

import java.io.*;

public class PrivateLabelManager 
{
	private static final MySettings settings = new MySettings(new File(ApplicationSupport.getInstalledSharedFolder(), "privatelabel.xml"));

	private static String get(String key) {
		return settings.get(key);
	}

	public static String getWebUploadURL() { return get("webUploadURL"); }
	/**
	 * Each boolean getter goes through Boolean.parseBoolean, so an absent key or any value other
	 * than a case-insensitive "true" gives false.
	 */
	public static boolean getDGLMenuAvailable() { return Boolean.parseBoolean(get("dglMenuAvailable")); }
	public static boolean getUseWebUploadOnFail() { return Boolean.parseBoolean(get("useWebUploadOnFail")); }
	public static boolean canBuy() { return Boolean.parseBoolean(get("canBuy")); }
	public static boolean hasEmailFeedback() { return Boolean.parseBoolean(get("emailFeedback")); }
	public static String getSupportEmail() { return get("supportEmail"); }
	public static String getMailHost() { return get("mailHost"); }
	public static String getMailPort() { return get("mailPort"); }
	public static String getMailUser() { return get("mailUser"); }
	public static String getMailPwd() { return get("mailPwd"); }
	public static String getShopURL() { return get("shopURL"); }
	public static String getHelpURL() { return get("helpURL"); }
	public static String getUpdatesURL() { return get("updatesURL"); }
}
