package com.bridevik.photobook;

import javax.swing.*;

/**
 * The photo book application as a plug-in of the host.
 */
public abstract class HostedPhotoBookApp 
{
	protected PhotoBookApp app = null;

	public void init() {
		app = new PhotoBookApp();
	}

	public JComponent getUI() {
		return app.getMainWindow();
	}
}
