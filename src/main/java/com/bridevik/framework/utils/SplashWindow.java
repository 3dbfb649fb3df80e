package com.bridevik.framework.utils;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;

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
		return ResourceBundle.getBundle("com.bridevik.messages", new Locale(lang));
	}

	public static SplashWindow factoryMethod(Window owner, String version, int mode, String lang) {
		return new SplashWindow(owner, MessageFormat.format(texts(lang).getString("ABOUT_TEXT"), version));
	}

	public void updateSplashScreen() {
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}
}
