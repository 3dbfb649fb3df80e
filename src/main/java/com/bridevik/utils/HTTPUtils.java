/*
 * Asks the private label's shop service over HTTP and gives back the response body as trimmed
 * UTF-8 text, or null when the request fails with an IOException.
 */
package com.bridevik.utils;

import com.bridevik.framework.utils.*;

import java.io.*;
import java.net.*;
import java.nio.charset.*;

public class HTTPUtils 
{
	/** null on any failure. */
	public String getProductPrice(int productID, int quantity) {
		try {
			HttpURLConnection c = open("/price?product=" + productID + "&quantity=" + quantity);
			try( InputStream in = c.getInputStream() ) {
				// An error status makes getInputStream throw, which ends in the catch below and
				// gives null.
				return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
			}
		} catch( IOException e ) {
			return null;
		}
	}

	/** The licence service's answer; null when it cannot be reached. */
	public String register(String key) {
		try {
			HttpURLConnection c = open("/register?key=" + URLEncoder.encode(key, StandardCharsets.UTF_8));
			// Unlike getProductPrice, a status of 400 or above still gives the body, read from the
			// error stream, so the service's refusal text reaches the caller.
			InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
			try( in ) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
			}
		} catch( IOException e ) {
			return null;
		}
	}

	private HttpURLConnection open(String path) throws IOException {
		HttpURLConnection c = (HttpURLConnection)new URL(PrivateLabelManager.getShopURL() + path).openConnection();
		// Both timeouts are 5000 ms, so an unreachable shop gives up after about five seconds
		// rather than hanging.
		c.setConnectTimeout(5000);
		c.setReadTimeout(5000);
		return c;
	}
}
