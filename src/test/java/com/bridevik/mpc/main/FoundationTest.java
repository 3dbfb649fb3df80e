package com.bridevik.mpc.main;

import static org.junit.Assert.*;

import com.cmc.shared.storage.*;
import com.bridevik.utils.*;

import java.io.*;

import org.junit.*;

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
		assertNull(new HTTPUtils().getProductPrice(99, 1));
	}
}
