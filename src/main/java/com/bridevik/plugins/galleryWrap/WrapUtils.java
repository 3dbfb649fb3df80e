package com.bridevik.plugins.galleryWrap;

import com.bridevik.photobook.dao.BookTypesDAO;
import com.bridevik.photobook.domain.Product;

import java.util.List;

public class WrapUtils 
{
	public static boolean wrapsSupported() {
		return ! getWrapProducts().isEmpty();
	}

	public static List<Product> getWrapProducts() {
		return BookTypesDAO.getCatalogue().retrieveProducts(GalleryWrapPlugIn.galeryWarpType, false);
	}
}
