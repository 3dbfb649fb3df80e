package com.bridevik.mpc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cmc.shared.storage.MySettings;
import com.bridevik.UI;
import com.bridevik.framework.utils.UserPrefs;
import com.bridevik.mpc.ui.MainWindow;
import com.bridevik.platform.ApplicationEnvironment;
import com.bridevik.platform.SharedMenuBar;
import com.bridevik.plugins.BaseProductProjectItem;
import com.bridevik.plugins.galleryWrap.GalleryWrapPlugIn;
import com.bridevik.spi.ProjectItem;
import com.bridevik.swing.glassPanes.LoadingGlassPane;
import com.bridevik.utils.ExportImportPackage;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.security.Permission;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The host's jobs, with the gallery wrap plug-in.
 */
public class HostTest 
{
	static MainWindow window;
	static ScreenTracker tracker = ScreenTracker.getInstance();

	@BeforeClass
	public static void start() throws Exception {
		window = UI.start();
	}

	static ProjectItem newWrap(String name) throws Exception {
		UI.click(window, "Gallery wraps");
		UI.click(window, "New");
		UI.choose(UI.image(name, 80, 60));
		UI.type(name, "OK");
		UI.waitFor(() -> tracker.getCurrentProject() != null && tracker.getCurrentProject().getName().equals(name));
		return tracker.getCurrentProject();
	}

	static JList<?> list() throws Exception {
		UI.click(window, "Gallery wraps");
		UI.edt(() -> {});
		return UI.find(window.getProjectBrowser(), JList.class, null);
	}

	/** Selects the project on the entry screen, then clicks the button. */
	static void act(String name, String button) throws Exception {
		JList<?> list = list();
		UI.edt(() -> {
			for( int i = 0; i < list.getModel().getSize(); i++ ) {
				if( ((ProjectItem)list.getModel().getElementAt(i)).getName().equals(name) ) {
					list.setSelectedIndex(i);
				}
			}
		});
		UI.click(window, button);
	}

	static boolean listed(String name) throws Exception {
		JList<?> list = list();
		for( int i = 0; i < list.getModel().getSize(); i++ ) {
			if( ((ProjectItem)list.getModel().getElementAt(i)).getName().equals(name) ) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void startShowsTypesEntryScreenAndMainMenubar() throws Exception {
		UI.click(window, "Photo books");
		UI.waitFor(() -> window.getTitle().equals(Main.APP_TITLE + ": Photo books"));
		JMenuBar bar = (JMenuBar)ScreenTracker.getMainMenubar();
		assertTrue(bar.isShowing());
		assertNotNull(UI.find(bar.getMenu(0), JMenuItem.class, "Exit"));
		assertNotNull(UI.find(bar.getMenu(1), JMenuItem.class, "Preferences"));
		assertEquals("Projects", bar.getMenu(2).getText());
		assertEquals("Help", bar.getMenu(3).getText());
	}

	@Test
	public void newWrapNeedsImagesAndName() throws Exception {
		int open = tracker.getProjects().size();
		UI.click(window, "Gallery wraps");
		UI.click(window, "New");
		UI.choose();
		UI.click(window, "New");
		UI.choose(UI.image("x", 40, 30));
		UI.type("", "OK");
		ProjectItem wrap = newWrap("beach");
		assertEquals(open + 1, tracker.getProjects().size());
		assertNotNull(UI.find(window.getProjectUI(), JButton.class, "beach.png"));
		wrap.getProjectProvider().saveProjectItem(wrap);
		assertTrue(new MySettings(GalleryWrapPlugIn.getWrapFile("beach")).get("image").endsWith("beach.png"));
	}

	@Test
	public void projectsMenuSwitchesAndCloseReturnsToEntryScreen() throws Exception {
		ProjectItem alpha = newWrap("alpha");
		newWrap("bravo");
		SharedMenuBar bar = tracker.getLastMenubar();
		UI.click(bar.getMenu(2), "alpha");
		UI.waitFor(() -> window.getTitle().endsWith(": Gallery wraps: alpha"));
		assertEquals(((BaseProductProjectItem)alpha).getUI(), window.getProjectUI());
		UI.click(window, "Gallery wraps");
		UI.waitFor(() -> ScreenTracker.getMainMenubar().isShowing());
		UI.click(((JMenuBar)ScreenTracker.getMainMenubar()).getMenu(2), "bravo");
		UI.waitFor(() -> bar.isShowing() && window.getTitle().endsWith("bravo"));
		UI.edt(UI.find(bar, JButton.class, null)::doClick);
		UI.waitFor(() -> window.getTitle().equals(Main.APP_TITLE + ": Gallery wraps") && ScreenTracker.getMainMenubar().isShowing());
		assertNull(UI.find(bar.getMenu(2), JMenuItem.class, "bravo"));
		UI.click(bar.getMenu(2), "alpha");
		UI.click(bar.getMenu(0), "Close");
		UI.waitFor(() -> ! tracker.isProjectOpen(alpha));
		act("alpha", "Open");
		UI.waitFor(() -> window.getTitle().endsWith("alpha"));
		assertTrue(window.getGlassPane() instanceof LoadingGlassPane && ! window.getGlassPane().isVisible());
		UI.waitFor(() -> UI.find(bar, JLabel.class, null).getText().equals("78.00"));
		int open = tracker.getProjects().size();
		act("alpha", "Open");
		UI.edt(() -> {});
		assertEquals(open, tracker.getProjects().size());
	}

	@Test
	public void saveByAcceleratorThenEditUpdatesPrice() throws Exception {
		newWrap("sea");
		SharedMenuBar bar = tracker.getLastMenubar();
		KeyEvent ctrlS = new KeyEvent(window, KeyEvent.KEY_PRESSED, 0, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx(), KeyEvent.VK_S, 's');
		UI.edt(() -> window.dispatchEvent(ctrlS));
		assertTrue(GalleryWrapPlugIn.getWrapFile("sea").exists());
		JComboBox<?> size = UI.find(window.getProjectUI(), JComboBox.class, null);
		UI.edt(() -> size.setSelectedIndex(1));
		assertEquals("118.00", UI.find(bar, JLabel.class, null).getText());
		UI.find(bar.getMenu(0), JMenuItem.class, "Save").setEnabled(false);
		assertFalse(bar.handleKeyEvent(ctrlS));
		UI.find(bar.getMenu(0), JMenuItem.class, "Save").setEnabled(true);
		assertTrue(listed("sea"));
		assertEquals(200, ((ProjectItem)list().getModel().getElementAt(0)).getThumbnailImage(null).getWidth());
	}

	@Test
	public void deleteExportImportAndMissingFiles() throws Exception {
		newWrap("gift");
		UI.click(tracker.getLastMenubar().getMenu(0), "Save");
		File pack = new File("target/gift.zip");
		act("gift", "Export");
		UI.choose(pack);
		act("gift", "Delete");
		UI.press("Yes");
		UI.waitFor(() -> ! GalleryWrapPlugIn.getWrapFile("gift").exists());
		assertFalse(tracker.hasProjects(null) || listed("gift"));
		UI.click(window, "Import");
		UI.choose(pack);
		UI.waitFor(() -> GalleryWrapPlugIn.getWrapFile("gift").exists());
		String image = new MySettings(GalleryWrapPlugIn.getWrapFile("gift")).get("image");
		assertTrue(image.startsWith(ExportImportPackage.getImportFolder().getPath()) && new File(image).exists());
		assertTrue(listed("gift"));
		GalleryWrapPlugIn.getWrapFile("gift").delete();
		assertFalse(listed("gift"));
	}

	@Test
	public void preferencesSetAutoSave() throws Exception {
		UI.click(window, "Photo books");
		UI.click(((JMenuBar)ScreenTracker.getMainMenubar()).getMenu(1), "Preferences");
		JCheckBox autoSave = UI.inDialog(JCheckBox.class, null);
		UI.edt(() -> {
			autoSave.setSelected(true);
			UI.find(autoSave.getParent(), JSpinner.class, null).setValue(2);
		});
		UI.press("OK");
		UserPrefs prefs = ApplicationEnvironment.getUserPreferences();
		UI.waitFor(() -> tracker.autoSaveManager.timer != null);
		assertTrue(prefs.isAutoSave());
		assertEquals(120000, tracker.autoSaveManager.timer.getDelay());
		tracker.autoSaveManager.setAutoSave(true, 1);
		tracker.autoSaveManager.setAutoSave(true, 2);
		assertEquals(120000, tracker.autoSaveManager.timer.getDelay());
		newWrap("auto");
		UI.edt(() -> tracker.autoSaveManager.actionPerformed(null));
		assertTrue(GalleryWrapPlugIn.getWrapFile("auto").exists());
	}

	@Test
	public void exitClosesEveryProject() throws Exception {
		newWrap("last");
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		});
		try {
			UI.edt(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
		} catch( Exception e ) {
			assertEquals("exit", e.getCause().getMessage());
		} finally {
			System.setSecurityManager(null);
			UI.edt(() -> window.setVisible(true));
		}
		assertFalse(tracker.hasProjects());
		assertTrue(GalleryWrapPlugIn.getWrapFile("last").exists());
	}
}
