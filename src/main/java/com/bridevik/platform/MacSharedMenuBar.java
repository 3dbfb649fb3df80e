/*
 * A SharedMenuBar subtype that adds nothing and only passes the menus on.
 */
package com.bridevik.platform;

import java.util.*;

import javax.swing.*;

public class MacSharedMenuBar extends SharedMenuBar 
{
	public MacSharedMenuBar(List<MenuElement> menus) {
		super(menus);
	}
}
