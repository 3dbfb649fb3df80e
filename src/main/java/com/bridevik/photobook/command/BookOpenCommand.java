/*
 * Shows a book set beforehand in the editor window and points the save command at the same DAO, so
 * later saves go back where the book was opened from.
 */
package com.bridevik.photobook.command;

import com.cmc.shared.swing.*;
import com.bridevik.*;
import com.bridevik.photobook.dao.*;
import com.bridevik.photobook.domain.*;

import java.awt.event.*;

public class BookOpenCommand extends BookCommand 
{
	private BookProjectDAO dao = null;
	private BookProject project = null;

	public BookOpenCommand() {
		super(Messages.getString("BROWSER_OPEN"));
	}

	public void setDao(BookProjectDAO dao) {
		this.dao = dao;
	}

	public void setProject(BookProject project) {
		this.project = project;
	}

	public void openBook(final boolean notify) {
		window.getCommandContext().getBookSaveCommand().setDao(dao);
		SwingTools.safeInvokeAndWait(new Runnable() {
			public void run() {
				window.setBook(project);
				// With notify, the book is marked unchanged and listeners receive the book
				// property change.
				if( notify ) {
					fireBookChanged(false);
				}
			}});
	}

	public void actionPerformed(ActionEvent e) {
		openBook(true);
	}
}
