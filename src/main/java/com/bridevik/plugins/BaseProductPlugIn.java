/*
 * A ProjectProviderSPI for project types where each project is one design with its own screen,
 * which the subclass builds in getApplicationUI. Projects are listed from a toc file of uTocItem
 * entries, filtered by the subclass's validateEntry. Saving has the screen write its own file,
 * then adds the entry or replaces it by exact name. Opening or creating a project loads its screen
 * on the Swing thread and makes it current, so getUI returns it, then asks ApplicationHost to show
 * this provider. Deleting asks for confirmation, lets the subclass clean up, then drops the entry.
 */
package com.bridevik.plugins;

import com.cmc.shared.swing.*;
import com.cmc.shared.storage.*;
import com.cmc.shared.swing.safe.*;
import com.bridevik.*;
import com.bridevik.framework.utils.*;
import com.bridevik.mpc.main.*;
import com.bridevik.platform.*;
import com.bridevik.spi.*;
import com.bridevik.utils.*;

import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.text.*;
import java.util.*;
import java.util.List;

import javax.swing.*;

/**
 * A project type of one-product designs, each project with its own screen. Its table of contents
 * is a list of uTocItem in XML.
 */
public abstract class BaseProductPlugIn implements ProjectProviderSPI 
{
	protected final File toc;
	protected final RotatedFile defaultCover;
	protected final File thumbnails;
	/**
	 * The project whose screen getUI returns; each open or new project sets it, and nothing here
	 * clears it.
	 */
	private BaseProductProjectItem current = null;

	public BaseProductPlugIn(int type, File toc, RotatedFile defaultCover, File thumbnails) {
		this.toc = toc;
		this.defaultCover = defaultCover;
		this.thumbnails = thumbnails;
	}

	public void init() {
		initProducts();
	}

	public abstract void initProducts();

	public abstract BaseProductApplicationUI getApplicationUI(ProjectItem projectItem);

	public abstract boolean validateEntry(uTocItem entry);

	protected abstract void cleanUpProject(ProjectItem project);

	protected abstract BaseExportProject getExporter(ProjectItem projectItem);

	protected abstract BaseImportProject getImporter();

	@SuppressWarnings("unchecked")
	private List<uTocItem> readToc() {
		return toc.exists() ? (List<uTocItem>)XMLStore.read(toc) : new ArrayList<uTocItem>();
	}

	private BaseProductProjectItem newItem(String name) {
		uTocItem entry = new uTocItem();
		entry.setName(name);
		// A new entry is stamped with the current time, which BaseProductProjectItem shows as its
		// date.
		entry.setCreationTime(System.currentTimeMillis());
		return new BaseProductProjectItem(entry, thumbnails, defaultCover);
	}

	private BaseProductProjectItem addEntry(BaseProductProjectItem item) {
		List<uTocItem> entries = readToc();
		// Matching is exact and case-sensitive, which keeps one entry per name; the new entry goes
		// to the end of the list.
		entries.removeIf(e -> e.getName().equals(item.getName()));
		entries.add(item.getEntry());
		XMLStore.write(toc, entries);
		return item;
	}

	public List<ProjectItem> getProjectsList() {
		List<ProjectItem> result = new ArrayList<ProjectItem>();
		for( uTocItem entry : readToc() ) {
			// Entries the subclass rejects stay in the toc; they are only left out of the list.
			if( validateEntry(entry) ) {
				result.add(new BaseProductProjectItem(entry, thumbnails, defaultCover));
			}
		}
		return result;
	}

	public ProjectItem retrieveProjectItem(ProjectItem item) {
		return retrieveProjectItem(item.getName());
	}

	public ProjectItem retrieveProjectItem(String projectName) {
		for( ProjectItem item : getProjectsList() ) {
			// Searches a freshly read list, so the item returned is a new object with no screen,
			// even when that project is open.
			if( item.getName().equals(projectName) ) {
				return item;
			}
		}
		return null;
	}

	public ProjectItem newProjectItem() {
		String name = JOptionPane.showInputDialog(ApplicationHost.getInstance().getFirstWindow(), Messages.getString("NEW_PROJECT_NAME"));
		// Cancel gives null and blank names are refused. The name is trimmed, and nothing is
		// written to the toc until the project is saved.
		if( name == null || name.trim().length() == 0 ) {
			return null;
		}
		BaseProductProjectItem item = newItem(name.trim());
		show(item);
		return item;
	}

	public boolean openProjectItem(ProjectItem projectItem) {
		show((BaseProductProjectItem)projectItem);
		return true;
	}

	private void show(final BaseProductProjectItem item) {
		// The screen is built and loaded synchronously on the event thread, so the item has its UI
		// before current is set and the window is switched.
		SwingTools.safeInvokeAndWait(new Runnable() {
			public void run() {
				BaseProductApplicationUI ui = getApplicationUI(item);
				ui.load(item.getName());
				item.setUI(ui);
			}});
		current = item;
		// Brings this provider, and with it the current item's screen, into the first window.
		ApplicationHost.getInstance().allocateApplicationWindow(getDescriptor().getID());
	}

	public JComponent getUI() {
		return current == null ? null : current.getUI();
	}

	public void saveProjectItem(ProjectItem item) {
		((BaseProductProjectItem)item).getUI().save();
		// The screen writes its own file first, then the entry is added or replaced. The item must
		// have been opened, or it has no UI to save.
		addEntry((BaseProductProjectItem)item);
	}

	public boolean closeProjectItem(ProjectItem item) {
		// Closing always saves and always returns true.
		saveProjectItem(item);
		return true;
	}

	public boolean deleteProjectItem(ProjectItem item) {
		int answer = JOptionPane.showConfirmDialog(ApplicationHost.getInstance().getFirstWindow(),
				MessageFormat.format(Messages.getString("DELETE_CONFIRM"), item.getName()), getProjectTypeName(), JOptionPane.YES_NO_OPTION);
		if( answer != JOptionPane.YES_OPTION ) {
			return false;
		}
		// Only a Yes answer deletes. The subclass removes the project's files before its entry
		// leaves the toc.
		cleanUpProject(item);
		List<uTocItem> entries = readToc();
		entries.removeIf(e -> e.getName().equals(item.getName()));
		XMLStore.write(toc, entries);
		return true;
	}

	public boolean exportProjectItem(ProjectItem item) {
		return getExporter(item).doIt();
	}

	public ProjectItem importProjectItem() {
		String name = getImporter().doIt();
		// The importer returns the installed name, or null when nothing was imported; the new
		// entry is stamped with the time of the import.
		return name == null ? null : addEntry(newItem(name));
	}

	public void addProject(ImportPackageProcessor importer) {
		// Installs the package the given processor supplies and lists it under the name the
		// importer returns.
		addEntry(newItem(getImporter().importPackage(importer)));
	}

	public void addProjectItemListener(ProjectItem item) {
		((BaseProductProjectItem)item).getUI().addPropertyChangeListener(BaseProductApplicationUI.EDITED, item);
	}

	public void removeProjectItemListener(ProjectItem item) {
		BaseProductApplicationUI ui = ((BaseProductProjectItem)item).getUI();
		// An item that was never opened, or has been cleaned up, has no UI, so there is nothing to
		// remove.
		if( ui != null ) {
			ui.removePropertyChangeListener(BaseProductApplicationUI.EDITED, item);
		}
	}

	public List<MenuElement> getMainMenus() {
		List<MenuElement> menus = new ArrayList<MenuElement>();
		JMenu file = JFactory.newJMenu(Messages.getString("MENU_FILE"));
		JMenuItem save = JFactory.newJMenuItem(Messages.getString("MENU_SAVE"), new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Saves the open items of this provider whose screen is the one now shown in the
				// first window.
				for( ProjectItem item : ScreenTracker.getInstance().getProjects(BaseProductPlugIn.this) ) {
					if( ((BaseProductProjectItem)item).getUI() == ApplicationHost.getInstance().getFirstWindow().getProjectUI() ) {
						saveProjectItem(item);
					}
				}
			}});
		save.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		file.add(save);
		menus.add(file);
		// The Edit menu starts empty.
		menus.add(JFactory.newJMenu(Messages.getString("MENU_EDIT")));
		return menus;
	}

	public List<MenuElement> getToolsMenus() {
		return new ArrayList<MenuElement>();
	}

	public boolean allowsMultipleProjects() {
		return true;
	}

	public String getProjectTypeName() {
		return getDescriptor().getName();
	}
}
