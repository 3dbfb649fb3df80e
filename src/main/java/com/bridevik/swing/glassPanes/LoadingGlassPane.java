/*
 * Takes its frame's size when it is built and is meant to be shown as that frame's glass pane
 * while loading.
 */
package com.bridevik.swing.glassPanes;

import com.bridevik.*;

import java.awt.*;
import java.awt.event.*;

import javax.swing.*;

/**
 * A translucent cover with the loading text that swallows mouse clicks.
 */
public class LoadingGlassPane extends JComponent 
{
	public LoadingGlassPane(JFrame frame) {
		setSize(frame.getSize());
		// An empty listener is enough: a component that has a mouse listener gets the clicks that
		// would otherwise reach the components beneath it.
		addMouseListener(new MouseAdapter() {});
	}

	protected void paintComponent(Graphics g) {
		// Alpha 160 out of 255 gives a white wash through which the window still shows.
		g.setColor(new Color(255, 255, 255, 160));
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(Color.darkGray);
		g.setFont(getFont().deriveFont(Font.BOLD, 24f));
		String text = Messages.getString("LOADING");
		// Centres the text by its measured width, with its baseline at half the height.
		g.drawString(text, (getWidth() - g.getFontMetrics().stringWidth(text)) / 2, getHeight() / 2);
	}
}
