/*
 * Writes one object as java.beans XML, or reads it back, and rethrows IO failures while opening
 * the file as UncheckedIOException.
 */
package com.cmc.shared.storage;

import java.beans.*;
import java.io.*;

public class XMLStore 
{
	public static Object read(File file) {
		try( XMLDecoder decoder = new XMLDecoder(new FileInputStream(file)) ) {
			// Only the first object in the file is read.
			return decoder.readObject();
		} catch( IOException e ) {
			throw new UncheckedIOException(e);
		}
	}

	public static void write(File file, Object o) {
		try( XMLEncoder encoder = new XMLEncoder(new FileOutputStream(file)) ) {
			encoder.writeObject(o);
		} catch( IOException e ) {
			throw new UncheckedIOException(e);
		}
	}
}
