/*
 * Lists one provider's projects as thumbnails and runs the new, open, delete, export, import and
 * rebuild buttons against that provider and the shared ScreenTracker. setProvider must come first,
 * because reload and every action use the provider. Each action rebuilds the list afterwards,
 * whether it succeeded or failed. Opening a project that isn't open yet runs on a background
 * thread, and the project is registered with the tracker back on the event thread.
 */
package com.bridevik.mpc.ui;

import com.cmc.shared.swing.*;
import com.bridevik.*;
import com.bridevik.mpc.main.*;
import com.bridevik.platform.*;
import com.bridevik.spi.*;

import java.awt.*;
import java.awt.event.*;
import java.awt.image.*;
import java.util.*;

import javax.swing.*;

/**
 * The entry screen of one project type: its projects and the actions on them.
 */
public class ProjectBrowser extends JPanel implements ActionListener 
{
	private final DefaultListModel<ProjectItem> model = new DefaultListModel<ProjectItem>();
	private final JList<ProjectItem> list = new JList<ProjectItem>(model);
	/**
	 * Thumbnail icons by item, rebuilt along with the list; an item without a thumbnail has no
	 * entry and renders without an icon.
	 */
	private final Map<ProjectItem, Icon> icons = new HashMap<ProjectItem, Icon>();
	private ProjectProviderSPI provider = null;

	public ProjectBrowser() {
		super(new BorderLayout());
		list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		// With HORIZONTAL_WRAP, -1 lets the cells wrap to fill the available width.
		list.setVisibleRowCount(-1);
		list.setCellRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean selected, boolean focus) {
				super.getListCellRendererComponent(l, value, index, selected, focus);
				ProjectItem item = (ProjectItem)value;
				setText("<html><b>" + item.getName() + "</b><br>" + item.getDate());
				setIcon(icons.get(item));
				setVerticalTextPosition(BOTTOM);
				setHorizontalTextPosition(CENTER);
				return this;
			}
		});
		add(new JScrollPane(list));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// Each command string is both the key for the button's label and the action command
		// switched on below.
		for( String action : new String[] { "BROWSER_NEW", "BROWSER_OPEN", "BROWSER_DELETE", "BROWSER_EXPORT", "BROWSER_IMPORT", "BROWSER_REBUILD" } ) {
			JButton button = new JButton(Messages.getString(action));
			button.setActionCommand(action);
			button.addActionListener(this);
			buttons.add(button);
		}
		add(buttons, BorderLayout.SOUTH);
	}

	public void setProvider(ProjectProviderSPI provider) {
		this.provider = provider;
		reload();
	}

	public void deselectAll() {
		list.clearSelection();
	}

	private void reload() {
		model.clear();
		icons.clear();
		for( ProjectItem item : provider.getProjectsList() ) {
			((AbstractProjectItem)item).setProjectProvider(provider);
			BufferedImage image = item.getThumbnailImage(null);
			if( image != null ) {
				// A width of -1 keeps the aspect ratio and the height is capped at 140; e.g.
				// 600x400 becomes 210x140, while a 100x80 image keeps its size.
				icons.put(item, new ImageIcon(image.getScaledInstance(-1, Math.min(image.getHeight(), 140), Image.SCALE_SMOOTH)));
			}
			model.addElement(item);
		}
	}

	public void actionPerformed(ActionEvent e) {
		ProjectItem item = list.getSelectedValue();
		// The open project that matches the selection by name, so Open switches to it instead of
		// opening a second copy and Delete closes it first.
		ProjectItem open = item == null ? null : findOpen(item);
		ScreenTracker tracker = ScreenTracker.getInstance();
		try {
			switch( e.getActionCommand() ) {
			case "BROWSER_NEW":
				// New and Import first close the open project of a type that allows only one; a
				// refused close cancels the action.
				if( closeOpenProject() ) {
					opened(provider.newProjectItem());
				}
				break;
			case "BROWSER_OPEN":
				if( open != null ) {
					tracker.switchScreen(open);
				} else if( item != null && closeOpenProject() ) {
					open(item);
				}
				break;
			case "BROWSER_DELETE":
				// Delete goes ahead only if the item isn't open or the tracker closed it.
				if( item != null && ( open == null || tracker.closeProject(open) ) ) {
					provider.deleteProjectItem(item);
				}
				break;
			case "BROWSER_EXPORT":
				if( item != null ) {
					provider.exportProjectItem(item);
				}
				break;
			case "BROWSER_IMPORT":
				if( closeOpenProject() ) {
					AbstractProjectItem imported = (AbstractProjectItem)provider.importProjectItem();
					if( imported != null && imported.isOpen() ) {
						opened(imported);
					}
				}
				break;
			// Any other command, here BROWSER_REBUILD, rebuilds the provider's table of contents.
			default:
				provider.rebuildToc();
			}
		} catch( Exception ex ) {
			failed(ex);
		}
		// This runs even after a failure, and right after an open starts, before the open
		// finishes.
		reload();
	}

	private void open(final ProjectItem item) {
		// openProjectItem is called on the provider selected at the click, even if setProvider
		// changes the field in the meantime.
		final ProjectProviderSPI provider = this.provider;
		ScreenTracker.getInstance().showProgressIndicator(true);
		new Thread(new Runnable() {
			public void run() {
				boolean opened = false;
				try {
					opened = provider.openProjectItem(item);
				} catch( Exception ex ) {
					failed(ex);
				}
				final boolean result = opened;
				// Back on the event thread the indicator is hidden in every case; the project is
				// registered only when the open returned true, and an exception counts as not
				// opened.
				SwingTools.safeInvokeAndWait(new Runnable() {
					public void run() {
						ScreenTracker.getInstance().showProgressIndicator(false);
						if( result ) {
							opened(item);
						}
					}});
			}}).start();
	}

	private void opened(ProjectItem item) {
		// A null item, from a new or import action that produced nothing, is ignored.
		if( item != null ) {
			((AbstractProjectItem)item).setProjectProvider(provider);
			provider.addProjectItemListener(item);
			ScreenTracker.getInstance().projectOpened(item);
		}
	}

	private ProjectItem findOpen(ProjectItem item) {
		for( ProjectItem open : ScreenTracker.getInstance().getProjects(provider) ) {
			if( open.getName().equals(item.getName()) ) {
				return open;
			}
		}
		return null;
	}

	/** A type that allows one project at a time closes its open one first; false when refused. */
	private boolean closeOpenProject() {
		// When the type allows several projects, the loop closes nothing and the result is true.
		// Otherwise it stops at the first refusal and leaves later projects open.
		for( ProjectItem open : ScreenTracker.getInstance().getProjects(provider) ) {
			if( ! provider.allowsMultipleProjects() && ! ScreenTracker.getInstance().closeProject(open) ) {
				return false;
			}
		}
		return true;
	}

	private void failed(Exception e) {
		ApplicationHost.getInstance().getLogger().error("Project action failed.", e);
		// The dialog shows the localized failure text and, on the next line, the exception's
		// toString.
		SwingTools.showMessageDialog(this, Messages.getString("BROWSER_FAILED") + "\n" + e);
	}
}
