package com.bridevik.photobook.command;

import com.bridevik.photobook.PhotoBookApp;
import com.bridevik.photobook.dao.BookProjectDAO;
import com.bridevik.photobook.ui.MainWindow;
import com.bridevik.platform.ApplicationHost;

import java.awt.Window;

import javax.swing.AbstractAction;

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

	protected void fireBookChanged() {
		firePropertyChange("book", null, window.getBook());
	}

	/**
	 * The book was edited: it is changed since saved.
	 */
	protected void edited() {
		window.setChanged(true);
		window.getUIContext().getBookEditor().setBook(window.getBook());
		fireBookChanged();
	}

	protected static Window parent() {
		return ApplicationHost.getInstance().getFirstWindow();
	}

	protected static BookProjectDAO booksDAO() {
		return new BookProjectDAO(PhotoBookApp.getBooksTOC());
	}
}
