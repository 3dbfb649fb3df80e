/*
 * The translator list is static, so a translator added once applies to every MySettings instance.
 * set stores raw values and save writes them out untranslated, so translation happens only when
 * values are read.
 */
package com.cmc.shared.storage;

import java.io.*;
import java.util.*;
import java.util.concurrent.*;

/**
 * A settings file in the XML form of java.util.Properties. Every value read passes through the
 * registered translators.
 */
public class MySettings 
{
	public interface Translator {
		String translate(String value);
	}

	/**
	 * A copy-on-write list lets get iterate over the translators while another thread adds one.
	 */
	private static final List<Translator> translators = new CopyOnWriteArrayList<Translator>();

	private final File file;
	private final Properties properties = new Properties();

	public MySettings(File file) {
		this.file = file;
		// A missing file gives empty settings, and save creates the file later.
		if( file.exists() ) {
			try( InputStream in = new FileInputStream(file) ) {
				properties.loadFromXML(in);
			} catch( IOException e ) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public static void addTranslator(Translator translator) {
		// A translator already in the list is not added again, so registering it twice doesn't
		// translate values twice.
		if( ! translators.contains(translator) ) {
			translators.add(translator);
		}
	}

	public String get(String key) {
		String value = properties.getProperty(key);
		for( Translator translator : translators ) {
			if( value != null ) {
				// Translators run in the order they were added, each on the previous result;
				// ExportImportPackage.TRANSLATOR, for example, turns $PACKAGE$/a.png into the
				// import folder's path followed by /a.png, and a missing key stays null through
				// all of them.
				value = translator.translate(value);
			}
		}
		return value;
	}

	public void set(String key, String value) {
		properties.setProperty(key, value);
	}

	public void save() {
		// Parent folders are created so that saving to a new location works.
		file.getParentFile().mkdirs();
		try( OutputStream out = new FileOutputStream(file) ) {
			properties.storeToXML(out, null);
		} catch( IOException e ) {
			throw new UncheckedIOException(e);
		}
	}
}
