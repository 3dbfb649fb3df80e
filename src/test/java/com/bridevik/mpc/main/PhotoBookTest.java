/*
 * Drives the photo book plug-in through the running program's windows, using the helpers inherited
 * from UI, and checks the results on screen, in the editor and in the books folder on disk.
 * newBook is the common setup: it walks the New wizard with a product index, a name and three
 * images, and ends with the new book open in the editor. All tests share one program started once
 * per class, so saved books and the open project carry over from one test to the next.
 */
package com.bridevik.mpc.main;

import static org.junit.Assert.*;

import com.bridevik.photobook.*;
import com.bridevik.photobook.dao.*;
import com.bridevik.platform.*;
import com.bridevik.utils.*;

import java.io.*;

import javax.swing.*;

import org.junit.*;

/**
 * The photo book plug-in's jobs, in the host as Main starts it.
 */
public class PhotoBookTest extends UI 
{
	static final String BOOKS = "Photo books";
	/**
	 * Folder holding the books' table of contents, where each book is saved as name.xml beside a
	 * name_tn thumbnail folder, as the tests check.
	 */
	static File books = PhotoBookApp.getBooksTOC().getParentFile();

	/**
	 * Assumes the photo book plug-in is the host's first provider; the cast fails otherwise.
	 */
	static com.bridevik.photobook.ui.MainWindow editor() {
		return (com.bridevik.photobook.ui.MainWindow)ApplicationHost.getInstance().getProviders().get(0).getUI();
	}

	/**
	 * Leaves the new book open in the editor; product is an index into the wizard's product list,
	 * and all three images go to one file chooser in a single choice.
	 */
	static void newBook(String name, int product) throws Exception {
		click(window, BOOKS);
		click(window, "New");
		JComboBox<?> products = inDialog(JComboBox.class, null);
		edt(() -> products.setSelectedIndex(product));
		type(name, "OK");
		choose(image("front", 80, 60), image("inner", 60, 80), image("back", 60, 60));
		assertTrue(window.getTitle().endsWith(": Photo books: " + name));
	}

	/**
	 * Indexes the last menu bar the tracker saw: as used here, 0 holds Save and Save As, 1 Book
	 * properties, and 2 the page items.
	 */
	static void menu(int menu, String item) throws Exception {
		click(tracker.getLastMenubar().getMenu(menu), item);
	}

	/**
	 * Reads the table of contents from disk, so only saved descriptions show; get() throws if no
	 * book of that name is listed.
	 */
	static String description(String book) {
		return new BookProjectDAO(PhotoBookApp.getBooksTOC()).retrieveTOC().stream().filter(b -> b.getName().equals(book)).findAny().get().getDescription();
	}

	@Test
	public void wizardRefusesEmptyNameThenMakesSavesAndOpensTheBook() throws Exception {
		click(window, BOOKS);
		click(window, "New");
		assertEquals(2, inDialog(JComboBox.class, null).getItemCount());
		// An empty name brings up an error message; OK closes it, and Cancel then leaves the
		// wizard before the real book is made.
		type("", "OK");
		inDialog(JLabel.class, "Please give the book a name.");
		press("OK");
		press("Cancel");
		newBook("trip", 0);
		// Three chosen images give three pages, while the price label below reads 1 pages.
		assertEquals(3, editor().getUIContext().getBookEditor().getPageCount());
		assertTrue(new File(books, "trip.xml").exists());
		assertEquals("20.40 | 1 pages", price());
	}

	@Test
	public void pagesDescriptionSaveAndSaveAs() throws Exception {
		newBook("edit", 0);
		// Selects a page by its toggle button in the book editor so the page commands act on it.
		edt(() -> ((AbstractButton)editor().getUIContext().getBookEditor().getComponent(2)).setSelected(true));
		menu(2, "Insert pages");
		choose(image("a", 30, 30), image("b", 30, 30));
		menu(2, "Append pages");
		choose(image("c", 30, 30));
		edt(() -> ((AbstractButton)editor().getUIContext().getBookEditor().getComponent(1)).setSelected(true));
		menu(2, "Delete page");
		StringBuilder pages = new StringBuilder();
		editor().getBook().getPages().forEach(p -> pages.append(new File(p).getName().charAt(0)));
		// Each page is reduced to its file's first letter: front, then a, b, c, then back, shows
		// that the inner page is the one deleted.
		assertEquals("fabcb", pages.toString());
		assertTrue(price().endsWith("| 3 pages"));
		menu(1, "Book properties");
		type("summer", "OK");
		assertTrue(window.getTitle().endsWith("edit (summer)"));
		menu(0, "Save");
		assertEquals("summer", description("edit"));
		menu(0, "Save As");
		type("edit2", "OK");
		assertTrue(window.getTitle().endsWith("edit2 (summer)") && new File(books, "edit2.xml").exists());
	}

	@Test
	public void changedBookAsksBeforeCloseAndAutoSaves() throws Exception {
		newBook("one", 0);
		menu(1, "Book properties");
		type("changed", "OK");
		click(window, BOOKS);
		click(window, "New");
		press("Cancel");
		// Cancel at that point keeps the changed book open.
		assertEquals(1, tracker.getProjects().size());
		tracker.autoSaveManager.setAutoSave(true, 5);
		// Runs one auto-save pass directly on the event thread instead of waiting for the timer,
		// then turns auto-save off again.
		edt(() -> tracker.autoSaveManager.actionPerformed(null));
		tracker.autoSaveManager.setAutoSave(false, 5);
		assertFalse(editor().isChanged());
		// With nothing unsaved, New closes the book, and Cancel here only leaves the wizard.
		click(window, "New");
		press("Cancel");
		assertFalse(tracker.hasProjects());
		assertEquals("changed", description("one"));
	}

	@Test
	public void deleteExportImportAndRebuild() throws Exception {
		newBook("pack", 1);
		// Product 1 writes page thumbnails into pack_tn.
		assertTrue(new File(books, "pack_tn/2.jpg").exists());
		File pack = new File("target/pack.zip"), wrong = new File("target/wrong.zip");
		act(BOOKS, "pack", "Export");
		choose(pack);
		// A package whose type entry differs from the photo book's, which import must reject.
		ExportImportPackage other = new ExportImportPackage(wrong);
		other.add("type", "2");
		other.close();
		act(BOOKS, "pack", "Delete");
		press("Yes");
		assertFalse(new File(books, "pack.xml").exists() || tracker.hasProjects());
		// Removing the source images means the later page checks pass only if import restored the
		// photos from the package.
		for( File photo : new File("target/images").listFiles() ) {
			photo.delete();
		}
		click(window, "Import");
		choose(wrong);
		inDialog(JLabel.class, "This package holds a project of another type.");
		press("OK");
		click(window, "Import");
		choose(pack);
		press("Yes");
		assertTrue(window.getTitle().endsWith("pack"));
		editor().getBook().getPages().forEach(p -> assertTrue(new File(p).exists()));
		// Without the table of contents, Rebuild must list the book again from its files.
		PhotoBookApp.getBooksTOC().delete();
		act(BOOKS, null, "Rebuild");
		assertTrue(act(BOOKS, "pack", null));
		// The rebuilt listing also yields a thumbnail 210 pixels wide.
		assertEquals(210, ApplicationHost.getInstance().getProviders().get(0).getProjectsList().get(0).getThumbnailImage(null).getWidth());
	}
}
