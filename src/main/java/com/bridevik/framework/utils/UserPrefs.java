package com.bridevik.framework.utils;

import com.cmc.shared.storage.*;
import com.cmc.shared.util.*;
import com.bridevik.utils.*;

import java.io.*;

/**
 * The user's preferences, kept in prefs.xml in the user folder.
 */
public class UserPrefs 
{
	private MySettings settings = null;

	public UserPrefs() {
		try {
			settings = new MySettings(new File(BridevikUtils.getUserAppFolder(""), "prefs.xml"));
		} catch( IOException e ) {
			throw new RuntimeException(e);
		}
	}

	public boolean isAutoSave() {
		return Boolean.parseBoolean(settings.get("autoSave"));
	}

	public void setAutoSave(boolean autoSave) {
		settings.set("autoSave", String.valueOf(autoSave));
	}

	public int getAutoSaveInterval() {
		String value = settings.get("autoSaveInterval");
		return value == null ? 5 : Integer.parseInt(value);
	}

	public void setAutoSaveInterval(int minutes) {
		settings.set("autoSaveInterval", String.valueOf(minutes));
	}

	public String getUserLang() {
		String value = settings.get("userLang");
		return value == null ? "en" : value;
	}

	public void setUserLang(String lang) {
		settings.set("userLang", lang);
	}

	public void save() {
		try {
			settings.save();
		} catch( IOException e ) {
			Debug.debug(e);
		}
	}
}
