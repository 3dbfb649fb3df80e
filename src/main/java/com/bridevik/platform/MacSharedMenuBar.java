package com.bridevik.platform;

import java.util.*;

import javax.swing.*;

/**
 * The screen-top bar of Mac-style menus.
 */
public class MacSharedMenuBar extends SharedMenuBar 
{
	public MacSharedMenuBar(List<MenuElement> menus) {
		super(menus);
	}
}
