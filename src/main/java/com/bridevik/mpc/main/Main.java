/*
 * Starts the application on the event thread. It installs the BrideVik look and feel and builds
 * the main window. It wires the window and its exit action into the shared ScreenTracker, installs
 * the File and Edit menus as a shared menubar, and shows the first project type's entry screen.
 * Closing the window and the tracker's exit action both go through one action, which exits only
 * when every project has closed.
 */
package com.bridevik.mpc.main;

import com.cmc.shared.swing.safe.*;
import com.bridevik.*;
import com.bridevik.laf.*;
import com.bridevik.mpc.ui.*;
import com.bridevik.platform.*;

import java.awt.event.*;
import java.util.*;

import javax.swing.*;

public class Main 
{
	public static final String APP_TITLE = "Photo Project Center";

	public static void main(String[] args) throws Exception {
		// invokeAndWait blocks until the window is built and shown; an exception thrown in start
		// reaches main wrapped in InvocationTargetException.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				start().setVisible(true);
			}});
	}

	public static MainWindow start() {
		try {
			UIManager.setLookAndFeel(new BrideVikLookAndFeel());
		} catch( UnsupportedLookAndFeelException e ) {
			throw new RuntimeException(e);
		}
		final MainWindow window = new MainWindow();
		final ScreenTracker tracker = ScreenTracker.getInstance();
		tracker.setWindow(window);
		tracker.setDefaultWindowTitle(APP_TITLE);
		final Action exit = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// If any project refuses to close, the window stays open and the program keeps
				// running.
				if( tracker.closeAllProjects() ) {
					window.dispose();
					System.exit(0);
				}
			}
		};
		tracker.setDefaultExitAction(exit);
		window.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				exit.actionPerformed(null);
			}
		});
		List<MenuElement> menus = new ArrayList<MenuElement>();
		menus.add(JFactory.newJMenu(Messages.getString("MENU_FILE")));
		menus.add(JFactory.newJMenu(Messages.getString("MENU_EDIT")));
		tracker.menusAreInstalled(null, menus, null);
		SharedMenuBar menubar = new SharedMenuBar(menus);
		tracker.setMainMenubar(menubar);
		window.setMenubar(menubar);
		// This comes last, so the first project type's screen opens under the menubar already
		// installed.
		window.selectFirstProjectType();
		return window;
	}
}
