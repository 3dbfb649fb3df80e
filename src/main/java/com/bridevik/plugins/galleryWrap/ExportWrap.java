/*
 * Writes a gallery wrap into an export package. Each listed image goes under {name}/, followed by
 * a copy of the wrap file whose image paths are rewritten to point there through the package
 * token, and then the preview if it exists. The stored wrap file is only read, never changed.
 */
package com.bridevik.plugins.galleryWrap;

import com.cmc.shared.storage.*;
import com.bridevik.spi.*;
import com.bridevik.utils.*;

import java.awt.*;
import java.io.*;

/**
 * Packs the wrap file, with its image paths pointing into the package, its images and preview.
 */
public class ExportWrap extends BaseExportProject 
{
	public ExportWrap(ProjectItem projectItem, Component parent) {
		super(projectItem, parent);
	}

	protected void write(ExportImportPackage pack) throws IOException {
		String name = projectItem.getName();
		MySettings wrap = new MySettings(GalleryWrapPlugIn.getWrapFile(name));
		File copyFile = File.createTempFile("wrap", ".xml");
		// The empty temp file is deleted at once; copy.save writes it again under the same name.
		copyFile.delete();
		MySettings copy = new MySettings(copyFile);
		StringBuilder images = new StringBuilder();
		for( String path : wrap.get("images").split(File.pathSeparator) ) {
			File image = new File(path);
			pack.add(name + "/" + image.getName(), image);
			// Paths keep their order and the platform's path separator; for wrap "w", a path
			// ending in x.jpg becomes TOKEN/w/x.jpg.
			images.append(images.length() > 0 ? File.pathSeparator : "").append(packed(name, path));
		}
		copy.set("images", images.toString());
		// An empty selected image stays empty instead of becoming a packed path.
		copy.set("image", wrap.get("image").length() > 0 ? packed(name, wrap.get("image")) : "");
		// Only the images, image and product keys are carried into the copy.
		copy.set("product", wrap.get("product"));
		copy.save();
		pack.add(name + ".xml", copyFile);
		copyFile.delete();
		File preview = new File(GalleryWrapPlugIn.getWrapThumbnailsBase(), name + ".png");
		if( preview.exists() ) {
			pack.add(name + ".png", preview);
		}
	}

	private static String packed(String name, String path) {
		return ExportImportPackage.TOKEN + "/" + name + "/" + new File(path).getName();
	}
}
