/*
 * Shows a book's pages as a row of mutually exclusive toggle buttons, each with a label and a
 * thumbnail of its photo, and reports which page is selected. setBook rebuilds all the buttons
 * each time, so a button's index among the panel's components is its page index.
 */
package com.bridevik.photobook.ui;

import com.cmc.shared.image.*;
import com.bridevik.*;
import com.bridevik.photobook.domain.*;

import java.awt.*;
import java.io.*;

import javax.swing.*;

public class BookEditor extends JPanel 
{
	private BookProject book = null;

	public BookEditor() {
		super(new FlowLayout(FlowLayout.LEFT));
	}

	public void setBook(BookProject book) {
		this.book = book;
		removeAll();
		ButtonGroup group = new ButtonGroup();
		for( int i = 0; book != null && i < book.getPages().size(); i++ ) {
			// Index 0 is the front cover, the last index is the back cover, and the pages between
			// are numbered by index: a four-page book reads front cover, page 1, page 2, back
			// cover. A one-page book shows only the front cover label.
			String label = i == 0 ? Messages.getString("PAGE_FRONT_COVER") : i == book.getPages().size() - 1 ? Messages.getString("PAGE_BACK_COVER") : Messages.getString("PAGE") + " " + i;
			JToggleButton page = new JToggleButton(label);
			try {
				// Scales the photo to 120 pixels wide; the -1 keeps the height in proportion.
				page.setIcon(new ImageIcon(MemoryManager.getImageLoader().loadImage(new File(book.getPages().get(i))).getScaledInstance(120, -1, Image.SCALE_FAST)));
			} catch( Exception e ) {
				// a blank page, or a photo that cannot be read, shows its label alone
			}
			page.setVerticalTextPosition(JToggleButton.BOTTOM);
			page.setHorizontalTextPosition(JToggleButton.CENTER);
			group.add(page);
			add(page);
		}
		revalidate();
		repaint();
	}

	public int getPageCount() {
		return book == null ? 0 : book.getPages().size();
	}

	public int getSelectedPage() {
		// Relies on every component being a page button added by setBook. Returns -1 until a page
		// has been clicked.
		for( int i = 0; i < getComponentCount(); i++ ) {
			if( ((JToggleButton)getComponent(i)).isSelected() ) {
				return i;
			}
		}
		return -1;
	}
}
