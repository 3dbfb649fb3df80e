/*
 * Template for exporting a project. doIt asks where to save a zip named after the project, opens
 * an ExportImportPackage on that file, lets the subclass write its entries, and then closes the
 * package.
 */
package com.bridevik.utils;

import com.bridevik.spi.*;
import com.bridevik.swing.*;

import java.awt.*;
import java.io.*;

public abstract class BaseExportProject 
{
	protected final ProjectItem projectItem;
	protected final Component parent;

	public BaseExportProject(ProjectItem projectItem, Component parent) {
		this.projectItem = projectItem;
		this.parent = parent;
	}

	public boolean doIt() {
		File file = MyJFileChooser.choosePackage(parent, true, projectItem.getName());
		// Cancelling gives false and no file is written.
		if( file == null ) {
			return false;
		}
		try {
			ExportImportPackage pack = new ExportImportPackage(file);
			write(pack);
			pack.close();
		} catch( IOException e ) {
			// IO failures are rethrown unchecked, so true comes back only after write and close
			// have both finished.
			throw new UncheckedIOException(e);
		}
		return true;
	}

	protected abstract void write(ExportImportPackage pack) throws IOException;
}
