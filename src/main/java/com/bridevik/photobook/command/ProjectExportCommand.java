package com.bridevik.photobook.command;

import com.bridevik.*;
import com.bridevik.photobook.*;
import com.bridevik.swing.*;
import com.bridevik.utils.*;

import java.awt.event.*;
import java.io.*;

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
		if( file == null ) {
			return;
		}
		File books = PhotoBookApp.getBooksTOC().getParentFile();
		try {
			ExportImportPackage pack = new ExportImportPackage(file);
			pack.add("type", String.valueOf(projectType));
			pack.add(projectName + ".xml", new File(books, projectName + ".xml"));
			for( File tn : new File(books, projectName + "_tn").listFiles() ) {
				pack.add(projectName + "_tn/" + tn.getName(), tn);
			}
			pack.close();
		} catch( IOException e ) {
			throw new UncheckedIOException(e);
		}
	}

	public void actionPerformed(ActionEvent e) {
		doIt();
	}
}
