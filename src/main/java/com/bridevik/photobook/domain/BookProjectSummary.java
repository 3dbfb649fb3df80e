/*
 * Holds a book's table-of-contents fields as a plain bean. BookProjectDAO writes lists of it
 * through XMLStore, and BookProject extends it with the product and the pages.
 */
package com.bridevik.photobook.domain;

import java.text.*;
import java.util.*;

/**
 * What the table of contents keeps of a book. Location is the book's folder.
 */
public class BookProjectSummary 
{
	private String name = null;
	private String location = null;
	/**
	 * Creation time in milliseconds since the epoch; it stays 0 when unset, and getCreationDate
	 * then shows the epoch's date.
	 */
	private long longCreationDate = 0;
	private String description = null;
	private boolean booksDrawasOnInnerCovers = false;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getLocation() { return location; }
	public void setLocation(String location) { this.location = location; }
	public long getLongCreationDate() { return longCreationDate; }
	public void setLongCreationDate(long longCreationDate) { this.longCreationDate = longCreationDate; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public boolean isBooksDrawasOnInnerCovers() { return booksDrawasOnInnerCovers; }
	public void setBooksDrawasOnInnerCovers(boolean value) { this.booksDrawasOnInnerCovers = value; }

	public String getCreationDate() {
		// Uses the default locale's medium date style, so the text varies with the locale and the
		// time zone.
		return DateFormat.getDateInstance().format(new Date(longCreationDate));
	}
}
