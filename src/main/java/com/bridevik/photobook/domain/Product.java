/*
 * A product read from the book types catalogue: its ID, type, name, whether it has inner covers,
 * and its width and height.
 */
package com.bridevik.photobook.domain;

public class Product 
{
	private int productID = 0;
	private int type = 0;
	private String name = null;
	private boolean innerCovers = false;
	/**
	 * WrapApplicationUI adds a 1.5 edge on each side to the width and height before drawing a
	 * wrap.
	 */
	private double width = 0;
	private double height = 0;

	public int getProductID() { return productID; }
	public void setProductID(int productID) { this.productID = productID; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public boolean isInnerCovers() { return innerCovers; }
	public void setInnerCovers(boolean innerCovers) { this.innerCovers = innerCovers; }
	public double getWidth() { return width; }
	public void setWidth(double width) { this.width = width; }
	public double getHeight() { return height; }
	public void setHeight(double height) { this.height = height; }

	/**
	 * A JComboBox, such as the wrap size list, shows items through this method; a product without
	 * a name gives null.
	 */
	public String toString() {
		return name;
	}
}
