package com.bridevik.framework.utils;

import com.cmc.shared.storage.*;
import com.bridevik.platform.*;

import java.io.*;

/**
 * The private label settings: install/privatelabel.xml.
 */
public class PrivateLabelManager 
{
	private static MySettings settings = null;

	private static synchronized String get(String key) {
		if( settings == null ) {
			try {
				settings = new MySettings(new File(ApplicationSupport.getInstalledSharedFolder(), "privatelabel.xml"));
			} catch( IOException e ) {
				throw new RuntimeException(e);
			}
		}
		return settings.get(key);
	}

	public static String getWebUploadURL() { return get("webUploadURL"); }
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
