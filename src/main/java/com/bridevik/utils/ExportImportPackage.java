package com.bridevik.utils;

import com.cmc.shared.storage.*;

import java.io.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.zip.*;

/**
 * Writes an export package (a zip). Paths stored in a package start with TOKEN, which TRANSLATOR
 * turns into the folder where imported files live.
 */
public class ExportImportPackage 
{
	public static final String TOKEN = "$PACKAGE$";

	public static final MySettings.Translator TRANSLATOR = new MySettings.Translator() {
		public String translate(String value) {
			return value.replace(TOKEN, getImportFolder().getPath());
		}
	};

	private final ZipOutputStream zip;

	public ExportImportPackage(File packageFile) throws IOException {
		zip = new ZipOutputStream(new FileOutputStream(packageFile));
	}

	public static File getImportFolder() {
		return BridevikUtils.getUserAppFolder("imported");
	}

	public void add(String name, File file) throws IOException {
		add(name, Files.readAllBytes(file.toPath()));
	}

	public void add(String name, String text) throws IOException {
		add(name, text.getBytes(StandardCharsets.UTF_8));
	}

	private void add(String name, byte[] data) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(data);
		zip.closeEntry();
	}

	public void close() throws IOException {
		zip.close();
	}
}
