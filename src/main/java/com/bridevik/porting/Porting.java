/*
 * Hands out one shared Porting and one shared PortingUI, both made when the class loads. Porting
 * decides from the os.name property whether Mac-style menus apply. PortingUI adds the preferences,
 * quit and about items to whatever menu it is given.
 */
package com.bridevik.porting;

import java.awt.*;

import javax.swing.*;

public class Porting 
{
	private static final Porting porting = new Porting();
	private static final PortingUI portingUI = new PortingUI();

	public static Porting getPorting() {
		return porting;
	}

	public static PortingUI getPortingUI() {
		return portingUI;
	}

	public boolean isMacStyleMenus() {
		// Lower-casing first lets any casing of a system name that begins with mac count as a Mac.
		return System.getProperty("os.name").toLowerCase().startsWith("mac");
	}

	public int getPlatform() {
		// Gives 1 when isMacStyleMenus holds and 0 otherwise.
		return isMacStyleMenus() ? 1 : 0;
	}

	public static class PortingUI {
		public void setPreferencesMenuItem(JMenu menu, JMenuItem item) {
			menu.add(item);
		}

		public void setQuitMenuItem(JMenu menu, JMenuItem item) {
			// The separator goes in before the quit item so that it sits apart from the items
			// above it.
			menu.addSeparator();
			menu.add(item);
		}

		public void setAboutMenuItem(JMenu menu, JMenuItem item) {
			menu.add(item);
		}

		public PortingUI getUISettings() {
			return this;
		}

		public Color getLightestGrayColor() {
			return new Color(0xf0f0f0);
		}
	}
}
