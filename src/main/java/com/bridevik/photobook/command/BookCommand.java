package com.bridevik.photobook.command;

import com.bridevik.*;
import com.bridevik.photobook.ui.*;
import com.bridevik.platform.*;
import com.bridevik.swing.*;
import com.bridevik.swing.multifilechooser.*;

import java.awt.*;
import java.io.*;

import javax.swing.*;

/**
 * A command on the editor's window. Its listeners, the open project among them, hear of each
 * change to the book.
 */
public abstract class BookCommand extends AbstractAction 
{
	protected MainWindow window = null;

	public BookCommand(String name) {
		super(name);
	}

	public void setWindow(MainWindow window) {
		this.window = window;
	}

	protected void fireBookChanged(boolean edited) {
		window.setChanged(edited);
		if( edited ) {
			window.getUIContext().getBookEditor().setBook(window.getBook());
		}
		firePropertyChange("book", null, window.getBook());
	}

	protected void insertPhotos(int at) {
		File[] photos = selectPhotos();
		if( photos != null ) {
			for( int i = 0; i < photos.length; i++ ) {
				window.getBook().getPages().add(at + i, photos[i].getPath());
			}
			fireBookChanged(true);
		}
	}

	/** The photos the user picks; null when cancelled. */
	protected static File[] selectPhotos() {
		return JMultiFileChooser.selectFiles(parent(), Messages.getString("SELECT_PHOTOS"), MyJFileChooser.getDefaultDirectory());
	}

	protected static Window parent() {
		return ApplicationHost.getInstance().getFirstWindow();
	}
}
