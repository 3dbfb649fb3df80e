package com.bridevik.photobook.dao;

import com.cmc.shared.util.MyFileSystem;
import com.bridevik.photobook.domain.BookProject;
import com.bridevik.photobook.domain.BookProjectSummary;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The books and their table of contents. A book lives beside the TOC as {name}.xml, with its
 * thumbnails in {name}_tn.
 */
public class BookProjectDAO 
{
	private static final int THUMB_SIZE = 200;

	private final File toc;

	public BookProjectDAO(File toc) {
		this.toc = toc;
	}

	@SuppressWarnings("unchecked")
	public List<BookProjectSummary> retrieveTOC() {
		return toc.exists() ? (List<BookProjectSummary>)read(toc) : new ArrayList<BookProjectSummary>();
	}

	public BookProject retrieveProject(BookProjectSummary summary) {
		return (BookProject)read(new File(summary.getLocation(), summary.getName() + ".xml"));
	}

	/**
	 * The front cover's thumbnail; null for no book.
	 */
	public File retrieveProjectThumbnail(BookProjectSummary summary) {
		return summary == null ? null : new File(thumbnails(summary), "1.jpg");
	}

	/**
	 * Saves the book, its thumbnails (the front cover's, and the first inner page's for a product
	 * with inner covers) and its TOC entry.
	 */
	public void saveProject(BookProject book) {
		book.setBooksDrawasOnInnerCovers(book.getProduct().isInnerCovers());
		write(new File(book.getLocation(), book.getName() + ".xml"), book);
		thumbnails(book).mkdirs();
		writeThumbnail(book.getPages().get(0), new File(thumbnails(book), "1.jpg"));
		if( book.isBooksDrawasOnInnerCovers() ) {
			writeThumbnail(book.getPages().get(1), new File(thumbnails(book), "2.jpg"));
		}
		List<BookProjectSummary> entries = retrieveTOC();
		entries.removeIf(e -> e.getName().equalsIgnoreCase(book.getName()));
		entries.add(summary(book));
		write(toc, entries);
	}

	public void deleteProject(BookProjectSummary summary) {
		new MyFileSystem().delete(new File(summary.getLocation(), summary.getName() + ".xml"));
		new MyFileSystem().delete(thumbnails(summary));
		List<BookProjectSummary> entries = retrieveTOC();
		entries.removeIf(e -> e.getName().equalsIgnoreCase(summary.getName()));
		write(toc, entries);
	}

	/**
	 * Makes the TOC anew from the book files found beside it.
	 */
	public void rebuildToc() {
		List<BookProjectSummary> entries = new ArrayList<BookProjectSummary>();
		for( File file : toc.getParentFile().listFiles() ) {
			if( file.getName().endsWith(".xml") && ! file.equals(toc) ) {
				entries.add(summary((BookProject)read(file)));
			}
		}
		write(toc, entries);
	}

	private static File thumbnails(BookProjectSummary summary) {
		return new File(summary.getLocation(), summary.getName() + "_tn");
	}

	private static BookProjectSummary summary(BookProject book) {
		BookProjectSummary summary = new BookProjectSummary();
		summary.setName(book.getName());
		summary.setLocation(book.getLocation());
		summary.setLongCreationDate(book.getLongCreationDate());
		summary.setDescription(book.getDescription());
		summary.setBooksDrawasOnInnerCovers(book.isBooksDrawasOnInnerCovers());
		return summary;
	}

	/**
	 * A blank page or a file that is not an image leaves no thumbnail.
	 */
	private static void writeThumbnail(String page, File file) {
		try {
			BufferedImage image = page.length() == 0 ? null : ImageIO.read(new File(page));
			if( image == null ) {
				return;
			}
			double scale = (double)THUMB_SIZE / Math.max(image.getWidth(), image.getHeight());
			BufferedImage tn = new BufferedImage((int)(image.getWidth() * scale), (int)(image.getHeight() * scale), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = tn.createGraphics();
			g.drawImage(image, 0, 0, tn.getWidth(), tn.getHeight(), null);
			g.dispose();
			ImageIO.write(tn, "jpg", file);
		} catch( IOException e ) {
			throw new UncheckedIOException(e);
		}
	}

	private static Object read(File file) {
		try( XMLDecoder decoder = new XMLDecoder(new FileInputStream(file)) ) {
			return decoder.readObject();
		} catch( IOException e ) {
			throw new UncheckedIOException(e);
		}
	}

	private static void write(File file, Object o) {
		try( XMLEncoder encoder = new XMLEncoder(new FileOutputStream(file)) ) {
			encoder.writeObject(o);
		} catch( IOException e ) {
			throw new UncheckedIOException(e);
		}
	}
}
