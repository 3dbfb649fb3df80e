/*
 * Reads a package zip, either one entry as UTF-8 text or every entry copied under a folder. Each
 * call opens and closes the zip itself, so the processor holds nothing but the file.
 */
package com.bridevik.utils;

import java.io.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

public class ImportPackageProcessor 
{
	private final File packageFile;

	public ImportPackageProcessor(File packageFile) {
		this.packageFile = packageFile;
	}

	public String readEntry(String name) throws IOException {
		try( ZipFile zip = new ZipFile(packageFile) ) {
			ZipEntry entry = zip.getEntry(name);
			// An entry that isn't in the zip gives null rather than an error.
			return entry == null ? null : new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	public List<String> unpack(File folder) throws IOException {
		List<String> names = new ArrayList<String>();
		try( ZipFile zip = new ZipFile(packageFile) ) {
			for( Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
				ZipEntry entry = e.nextElement();
				File target = new File(folder, entry.getName());
				// Parent folders are made first so that nested entry names such as images/a.png
				// can be written.
				target.getParentFile().mkdirs();
				// Existing files of the same name are overwritten by a later import.
				Files.copy(zip.getInputStream(entry), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
				// Names come back relative to the folder and in the order the zip lists them.
				names.add(entry.getName());
			}
		}
		return names;
	}
}
