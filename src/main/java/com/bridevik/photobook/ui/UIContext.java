/*
 * Holds the BookEditor that MainWindow.init creates and returns it unchanged.
 */
package com.bridevik.photobook.ui;

public class UIContext 
{
	private final BookEditor bookEditor;

	public UIContext(BookEditor bookEditor) {
		this.bookEditor = bookEditor;
	}

	public BookEditor getBookEditor() {
		return bookEditor;
	}
}
