/*
 * Deletes a file, or a folder with everything in it, children first, and reports whether the
 * top-level one was removed.
 */
package com.cmc.shared.util;

import java.io.*;

public class MyFileSystem 
{
	public boolean delete(File file) {
		// listFiles gives null for a plain file, which ends the recursion.
		File[] children = file.listFiles();
		if( children != null ) {
			for( File child : children ) {
				delete(child);
			}
		}
		return file.delete();
	}
}
