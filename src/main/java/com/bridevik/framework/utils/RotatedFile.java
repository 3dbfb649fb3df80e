/*
 * A File subclass that adds nothing beyond the parent-and-child constructor.
 */
package com.bridevik.framework.utils;

import java.io.*;

public class RotatedFile extends File 
{
	public RotatedFile(File parent, String child) {
		super(parent, child);
	}
}
