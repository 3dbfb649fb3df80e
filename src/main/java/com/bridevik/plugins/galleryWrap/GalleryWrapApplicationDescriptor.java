/*
 * Describes the gallery wrap project type with the ID gallerywrap and a localised name.
 */
package com.bridevik.plugins.galleryWrap;

import com.bridevik.*;
import com.bridevik.platform.*;

public class GalleryWrapApplicationDescriptor extends ApplicationDescriptor 
{
	public GalleryWrapApplicationDescriptor() {
		super("gallerywrap", Messages.getString("GALLERY_WRAP"));
	}
}
