/*
 * Stores books as XML through XMLStore and keeps a table of contents in step with them, held as a
 * list of BookProjectSummary in the toc file. Saving writes the book file and its cover
 * thumbnails, then replaces the book's entry in the table. Deleting removes the file, the
 * thumbnail folder and the entry, and rebuilding rescans the toc file's folder. Book files and
 * thumbnails are found from a summary's location and name, and a BookProject extends
 * BookProjectSummary, so either can be passed where a summary is expected.
 */
package com.bridevik.photobook.dao;

import com.cmc.shared.storage.*;
import com.cmc.shared.util.*;
import com.bridevik.photobook.domain.*;

import java.awt.image.*;
import java.io.*;
import java.util.*;

import javax.imageio.*;

/**
 * The books and their table of contents. A book lives in its location as {name}.xml, its
 * thumbnails in {name}_tn.
 */
public class BookProjectDAO 
{
	private final File toc;

	public BookProjectDAO(File toc) {
		this.toc = toc;
	}

	@SuppressWarnings("unchecked")
	public List<BookProjectSummary> retrieveTOC() {
		// A missing toc file reads as an empty ArrayList, so saving into a new folder starts the
		// table from nothing.
		return toc.exists() ? (List<BookProjectSummary>)XMLStore.read(toc) : new ArrayList<BookProjectSummary>();
	}

	public BookProject retrieveProject(BookProjectSummary summary) {
		return (BookProject)XMLStore.read(new File(summary.getLocation(), summary.getName() + ".xml"));
	}

	public File retrieveProjectThumbnail(BookProjectSummary summary) {
		// Only the first page's thumbnail is named, and the file may not exist, since
		// writeThumbnail writes nothing for blank or unreadable pages.
		return summary == null ? null : new File(thumbnails(summary), "1.jpg");
	}

	public void saveProject(BookProject book) {
		// The inner-cover flag is copied from the product before writing, so both the stored book
		// and its summary carry the product's current value.
		book.setBooksDrawasOnInnerCovers(book.getProduct().isInnerCovers());
		XMLStore.write(new File(book.getLocation(), book.getName() + ".xml"), book);
		thumbnails(book).mkdirs();
		// One thumbnail for a book without inner covers, two with them: pages 0 and 1 become 1.jpg
		// and 2.jpg. The book must have at least that many pages.
		for( int page = 0; page < (book.isBooksDrawasOnInnerCovers() ? 2 : 1); page++ ) {
			writeThumbnail(book.getPages().get(page), new File(thumbnails(book), (page + 1) + ".jpg"));
		}
		List<BookProjectSummary> entries = retrieveTOC();
		// Names match without regard to case, so saving "Trip" replaces an entry named "trip"
		// instead of adding a second one.
		entries.removeIf(e -> e.getName().equalsIgnoreCase(book.getName()));
		entries.add(summary(book));
		XMLStore.write(toc, entries);
	}

	public void deleteProject(BookProjectSummary summary) {
		new MyFileSystem().delete(new File(summary.getLocation(), summary.getName() + ".xml"));
		new MyFileSystem().delete(thumbnails(summary));
		List<BookProjectSummary> entries = retrieveTOC();
		entries.removeIf(e -> e.getName().equalsIgnoreCase(summary.getName()));
		XMLStore.write(toc, entries);
	}

	public void rebuildToc() {
		List<BookProjectSummary> entries = new ArrayList<BookProjectSummary>();
		// Every .xml file in the toc's folder except the toc itself is read as a BookProject, and
		// its summary comes from the fields stored in that file.
		for( File file : toc.getParentFile().listFiles() ) {
			if( file.getName().endsWith(".xml") && ! file.equals(toc) ) {
				entries.add(summary((BookProject)XMLStore.read(file)));
			}
		}
		XMLStore.write(toc, entries);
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

	private static void writeThumbnail(String page, File file) {
		try {
			// An empty path marks a blank page; both a blank page and a file ImageIO cannot decode
			// give a null image and therefore no thumbnail.
			BufferedImage image = page.length() == 0 ? null : ImageIO.read(new File(page));
			if( image != null ) {
				// Scales the longer side to 200 pixels: a 3000x2000 photo gets scale 0.0667 and
				// becomes a 200x133 thumbnail.
				double scale = 200.0 / Math.max(image.getWidth(), image.getHeight());
				BufferedImage tn = new BufferedImage((int)(image.getWidth() * scale), (int)(image.getHeight() * scale), BufferedImage.TYPE_INT_RGB);
				tn.createGraphics().drawImage(image, 0, 0, tn.getWidth(), tn.getHeight(), null);
				ImageIO.write(tn, "jpg", file);
			}
		} catch( IOException e ) {
			// Thumbnails are written before the table is updated, so a failure here leaves the
			// book file saved but its table entry unchanged.
			throw new UncheckedIOException(e);
		}
	}
}
