/*
 * End-to-end tests on the running host window that use the UI base class helpers and its shared
 * tracker. They create gallery wraps from generated images and check window titles, which menubar
 * shows, prices, saved settings files, export and import through a zip in target, auto-save
 * timing, and the exit path.
 */
package com.bridevik.mpc.main;

import static org.junit.Assert.*;

import com.cmc.shared.storage.*;
import com.bridevik.plugins.*;
import com.bridevik.plugins.galleryWrap.*;
import com.bridevik.spi.*;
import com.bridevik.utils.*;

import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.security.*;

import javax.swing.*;

import org.junit.*;

/**
 * The host's jobs, with the gallery wrap plug-in.
 */
public class HostTest extends UI 
{
	/**
	 * The label of the wraps entry on the entry screen, which also appears in window titles.
	 */
	static final String WRAPS = "Gallery wraps";

	/**
	 * Creates a wrap through the UI: open the wraps screen, press New, pick one generated 80 by 60
	 * image named after the wrap, then type the name. It then waits until the tracker's current
	 * project carries that name, because the project may appear only after the dialog closes.
	 */
	static ProjectItem newWrap(String name) throws Exception {
		click(window, WRAPS);
		click(window, "New");
		choose(image(name, 80, 60));
		type(name, "OK");
		waitFor(() -> tracker.getCurrentProject() != null && tracker.getCurrentProject().getName().equals(name));
		return tracker.getCurrentProject();
	}

	static JMenuBar mainMenubar() {
		return (JMenuBar)ScreenTracker.getMainMenubar();
	}

	@Test
	public void startShowsTypesEntryScreenAndMainMenubar() throws Exception {
		click(window, "Photo books");
		assertEquals(Main.APP_TITLE + ": Photo books", window.getTitle());
		// The main menubar must be showing and have Exit in its first menu.
		assertTrue(mainMenubar().isShowing() && find(mainMenubar().getMenu(0), JMenuItem.class, "Exit") != null);
		assertEquals("Help", mainMenubar().getMenu(3).getText());
	}

	@Test
	public void newWrapNeedsImagesAndName() throws Exception {
		// Counting first keeps the later check correct whatever earlier tests left open.
		int open = tracker.getProjects().size();
		click(window, WRAPS);
		click(window, "New");
		// Cancelling the image choice and then giving an empty name must both create nothing, so
		// only the named wrap adds to the count.
		press("Cancel");
		click(window, "New");
		choose(image("x", 40, 30));
		type("", "OK");
		ProjectItem wrap = newWrap("beach");
		assertEquals(open + 1, tracker.getProjects().size());
		// The project screen shows the chosen image as a button labelled with its file name.
		assertNotNull(find(window.getProjectUI(), JButton.class, "beach.png"));
		wrap.getProjectProvider().saveProjectItem(wrap);
		// After a save, the settings file's image value ends with the chosen file's name.
		assertTrue(new MySettings(GalleryWrapPlugIn.getWrapFile("beach")).get("image").endsWith("beach.png"));
	}

	@Test
	public void projectsMenuSwitchesAndCloseReturnsToEntryScreen() throws Exception {
		ProjectItem alpha = newWrap("alpha");
		// Moving the combo to index 1 on alpha gives it the 118.00 price checked below, against
		// 78.00 for bravo, whose combo is left untouched.
		edt(() -> find(window.getProjectUI(), JComboBox.class, null).setSelectedIndex(1));
		ProjectItem bravo = newWrap("bravo");
		// The project menubar: its third menu lists the open projects by name, and its first menu
		// holds Save and Close.
		JMenuBar bar = tracker.getLastMenubar();
		click(bar.getMenu(2), "alpha");
		assertTrue(window.getTitle().endsWith(": Gallery wraps: alpha"));
		// Switching must show alpha's own UI component, not a new one.
		assertEquals(((BaseProductProjectItem)alpha).getUI(), window.getProjectUI());
		assertEquals("118.00", price());
		click(window, WRAPS);
		assertTrue(mainMenubar().isShowing());
		// Clicking the wraps entry brings the main menubar back, and picking alpha from its third
		// menu restores the project menubar.
		click(mainMenubar().getMenu(2), "alpha");
		assertTrue(bar.isShowing() && window.getTitle().endsWith("alpha"));
		// The project menubar's only button closes the current project, returns to the entry
		// screen and drops alpha from the projects menu.
		push(find(bar, JButton.class, null));
		assertEquals(Main.APP_TITLE + ": " + WRAPS, window.getTitle());
		assertTrue(mainMenubar().isShowing() && find(bar.getMenu(2), JMenuItem.class, "alpha") == null);
		click(bar.getMenu(2), "bravo");
		// Close shuts bravo without deleting it, so it can be opened again from the wraps list.
		click(bar.getMenu(0), "Close");
		assertFalse(tracker.isProjectOpen(bravo));
		act(WRAPS, "bravo", "Open");
		waitFor(() -> window.getTitle().endsWith("bravo"));
		// The loading glass pane must be hidden once the project is open.
		assertFalse(window.getGlassPane().isVisible());
		assertEquals("78.00", price());
		int open = tracker.getProjects().size();
		// Opening a project that is already open adds nothing and just shows it, and with a null
		// name Open leaves the count unchanged.
		act(WRAPS, "bravo", "Open");
		assertTrue(open == tracker.getProjects().size() && window.getTitle().endsWith("bravo"));
		act(WRAPS, null, "Open");
		assertEquals(open, tracker.getProjects().size());
	}

	@Test
	public void saveByAcceleratorThenEditUpdatesPrice() throws Exception {
		newWrap("sea");
		// A key press of S with the platform's menu shortcut modifier, dispatched to the window,
		// must run Save.
		KeyEvent ctrlS = new KeyEvent(window, KeyEvent.KEY_PRESSED, 0, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx(), KeyEvent.VK_S, 's');
		edt(() -> window.dispatchEvent(ctrlS));
		assertTrue(GalleryWrapPlugIn.getWrapFile("sea").exists());
		edt(() -> find(window.getProjectUI(), JComboBox.class, null).setSelectedIndex(1));
		assertEquals("118.00", price());
		// With Save disabled, handleKeyEvent must not take the shortcut. Save is enabled again
		// afterwards so the rest of the test finds it enabled.
		find(tracker.getLastMenubar().getMenu(0), JMenuItem.class, "Save").setEnabled(false);
		assertFalse(tracker.getLastMenubar().handleKeyEvent(ctrlS));
		find(tracker.getLastMenubar().getMenu(0), JMenuItem.class, "Save").setEnabled(true);
		// When the action is null, act only reports whether the wraps list shows that name.
		assertTrue(act(WRAPS, "sea", null));
		// A freshly retrieved item gives a thumbnail 200 pixels wide, while its source image is 80
		// pixels wide.
		assertEquals(200, new GalleryWrapPlugIn().retrieveProjectItem("sea").getThumbnailImage(null).getWidth());
	}

	@Test
	public void deleteExportImportAndMissingFiles() throws Exception {
		newWrap("gift");
		click(tracker.getLastMenubar().getMenu(0), "Save");
		// The package is written under target, relative to the working folder.
		File pack = new File("target/gift.zip");
		act(WRAPS, "gift", "Export");
		choose(pack);
		act(WRAPS, "gift", "Delete");
		press("Yes");
		// After the delete is confirmed, the settings file is gone, the tracker reports no
		// projects and the list no longer shows gift.
		assertFalse(GalleryWrapPlugIn.getWrapFile("gift").exists() || tracker.hasProjects(null) || act(WRAPS, "gift", null));
		click(window, "Import");
		choose(pack);
		// Read through the MySettings translators, the stored image path must point into the
		// import folder and name a file that exists.
		String image = new MySettings(GalleryWrapPlugIn.getWrapFile("gift")).get("image");
		assertTrue(image.startsWith(ExportImportPackage.getImportFolder().getPath()) && new File(image).exists());
		assertTrue(act(WRAPS, "gift", null));
		// Deleting the settings file directly must also drop the wrap from the list.
		GalleryWrapPlugIn.getWrapFile("gift").delete();
		assertFalse(act(WRAPS, "gift", null));
	}

	@Test
	public void preferencesSetAutoSave() throws Exception {
		click(mainMenubar().getMenu(1), "Preferences");
		JCheckBox autoSave = inDialog(JCheckBox.class, null);
		edt(() -> {
			autoSave.setSelected(true);
			// The spinner counts minutes, so 2 gives a timer delay of 2 × 60000 = 120000 ms.
			find(autoSave.getParent(), JSpinner.class, null).setValue(2);
		});
		press("OK");
		assertEquals(120000, tracker.autoSaveManager.timer.getDelay());
		// Setting 1 and then 2 again must leave the delay at 120000, so the most recent setting is
		// the one that holds.
		tracker.autoSaveManager.setAutoSave(true, 1);
		tracker.autoSaveManager.setAutoSave(true, 2);
		assertEquals(120000, tracker.autoSaveManager.timer.getDelay());
		newWrap("auto");
		// Firing the timer's action directly saves the open wrap without waiting two minutes.
		edt(() -> tracker.autoSaveManager.actionPerformed(null));
		assertTrue(GalleryWrapPlugIn.getWrapFile("auto").exists());
		newWrap("left");
		// With auto-save on, switching from left to auto must save left on the way out.
		click(tracker.getLastMenubar().getMenu(2), "auto");
		assertTrue(GalleryWrapPlugIn.getWrapFile("left").exists());
	}

	@Test
	public void exitClosesEveryProject() throws Exception {
		newWrap("last");
		// This security manager allows everything but turns System.exit into a SecurityException,
		// so the close path runs without ending the JVM.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		});
		try {
			edt(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
			fail();
		} catch( Exception e ) {
			// edt wraps what was thrown, so the message is read from the cause.
			assertEquals("exit", e.getCause().getMessage());
		} finally {
			// The security manager is removed and the window shown again in finally, so later
			// tests run against a visible window.
			System.setSecurityManager(null);
			edt(() -> window.setVisible(true));
		}
		// Exit must close every project, and the wrap last must have been saved on the way.
		assertFalse(tracker.hasProjects());
		assertTrue(GalleryWrapPlugIn.getWrapFile("last").exists());
	}
}
