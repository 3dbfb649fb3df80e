package com.bridevik.platform;

import java.util.List;

import javax.swing.MenuElement;

/**
 * The screen-top bar of Mac-style menus.
 */
public class MacSharedMenuBar extends SharedMenuBar 
{
	public MacSharedMenuBar(List<MenuElement> menus) {
		super(menus);
	}
}
