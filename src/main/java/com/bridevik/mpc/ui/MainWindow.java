/*
 * Switches the centre of the host frame between screens and remembers, for each screen, the
 * menubar last installed with it. Each side bar button is made only for a provider with supported
 * projects. It loads that provider into the one shared ProjectBrowser and shows it. setMenubar and
 * setProjectUI remove the previous component before adding the new one, so each region holds one
 * component.
 */
package com.bridevik.mpc.ui;

import com.bridevik.mpc.main.*;
import com.bridevik.platform.*;
import com.bridevik.spi.*;
import com.bridevik.swing.*;

import java.awt.*;
import java.util.*;

import javax.swing.*;

/**
 * The host's window: a side bar with a button per project type, the menubar across the top and
 * the entry or project screen in the centre.
 */
public class MainWindow extends JFrame 
{
	private final JPanel sideBar = new JPanel(new GridLayout(0, 1, 0, 4));
	private final ProjectBrowser browser = new ProjectBrowser();
	/**
	 * Maps a centre screen to the menubar set while it was showing; a bar set before any screen
	 * exists is stored under the null key.
	 */
	private final Map<JComponent, JComponent> menubars = new HashMap<JComponent, JComponent>();
	private JComponent menubar = null;
	private JComponent projectUI = null;
	private AbstractMinimizingButton activeButton = null;

	public MainWindow() {
		// Closing is handled by the window listener added in Main, which routes it through the
		// exit action.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		JPanel side = new JPanel(new BorderLayout());
		side.add(sideBar, BorderLayout.NORTH);
		add(side, BorderLayout.WEST);
		ButtonGroup group = new ButtonGroup();
		for( final ProjectProviderSPI provider : ApplicationHost.getInstance().getProviders() ) {
			if( ! provider.hasSupportedProjects() ) {
				continue;
			}
			AbstractMinimizingButton button = new AbstractMinimizingButton(provider.getProjectTypeName()) {
				// Tells the tracker before and after the switch, and shows the browser without
				// restoring a menubar, so the current bar stays.
				public void performButtonSelected() {
					ScreenTracker.getInstance().entryScreenAboutToShow();
					browser.setProvider(provider);
					setProjectUI(browser, false);
					ScreenTracker.getInstance().entryScreenShown(provider.getProjectTypeName());
					activeButton = this;
					setSelected(true);
				}
			};
			group.add(button);
			sideBar.add(button);
		}
		setSize(1100, 750);
	}

	/**
	 * Does nothing when no provider had supported projects; the cast holds because only these
	 * buttons are added to the side bar.
	 */
	public void selectFirstProjectType() {
		if( sideBar.getComponentCount() > 0 ) {
			((AbstractMinimizingButton)sideBar.getComponent(0)).performButtonSelected();
		}
	}

	public MainWindow getWindow() {
		return this;
	}

	public void setWindowTitle(String title) {
		setTitle(title);
	}

	public void setMenubar(JComponent bar) {
		if( menubar != null ) {
			remove(menubar);
		}
		menubar = bar;
		// The bar is recorded under the screen showing now, so a later setProjectUI(ui, true) can
		// bring it back when that screen returns.
		menubars.put(projectUI, bar);
		add(bar, BorderLayout.NORTH);
		validate();
		repaint();
	}

	/** restoreMenubar: the menubar last shown with that screen comes back with it. */
	public void setProjectUI(JComponent ui, boolean restoreMenubar) {
		if( projectUI != null ) {
			remove(projectUI);
		}
		projectUI = ui;
		add(ui, BorderLayout.CENTER);
		if( restoreMenubar && menubars.get(ui) != null ) {
			setMenubar(menubars.get(ui));
		}
		validate();
		repaint();
	}

	public JComponent getProjectUI() {
		return projectUI;
	}

	public ProjectBrowser getProjectBrowser() {
		return browser;
	}

	public AbstractMinimizingButton getActiveProjectButton() {
		return activeButton;
	}
}
