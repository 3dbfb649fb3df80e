/*
 * Installs a component as a frame's glass pane and shows it, or hides whatever glass pane the
 * frame has at the moment.
 */
package com.bridevik.swing.glassPanes;

import java.awt.*;

import javax.swing.*;

public class GlassPaneManager 
{
	public static void showGlassPane(JFrame frame, Component glassPane) {
		frame.setGlassPane(glassPane);
		glassPane.setVisible(true);
	}

	public static void hideGlassPane(JFrame frame) {
		frame.getGlassPane().setVisible(false);
	}
}
