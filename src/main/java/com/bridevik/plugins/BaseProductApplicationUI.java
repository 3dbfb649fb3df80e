package com.bridevik.plugins;

import javax.swing.*;

/**
 * The screen of one product project: it loads and saves its project file and thumbnail.
 */
public abstract class BaseProductApplicationUI extends JPanel 
{
	public static final String EDITED = "edited";

	protected String name = null;

	public abstract void load(String name);

	public abstract void save();

	protected void edited() {
		firePropertyChange(EDITED, null, null);
	}
}
