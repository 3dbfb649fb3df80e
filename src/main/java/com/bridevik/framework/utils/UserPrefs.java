/*
 * Per-user preferences kept in prefs.xml in the user app folder; setters change only the in-memory
 * settings, and nothing reaches the file until save.
 */
package com.bridevik.framework.utils;

import com.cmc.shared.storage.*;
import com.bridevik.utils.*;

import java.io.*;

public class UserPrefs 
{
	private final MySettings settings = new MySettings(new File(BridevikUtils.getUserAppFolder(""), "prefs.xml"));

	public boolean isAutoSave() {
		return Boolean.parseBoolean(settings.get("autoSave"));
	}

	public void setAutoSave(boolean autoSave) {
		settings.set("autoSave", String.valueOf(autoSave));
	}

	public int getAutoSaveInterval() {
		String value = settings.get("autoSaveInterval");
		// An absent interval defaults to 5 minutes; a stored value that isn't a number throws
		// NumberFormatException.
		return value == null ? 5 : Integer.parseInt(value);
	}

	public void setAutoSaveInterval(int minutes) {
		settings.set("autoSaveInterval", String.valueOf(minutes));
	}

	public String getUserLang() {
		String value = settings.get("userLang");
		return value == null ? "en" : value;
	}

	public void save() {
		settings.save();
	}
}
