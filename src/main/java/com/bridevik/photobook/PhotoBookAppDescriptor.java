package com.bridevik.photobook;

import com.bridevik.Messages;
import com.bridevik.platform.ApplicationDescriptor;

public class PhotoBookAppDescriptor extends ApplicationDescriptor 
{
	public PhotoBookAppDescriptor() {
		super("photobook", Messages.getString("PHOTOBOOK"));
	}
}
