/*
 * Holds one instance of each book command for a window and binds each of them to it in the
 * constructor. The menubar and the other commands therefore share these objects and their state,
 * such as the save command's DAO. The inline commands edit the window's book and report through
 * fireBookChanged.
 */
package com.bridevik.photobook.command;

import com.bridevik.*;
import com.bridevik.photobook.ui.*;

import java.awt.event.*;
import java.util.*;

import javax.swing.*;

public class CommandContext 
{
	private final BookOpenCommand bookOpenCommand = new BookOpenCommand();
	private final BookSaveCommand bookSaveCommand = new BookSaveCommand();
	private final BookCloseCommand bookCloseCommand = new BookCloseCommand();
	private final BookDeleteCommand bookDeleteCommand = new BookDeleteCommand();
	private final ProjectExportCommand projectExportCommand = new ProjectExportCommand();
	private final ProjectImportCommand projectImportCommand = new ProjectImportCommand();

	private final BookCommand bookSaveAsCommand = new BookCommand(Messages.getString("MENU_SAVE_AS")) {
		public void actionPerformed(ActionEvent e) {
			String name = JOptionPane.showInputDialog(parent(), Messages.getString("NEW_PROJECT_NAME"), window.getBook().getName());
			// Cancel or a blank name changes nothing; the name is trimmed and the book is saved
			// under it through the shared save command.
			if( name != null && name.trim().length() > 0 ) {
				window.getBook().setName(name.trim());
				bookSaveCommand.execute();
			}
		}
	};

	private final BookCommand bookChangeCommand = new BookCommand(Messages.getString("MENU_BOOK_PROPERTIES")) {
		public void actionPerformed(ActionEvent e) {
			String description = JOptionPane.showInputDialog(parent(), Messages.getString("BOOK_DESCRIPTION"), window.getBook().getDescription());
			// Only a cancel, which returns null, is ignored; an empty description is accepted and
			// stored.
			if( description != null ) {
				window.getBook().setDescription(description);
				fireBookChanged(true);
			}
		}
	};

	private final BookCommand pageInsertCommand = new BookCommand(Messages.getString("MENU_PAGE_INSERT")) {
		public void actionPerformed(ActionEvent e) {
			// The index is at least 1, so page 0 stays first; e.g. a selection of 0 or -1 still
			// inserts at 1.
			insertPhotos(Math.max(1, window.getUIContext().getBookEditor().getSelectedPage()));
		}
	};

	private final BookCommand pageAppendCommand = new BookCommand(Messages.getString("MENU_PAGE_APPEND")) {
		public void actionPerformed(ActionEvent e) {
			// Inserts before the last page, so that page stays last; e.g. with 3 pages the photos
			// go in at index 2.
			insertPhotos(window.getBook().getPages().size() - 1);
		}
	};

	private final BookCommand pageDeleteCommand = new BookCommand(Messages.getString("MENU_PAGE_DELETE")) {
		public void actionPerformed(ActionEvent e) {
			List<String> pages = window.getBook().getPages();
			int page = window.getUIContext().getBookEditor().getSelectedPage();
			// Only interior pages can be removed: with 4 pages, indexes 1 and 2 may go, and with 2
			// pages none.
			if( page > 0 && page < pages.size() - 1 ) {
				pages.remove(page);
				fireBookChanged(true);
			}
		}
	};

	public CommandContext(MainWindow window) {
		// Each command must be listed here, or its window stays null.
		for( BookCommand command : new BookCommand[] { bookOpenCommand, bookSaveCommand, bookCloseCommand, bookDeleteCommand, projectExportCommand,
				projectImportCommand, bookSaveAsCommand, bookChangeCommand, pageInsertCommand, pageAppendCommand, pageDeleteCommand } ) {
			command.setWindow(window);
		}
	}

	public BookOpenCommand getBookOpenCommand() { return bookOpenCommand; }
	public BookSaveCommand getBookSaveCommand() { return bookSaveCommand; }
	public BookCloseCommand getBookCloseCommand() { return bookCloseCommand; }
	public BookDeleteCommand getBookDeleteCommand() { return bookDeleteCommand; }
	public ProjectExportCommand getProjectExportCommand() { return projectExportCommand; }
	public ProjectImportCommand getProjectImportCommand() { return projectImportCommand; }
	public BookCommand getBookSaveAsCommand() { return bookSaveAsCommand; }
	public BookCommand getBookChangeCommand() { return bookChangeCommand; }
	public BookCommand getPageInsertCommand() { return pageInsertCommand; }
	public BookCommand getPageAppendCommand() { return pageAppendCommand; }
	public BookCommand getPageDeleteCommand() { return pageDeleteCommand; }
}
