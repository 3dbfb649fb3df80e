package com.bridevik.photobook.domain;

import java.util.*;

/**
 * A book: its product and its pages, each a photo file ("" for a blank page). The first and the
 * last page are the covers.
 */
public class BookProject extends BookProjectSummary 
{
	private Product product = null;
	private List<String> pages = new ArrayList<String>();

	public Product getProduct() { return product; }
	public void setProduct(Product product) { this.product = product; }
	public List<String> getPages() { return pages; }
	public void setPages(List<String> pages) { this.pages = pages; }
}
