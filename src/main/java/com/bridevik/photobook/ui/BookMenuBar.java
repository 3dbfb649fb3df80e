/*
 * Builds the photo book's File, Edit and Pages menus from the actions in a CommandContext and
 * gives each item a shortcut on the platform's menu key. Each item takes its text and enabled
 * state from its Action; the bar only places the items and sets their shortcuts.
 */
package com.bridevik.photobook.ui;

import com.cmc.shared.swing.safe.*;
import com.bridevik.*;
import com.bridevik.photobook.command.*;

import java.awt.*;
import java.awt.event.*;
import java.util.*;
import java.util.List;

import javax.swing.*;

public class BookMenuBar extends JMenuBar 
{
	/**
	 * Starts empty and nothing here adds to it; getToolsMenus hands out this same list.
	 */
	private final List<MenuElement> toolsMenus = new ArrayList<MenuElement>();

	public BookMenuBar(CommandContext commands) {
		JMenu file = JFactory.newJMenu(Messages.getString("MENU_FILE"));
		file.add(item(commands.getBookSaveCommand(), KeyEvent.VK_S, 0));
		file.add(item(commands.getBookSaveAsCommand(), KeyEvent.VK_S, InputEvent.SHIFT_DOWN_MASK));
		JMenu edit = JFactory.newJMenu(Messages.getString("MENU_EDIT"));
		edit.add(item(commands.getBookChangeCommand(), KeyEvent.VK_B, 0));
		JMenu pages = JFactory.newJMenu(Messages.getString("MENU_PAGES"));
		pages.add(item(commands.getPageInsertCommand(), KeyEvent.VK_I, 0));
		pages.add(item(commands.getPageAppendCommand(), KeyEvent.VK_E, 0));
		pages.add(item(commands.getPageDeleteCommand(), KeyEvent.VK_D, 0));
		add(file);
		add(edit);
		add(pages);
	}

	private static JMenuItem item(Action action, int key, int modifiers) {
		JMenuItem item = new JMenuItem(action);
		// The platform's shortcut mask, Ctrl or Command, is always included, so modifiers only
		// adds extra keys: Save is shortcut+S and Save As is shortcut+Shift+S.
		item.setAccelerator(KeyStroke.getKeyStroke(key, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx() | modifiers));
		return item;
	}

	public List<MenuElement> getToolsMenus() {
		return toolsMenus;
	}
}
