/*
 * Wraps a PhotoBookApp for hosting; init must run before getUI, which returns the app's main
 * window.
 */
package com.bridevik.photobook;

import javax.swing.*;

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
