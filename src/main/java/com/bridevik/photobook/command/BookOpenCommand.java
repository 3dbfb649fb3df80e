package com.bridevik.photobook.command;

import com.bridevik.Messages;
import com.bridevik.photobook.dao.BookProjectDAO;
import com.bridevik.photobook.domain.BookProject;

import java.awt.event.ActionEvent;

public class BookOpenCommand extends BookCommand 
{
	private BookProjectDAO dao = null;
	private BookProject project = null;

	public BookOpenCommand() {
		super(Messages.getString("BROWSER_OPEN"));
	}

	/**
	 * The DAO the book was read from; the book is saved through it.
	 */
	public void setDao(BookProjectDAO dao) {
		this.dao = dao;
	}

	public void setProject(BookProject project) {
		this.project = project;
	}

	/**
	 * The window shows the book; with notify, the listeners hear of it.
	 */
	public void openBook(boolean notify) {
		window.getCommandContext().getBookSaveCommand().setDao(dao);
		window.setBook(project);
		if( notify ) {
			fireBookChanged();
		}
	}

	public void actionPerformed(ActionEvent e) {
		openBook(true);
	}
}
