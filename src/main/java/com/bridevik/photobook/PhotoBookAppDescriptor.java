/*
 * Describes the photobook application to ApplicationDescriptor with the key photobook and the
 * localized PHOTOBOOK text.
 */
package com.bridevik.photobook;

import com.bridevik.*;
import com.bridevik.platform.*;

public class PhotoBookAppDescriptor extends ApplicationDescriptor 
{
	public PhotoBookAppDescriptor() {
		super("photobook", Messages.getString("PHOTOBOOK"));
	}
}
