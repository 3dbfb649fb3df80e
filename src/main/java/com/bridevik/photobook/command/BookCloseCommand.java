/*
 * Closes the open book, first asking whether to save it if it has changed.
 */
package com.bridevik.photobook.command;

import com.bridevik.*;

import java.awt.event.*;
import java.text.*;

import javax.swing.*;

public class BookCloseCommand extends BookCommand 
{
	public BookCloseCommand() {
		super(Messages.getString("CLOSE"));
	}

	/** A book changed since saved asks to save first; false on cancel. */
	public boolean execute() {
		if( window.isChanged() ) {
			int answer = JOptionPane.showConfirmDialog(parent(), MessageFormat.format(Messages.getString("SAVE_CHANGES"), window.getBook().getName()),
					Messages.getString("CLOSE"), JOptionPane.YES_NO_CANCEL_OPTION);
			// Yes saves and then closes; No closes without saving; Cancel or closing the prompt
			// returns false and keeps the book open.
			if( answer == JOptionPane.YES_OPTION ) {
				window.getCommandContext().getBookSaveCommand().execute();
			} else if( answer != JOptionPane.NO_OPTION ) {
				return false;
			}
		}
		window.setBook(null);
		return true;
	}

	/**
	 * The menu action ignores whether the close happened.
	 */
	public void actionPerformed(ActionEvent e) {
		execute();
	}
}
