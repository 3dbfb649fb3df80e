/*
 * Creates the book editor's main window and menubar lazily, once each, under the instance lock,
 * and names the file for the books table of contents.
 */
package com.bridevik.photobook;

import com.bridevik.photobook.ui.*;
import com.bridevik.utils.*;

import java.io.*;

import javax.swing.*;

public class PhotoBookApp 
{
	private MainWindow mainWindow = null;
	private BookMenuBar menuBar = null;

	public synchronized MainWindow getMainWindow() {
		if( mainWindow == null ) {
			mainWindow = new MainWindow();
		}
		return mainWindow;
	}

	public synchronized JMenuBar getMenuBar(boolean fullMenuSet, int projectType) {
		if( menuBar == null ) {
			// Building the menubar also creates the main window, because the bar uses the window's
			// command context.
			menuBar = new BookMenuBar(getMainWindow().getCommandContext());
		}
		return menuBar;
	}

	public static File getBooksTOC() {
		// The folder holding this file is where book files and imported packages are placed.
		return new File(BridevikUtils.getUserAppFolder("books"), "booktoc.xml");
	}
}
