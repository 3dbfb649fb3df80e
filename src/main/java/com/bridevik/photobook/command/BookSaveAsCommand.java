package com.bridevik.photobook.command;

import com.bridevik.Messages;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * Saves the open book under a new name; it stays the open book.
 */
public class BookSaveAsCommand extends BookCommand 
{
	public BookSaveAsCommand() {
		super(Messages.getString("MENU_SAVE_AS"));
	}

	public void actionPerformed(ActionEvent e) {
		String name = JOptionPane.showInputDialog(parent(), Messages.getString("NEW_PROJECT_NAME"), window.getBook().getName());
		if( name != null && name.trim().length() > 0 ) {
			window.getBook().setName(name.trim());
			window.getCommandContext().getBookSaveCommand().execute();
		}
	}
}
