package com.bridevik.plugins.galleryWrap;

import com.bridevik.Messages;
import com.bridevik.platform.ApplicationDescriptor;

public class GalleryWrapApplicationDescriptor extends ApplicationDescriptor 
{
	public GalleryWrapApplicationDescriptor() {
		super("gallerywrap", Messages.getString("GALLERY_WRAP"));
	}
}
