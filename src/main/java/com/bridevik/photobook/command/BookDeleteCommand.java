/*
 * Deletes the book named by a summary set beforehand from the books table of contents, with an
 * optional confirmation, and records whether the deletion went ahead.
 */
package com.bridevik.photobook.command;

import com.bridevik.*;
import com.bridevik.photobook.*;
import com.bridevik.photobook.dao.*;
import com.bridevik.photobook.domain.*;

import java.awt.event.*;
import java.text.*;

import javax.swing.*;

public class BookDeleteCommand extends BookCommand 
{
	private BookProjectSummary summary = null;
	private boolean success = false;

	public BookDeleteCommand() {
		super(Messages.getString("BROWSER_DELETE"));
	}

	public void setProjectSummary(BookProjectSummary summary) {
		this.summary = summary;
	}

	public void doIt(boolean silent) {
		// Silent mode skips the prompt; otherwise only an explicit Yes counts, so closing the
		// prompt leaves success false.
		success = silent || JOptionPane.showConfirmDialog(parent(), MessageFormat.format(Messages.getString("DELETE_CONFIRM"), summary.getName()),
				Messages.getString("BROWSER_DELETE"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
		if( success ) {
			new BookProjectDAO(PhotoBookApp.getBooksTOC()).deleteProject(summary);
		}
	}

	/**
	 * Read after doIt to learn whether the deletion ran.
	 */
	public boolean isCompletionSuccess() {
		return success;
	}

	public void actionPerformed(ActionEvent e) {
		doIt(false);
	}
}
