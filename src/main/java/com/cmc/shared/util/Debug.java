/*
 * Prints a throwable with its stack trace, and anything else as one line, on standard error.
 */
package com.cmc.shared.util;

public class Debug 
{
	public static void debug(Object o) {
		if( o instanceof Throwable ) {
			((Throwable)o).printStackTrace();
		} else {
			System.err.println(o);
		}
	}
}
