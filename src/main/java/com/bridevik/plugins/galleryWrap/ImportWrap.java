package com.bridevik.plugins.galleryWrap;

import com.bridevik.utils.*;

import java.awt.*;
import java.io.*;
import java.nio.file.*;
import java.util.List;

/**
 * Puts an unpacked wrap back: its file and preview to the wraps folders; its images stay where
 * imported files live, where the package token points.
 */
public class ImportWrap extends BaseImportProject 
{
	public ImportWrap(Component parent) {
		super(parent);
	}

	protected String install(File folder, List<String> entries) throws IOException {
		String name = null;
		for( String entry : entries ) {
			if( entry.endsWith(".xml") && ! entry.contains("/") ) {
				name = entry.substring(0, entry.length() - 4);
			}
		}
		if( name == null ) {
			throw new IOException("Not a gallery wrap package.");
		}
		Files.move(new File(folder, name + ".xml").toPath(), GalleryWrapPlugIn.getWrapFile(name).toPath(), StandardCopyOption.REPLACE_EXISTING);
		File preview = new File(folder, name + ".png");
		if( preview.exists() ) {
			GalleryWrapPlugIn.getWrapThumbnailsBase().mkdirs();
			Files.move(preview.toPath(), new File(GalleryWrapPlugIn.getWrapThumbnailsBase(), name + ".png").toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return name;
	}
}
