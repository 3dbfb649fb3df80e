package com.bridevik.utils;

import com.bridevik.swing.*;

import java.awt.*;
import java.io.*;
import java.util.List;

/**
 * Asks for a package file, unpacks it where imported files live and has the subclass install it.
 */
public abstract class BaseImportProject 
{
	protected final Component parent;

	public BaseImportProject(Component parent) {
		this.parent = parent;
	}

	public String doIt() {
		File file = MyJFileChooser.choosePackage(parent, false, null);
		return file == null ? null : importPackage(new ImportPackageProcessor(file));
	}

	public String importPackage(ImportPackageProcessor processor) {
		try {
			File folder = ExportImportPackage.getImportFolder();
			return install(folder, processor.unpack(folder));
		} catch( IOException e ) {
			throw new UncheckedIOException(e);
		}
	}

	/** Installs the unpacked entries; gives the project's name. */
	protected abstract String install(File folder, List<String> entries) throws IOException;
}
