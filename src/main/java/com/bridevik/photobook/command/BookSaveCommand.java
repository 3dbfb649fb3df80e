/*
 * Saves the window's book through its DAO, which points at the books table of contents until the
 * open command replaces it.
 */
package com.bridevik.photobook.command;

import com.bridevik.*;
import com.bridevik.photobook.*;
import com.bridevik.photobook.dao.*;

import java.awt.event.*;

public class BookSaveCommand extends BookCommand 
{
	private BookProjectDAO dao = new BookProjectDAO(PhotoBookApp.getBooksTOC());

	public BookSaveCommand() {
		super(Messages.getString("MENU_SAVE"));
	}

	public void setDao(BookProjectDAO dao) {
		this.dao = dao;
	}

	public void execute() {
		if( window.getBook() != null ) {
			dao.saveProject(window.getBook());
			// Then clears the changed flag and notifies listeners; with no book open, nothing
			// happens.
			fireBookChanged(false);
		}
	}

	public void actionPerformed(ActionEvent e) {
		execute();
	}
}
