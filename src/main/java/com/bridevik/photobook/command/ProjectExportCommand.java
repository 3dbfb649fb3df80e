/*
 * Writes one book into a package file chosen by the user: a type entry, the book's XML, its
 * thumbnail folder and each page's photo. The project name and type must be set first. The entry
 * layout is what the import command reads back.
 */
package com.bridevik.photobook.command;

import com.cmc.shared.storage.*;
import com.bridevik.*;
import com.bridevik.photobook.*;
import com.bridevik.photobook.domain.*;
import com.bridevik.swing.*;
import com.bridevik.utils.*;

import java.awt.event.*;
import java.io.*;
import java.util.*;

public class ProjectExportCommand extends BookCommand 
{
	private String projectName = null;
	private int projectType = 0;

	public ProjectExportCommand() {
		super(Messages.getString("BROWSER_EXPORT"));
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setProjectType(int projectType) {
		this.projectType = projectType;
	}

	public void doIt() {
		File file = MyJFileChooser.choosePackage(parent(), true, projectName);
		// Cancelling the chooser exports nothing.
		if( file == null ) {
			return;
		}
		File books = PhotoBookApp.getBooksTOC().getParentFile();
		File xml = new File(books, projectName + ".xml");
		try {
			ExportImportPackage pack = new ExportImportPackage(file);
			pack.add("type", String.valueOf(projectType));
			pack.add(projectName + ".xml", xml);
			for( File tn : new File(books, projectName + "_tn").listFiles() ) {
				pack.add(projectName + "_tn/" + tn.getName(), tn);
			}
			// each page's photo, as {name}/{page}/{file}
			List<String> pages = ((BookProject)XMLStore.read(xml)).getPages();
			for( int i = 0; i < pages.size(); i++ ) {
				// Empty pages are skipped; e.g. book Trip with /x/a.jpg on page 2 stores
				// Trip/2/a.jpg, and the index lets the import put it back on page 2.
				if( pages.get(i).length() > 0 ) {
					pack.add(projectName + "/" + i + "/" + new File(pages.get(i)).getName(), new File(pages.get(i)));
				}
			}
			pack.close();
		} catch( IOException e ) {
			// I/O failures are rethrown as unchecked exceptions.
			throw new UncheckedIOException(e);
		}
	}

	public void actionPerformed(ActionEvent e) {
		doIt();
	}
}
