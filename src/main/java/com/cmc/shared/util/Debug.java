package com.cmc.shared.util;

public class Debug 
{
	/**
	 * Prints to standard error; a Throwable with its stack trace.
	 */
	public static void debug(Object o) {
		if( o instanceof Throwable ) {
			((Throwable)o).printStackTrace();
		} else {
			System.err.println(o);
		}
	}
}
