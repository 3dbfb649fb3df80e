/*
 * The photo book's main panel. It holds the open book, its unsaved-changes flag, and a scrolling
 * BookEditor that init creates. uiContext stays null until init runs, and isReady reports whether
 * it has; setBook needs init to have run first.
 */
package com.bridevik.photobook.ui;

import com.bridevik.photobook.command.*;
import com.bridevik.photobook.domain.*;

import java.awt.*;

import javax.swing.*;

public class MainWindow extends JPanel 
{
	private final CommandContext commandContext = new CommandContext(this);
	private UIContext uiContext = null;
	private BookProject book = null;
	private boolean changed = false;

	public MainWindow() {
		super(new BorderLayout());
	}

	public boolean isReady() {
		return uiContext != null;
	}

	public void init() {
		BookEditor editor = new BookEditor();
		uiContext = new UIContext(editor);
		add(new JScrollPane(editor), BorderLayout.CENTER);
	}

	public CommandContext getCommandContext() {
		return commandContext;
	}

	public UIContext getUIContext() {
		return uiContext;
	}

	public BookProject getBook() {
		return book;
	}

	public void setBook(BookProject book) {
		this.book = book;
		// Loading a book clears the changed flag and rebuilds the editor's page buttons.
		changed = false;
		uiContext.getBookEditor().setBook(book);
	}

	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}
}
