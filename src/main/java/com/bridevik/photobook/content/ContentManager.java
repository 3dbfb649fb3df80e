/*
 * Gives one shared instance that locates the book types catalogue, booktypes.xml, inside the
 * user's content application folder.
 */
package com.bridevik.photobook.content;

import com.bridevik.utils.*;

import java.io.*;

public class ContentManager 
{
	private static final ContentManager instance = new ContentManager();

	public static ContentManager getInstance() {
		return instance;
	}

	public File getBookTypesFile() {
		return new File(BridevikUtils.getUserAppFolder("content"), "booktypes.xml");
	}
}
