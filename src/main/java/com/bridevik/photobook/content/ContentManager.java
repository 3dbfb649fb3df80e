package com.bridevik.photobook.content;

import com.bridevik.utils.BridevikUtils;

import java.io.File;

public class ContentManager 
{
	private static final ContentManager instance = new ContentManager();

	public static ContentManager getInstance() {
		return instance;
	}

	/**
	 * The downloaded catalogue: booktypes.xml in the user folder's content.
	 */
	public File getBookTypesFile() {
		return new File(BridevikUtils.getUserAppFolder("content"), "booktypes.xml");
	}
}
