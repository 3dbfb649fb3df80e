/*
 * Borderless owned windows that show an HTML label and close on a click. The about and credits
 * texts come from the messages bundle in a chosen language, and updateSplashScreen sizes, centres
 * and shows the window.
 */
package com.bridevik.framework.utils;

import java.awt.*;
import java.awt.event.*;
import java.text.*;
import java.util.*;

import javax.swing.*;

/**
 * The about window: the program's title and version. A click closes it.
 */
public class SplashWindow extends JWindow 
{
	protected SplashWindow(Window owner, String html) {
		super(owner);
		JLabel label = new JLabel(html, JLabel.CENTER);
		label.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray), BorderFactory.createEmptyBorder(30, 40, 30, 40)));
		add(label);
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				dispose();
			}});
	}

	protected static ResourceBundle texts(String lang) {
		// The language code becomes the locale, so an unknown code falls back through the usual
		// bundle lookup.
		return ResourceBundle.getBundle("com.bridevik.messages", new Locale(lang));
	}

	public static SplashWindow factoryMethod(Window owner, String version, int mode, String lang) {
		// MessageFormat puts the version into the placeholder of the ABOUT_TEXT pattern.
		return new SplashWindow(owner, MessageFormat.format(texts(lang).getString("ABOUT_TEXT"), version));
	}

	public void updateSplashScreen() {
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}
}
