/*
 * Reads product definitions from a book types XML catalogue. By default this is the file
 * ContentManager names; getCatalogue falls back to the copy in the installed shared folder when
 * that file is absent. retrieveProducts parses the whole file on each call and builds a Product
 * from the attributes of each matching product element.
 */
package com.bridevik.photobook.dao;

import com.bridevik.photobook.content.*;
import com.bridevik.photobook.domain.*;
import com.bridevik.platform.*;

import java.io.*;
import java.util.*;

import javax.xml.parsers.*;

import org.w3c.dom.*;

public class BookTypesDAO 
{
	private File file = ContentManager.getInstance().getBookTypesFile();

	public void setFile(File file) {
		this.file = file;
	}

	/** The downloaded catalogue, else the installed one. */
	public static BookTypesDAO getCatalogue() {
		BookTypesDAO dao = new BookTypesDAO();
		if( ! dao.file.exists() ) {
			dao.setFile(new File(new File(ApplicationSupport.getInstalledSharedFolder(), "booktypes"), "booktypes.xml"));
		}
		return dao;
	}

	/** all false: only the products offered for new projects. */
	public List<Product> retrieveProducts(int type, boolean all) {
		List<Product> result = new ArrayList<Product>();
		try {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("product");
			for( int i = 0; i < nodes.getLength(); i++ ) {
				Element e = (Element)nodes.item(i);
				// The type must match exactly. With all false, an element also needs offered set
				// to true, compared without regard to case; a missing offered attribute parses as
				// false.
				if( Integer.parseInt(e.getAttribute("type")) == type && ( all || Boolean.parseBoolean(e.getAttribute("offered")) ) ) {
					Product product = new Product();
					product.setProductID(Integer.parseInt(e.getAttribute("productID")));
					product.setType(type);
					product.setName(e.getAttribute("name"));
					product.setInnerCovers(Boolean.parseBoolean(e.getAttribute("innerCovers")));
					product.setWidth(Double.parseDouble(e.getAttribute("width")));
					product.setHeight(Double.parseDouble(e.getAttribute("height")));
					result.add(product);
				}
			}
		} catch( Exception e ) {
			// Any parse or number failure, such as a missing productID or width, is wrapped
			// together with the file's path.
			throw new RuntimeException("Cannot read the catalogue " + file, e);
		}
		return result;
	}
}
