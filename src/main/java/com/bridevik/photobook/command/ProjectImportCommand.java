/*
 * Each run resets its result and lets the user pick a package. It checks the package's type entry
 * against the set project type. It then unpacks, rebuilds the book from the unpacked XML and
 * photos, saves it and asks whether to open it. The caller reads getProject and isOpenAfterImport
 * afterwards. A cancel, a wrong type or an I/O failure leaves openAfterImport false.
 */
package com.bridevik.photobook.command;

import com.bridevik.*;
import com.bridevik.photobook.*;
import com.bridevik.photobook.dao.*;
import com.bridevik.photobook.domain.*;
import com.bridevik.swing.*;
import com.bridevik.utils.*;

import java.awt.event.*;
import java.io.*;
import java.util.*;

import javax.swing.*;

/**
 * Unpacks a package of this project type into the books folder and adds the book to the TOC.
 */
public class ProjectImportCommand extends BookCommand 
{
	private int projectType = 0;
	private BookProject project = null;
	private boolean openAfterImport = false;

	public ProjectImportCommand() {
		super(Messages.getString("BROWSER_IMPORT"));
	}

	public void setProjectType(int projectType) {
		this.projectType = projectType;
	}

	public void doIt() {
		project = null;
		openAfterImport = false;
		File file = MyJFileChooser.choosePackage(parent(), false, null);
		if( file == null ) {
			return;
		}
		try {
			ImportPackageProcessor processor = new ImportPackageProcessor(file);
			if( ! String.valueOf(projectType).equals(processor.readEntry("type")) ) {
				JOptionPane.showMessageDialog(parent(), Messages.getString("IMPORT_WRONG_TYPE"));
				return;
			}
			File books = PhotoBookApp.getBooksTOC().getParentFile();
			BookProjectSummary summary = new BookProjectSummary();
			summary.setLocation(books.getPath());
			List<String> entries = processor.unpack(books);
			for( String entry : entries ) {
				// The top-level XML entry names the book, e.g. Trip.xml gives Trip; if there are
				// several, the last one wins.
				if( entry.endsWith(".xml") && ! entry.contains("/") ) {
					summary.setName(entry.substring(0, entry.length() - 4));
				}
			}
			// The unpacked type entry is only a marker, so it is removed from the books folder.
			new File(books, "type").delete();
			BookProjectDAO dao = new BookProjectDAO(PhotoBookApp.getBooksTOC());
			project = dao.retrieveProject(summary);
			project.setLocation(books.getPath());
			// each page's photo: its unpacked copy
			for( String entry : entries ) {
				String[] page = entry.split("/");
				// Only entries with three parts are page photos, e.g. Trip/2/a.jpg replaces page 2
				// with its unpacked copy; thumbnail entries such as Trip_tn/x.jpg have two parts
				// and are skipped.
				if( page.length == 3 ) {
					project.getPages().set(Integer.parseInt(page[1]), new File(books, entry).getPath());
				}
			}
			dao.saveProject(project);
		} catch( IOException e ) {
			throw new UncheckedIOException(e);
		}
		// Asked only after a successful import; only Yes sets the flag.
		openAfterImport = JOptionPane.showConfirmDialog(parent(), Messages.getString("IMPORT_OPEN"), Messages.getString("BROWSER_IMPORT"),
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}

	public BookProject getProject() {
		return project;
	}

	public boolean isOpenAfterImport() {
		return openAfterImport;
	}

	public void actionPerformed(ActionEvent e) {
		doIt();
	}
}
