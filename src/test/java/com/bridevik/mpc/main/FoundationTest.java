/*
 * Calls UI.shop and then checks that the shop service gives no price for product 99, so
 * getProductPrice returns null.
 */
package com.bridevik.mpc.main;

import static org.junit.Assert.*;

import com.bridevik.utils.*;

import org.junit.*;

public class FoundationTest 
{
	@Test
	public void unknownProductHasNoPrice() throws Exception {
		UI.shop();
		assertNull(new HTTPUtils().getProductPrice(99, 1));
	}
}
