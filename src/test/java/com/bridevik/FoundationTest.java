package com.bridevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cmc.shared.storage.MySettings;
import com.bridevik.utils.HTTPUtils;

import java.io.File;

import org.junit.Test;

public class FoundationTest 
{
	@Test
	public void settingsPassThroughTranslatorsAndSurviveReload() throws Exception {
		File file = new File("target/settings-test.xml");
		file.delete();
		MySettings settings = new MySettings(file);
		settings.set("path", "@HOME@/a.jpg");
		settings.save();
		MySettings.addTranslator(value -> value.replace("@HOME@", "/home/u"));
		assertEquals("/home/u/a.jpg", new MySettings(file).get("path"));
	}

	@Test
	public void shopPricesByProductAndQuantity() throws Exception {
		UI.shop();
		assertEquals("29.90", new HTTPUtils().getProductPrice(1, 20));
		assertEquals("78.00", new HTTPUtils().getProductPrice(20, 1));
		assertNull(new HTTPUtils().getProductPrice(99, 1));
	}
}
