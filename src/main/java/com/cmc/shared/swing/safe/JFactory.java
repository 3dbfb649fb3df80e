/*
 * Factory methods for menus, menu items and separators. The item builders set a tooltip, which may
 * be null, and attach the listener only when one is given.
 */
package com.cmc.shared.swing.safe;

import java.awt.event.*;

import javax.swing.*;

public class JFactory 
{
	public static JMenu newJMenu(String text) {
		return new JMenu(text);
	}

	public static JMenuItem newJMenuItem(String text) {
		return new JMenuItem(text);
	}

	public static JMenuItem newJMenuItem(String text, ActionListener listener) {
		// Passes a null tooltip, so the item has none.
		return newJMenuItem(text, null, listener);
	}

	public static JMenuItem newJMenuItem(String text, String toolTip, ActionListener listener) {
		JMenuItem item = new JMenuItem(text);
		item.setToolTipText(toolTip);
		if( listener != null ) {
			item.addActionListener(listener);
		}
		return item;
	}

	public static JSeparator newJSeparator() {
		return new JSeparator();
	}
}
