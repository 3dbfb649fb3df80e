/*
 * Lays out a project's menus from left to right, then glue that pushes the price label, and the
 * close button once one is added, to the right end. handleKeyEvent lets a key press trigger a menu
 * item by its accelerator without any menu being open, by searching the menus recursively.
 */
package com.bridevik.platform;

import java.awt.*;
import java.awt.event.*;
import java.util.List;

import javax.swing.*;

/**
 * A project's menubar: its menus, the price at the right and the project's close button.
 */
public class SharedMenuBar extends JMenuBar 
{
	private final JLabel price = new JLabel();
	private JButton closeButton = null;

	public SharedMenuBar(List<MenuElement> menus) {
		for( MenuElement menu : menus ) {
			// Every element must be a JMenu, or this cast fails.
			add((JMenu)menu);
		}
		add(Box.createHorizontalGlue());
		add(price);
	}

	public void updatePriceInfo(String info) {
		price.setText(info);
	}

	public void addProjectCloseButton(Action close) {
		// Replacing instead of adding keeps at most one close button, and it always goes after the
		// price label.
		if( closeButton != null ) {
			remove(closeButton);
		}
		closeButton = new JButton(close);
		closeButton.setBorderPainted(false);
		add(closeButton);
		revalidate();
		repaint();
	}

	/** A key press matching an enabled item's accelerator clicks that item. */
	public boolean handleKeyEvent(KeyEvent e) {
		// Typed and released events return false without a search.
		if( e.getID() != KeyEvent.KEY_PRESSED ) {
			return false;
		}
		return click(getComponents(), KeyStroke.getKeyStrokeForEvent(e));
	}

	private boolean click(Component[] components, KeyStroke key) {
		for( Component c : components ) {
			if( c instanceof JMenu ) {
				// Submenus are searched depth first and the first enabled match is clicked; a
				// disabled match is passed over and the search goes on.
				if( click(((JMenu)c).getMenuComponents(), key) ) {
					return true;
				}
			} else if( c instanceof JMenuItem && key.equals(((JMenuItem)c).getAccelerator()) && c.isEnabled() ) {
				((JMenuItem)c).doClick(0);
				return true;
			}
		}
		return false;
	}
}
