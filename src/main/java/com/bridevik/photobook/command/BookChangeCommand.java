package com.bridevik.photobook.command;

import com.bridevik.Messages;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * Book properties: edits the book's description.
 */
public class BookChangeCommand extends BookCommand 
{
	public BookChangeCommand() {
		super(Messages.getString("MENU_BOOK_PROPERTIES"));
	}

	public void actionPerformed(ActionEvent e) {
		String description = JOptionPane.showInputDialog(parent(), Messages.getString("BOOK_DESCRIPTION"), window.getBook().getDescription());
		if( description != null ) {
			window.getBook().setDescription(description);
			edited();
		}
	}
}
