/*
 * Runs the wizard dialog and keeps the created book for getProject, which stays null unless
 * creation finished. The dialog repeats while the name is empty. Creation opens the book through
 * the window's shared open command, then saves it with the save command, whose DAO that open set.
 */
package com.bridevik.photobook.command;

import com.bridevik.*;
import com.bridevik.photobook.*;
import com.bridevik.photobook.dao.*;
import com.bridevik.photobook.domain.*;
import com.bridevik.photobook.ui.*;

import java.awt.*;
import java.awt.event.*;
import java.io.*;

import javax.swing.*;

/**
 * The new book wizard: a name, a product and the photos. It makes, saves and opens the book.
 */
public class InvokeEasyWizardCommand extends BookCommand 
{
	private BookProject project = null;

	public InvokeEasyWizardCommand(String name, MainWindow window) {
		super(name);
		setWindow(window);
	}

	public void actionPerformed(ActionEvent e) {
		// Cleared first, so a cancelled run never returns the previous book.
		project = null;
		JTextField name = new JTextField(Messages.getString("WIZARD_DEFAULT_PROJECT_NAME"), 24);
		JComboBox<Product> products = new JComboBox<Product>(BookTypesDAO.getCatalogue().retrieveProducts(0, false).toArray(new Product[0]));
		JPanel panel = new JPanel(new GridLayout(0, 1));
		panel.add(new JLabel(Messages.getString("WIZARD_NAME")));
		panel.add(name);
		panel.add(new JLabel(Messages.getString("WIZARD_PRODUCT")));
		panel.add(products);
		// OK with a blank name shows a warning and reopens the dialog; Cancel or closing it ends
		// the loop with no book.
		while( JOptionPane.showConfirmDialog(parent(), panel, Messages.getString("WIZARD_TITLE"), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION ) {
			if( name.getText().trim().length() > 0 ) {
				create(name.getText().trim(), (Product)products.getSelectedItem());
				return;
			}
			JOptionPane.showMessageDialog(parent(), Messages.getString("WIZARD_NAME_EMPTY"));
		}
	}

	private void create(String name, Product product) {
		File[] photos = selectPhotos();
		if( photos == null ) {
			return;
		}
		BookProject book = new BookProject();
		book.setName(name);
		book.setLocation(PhotoBookApp.getBooksTOC().getParent());
		book.setLongCreationDate(System.currentTimeMillis());
		book.setProduct(product);
		for( File photo : photos ) {
			book.getPages().add(photo.getPath());
		}
		// A book has at least two pages, padded with empty entries; e.g. one photo gives the photo
		// plus one empty last page, which the page commands keep as fixed first and last pages.
		while( book.getPages().size() < 2 ) {
			book.getPages().add("");
		}
		// The window is initialised on first use, before the open command touches it.
		if( ! window.isReady() ) {
			window.init();
		}
		BookOpenCommand open = window.getCommandContext().getBookOpenCommand();
		open.setDao(new BookProjectDAO(PhotoBookApp.getBooksTOC()));
		open.setProject(book);
		// Opening sets the save command's DAO to the one given here, so the save below writes to
		// the books table of contents.
		open.openBook(true);
		window.getCommandContext().getBookSaveCommand().execute();
		// Set only after the save, so getProject sees only a book that was created.
		project = book;
	}

	public BookProject getProject() {
		return project;
	}
}
