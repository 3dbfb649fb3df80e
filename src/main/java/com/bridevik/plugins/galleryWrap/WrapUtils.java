/*
 * Lists the catalogue's gallery wrap products, and reports wraps as supported only when that list
 * has at least one product.
 */
package com.bridevik.plugins.galleryWrap;

import com.bridevik.photobook.dao.*;
import com.bridevik.photobook.domain.*;

import java.util.*;

public class WrapUtils 
{
	public static boolean wrapsSupported() {
		return ! getWrapProducts().isEmpty();
	}

	public static List<Product> getWrapProducts() {
		return BookTypesDAO.getCatalogue().retrieveProducts(GalleryWrapPlugIn.galleryWrapType, false);
	}
}
