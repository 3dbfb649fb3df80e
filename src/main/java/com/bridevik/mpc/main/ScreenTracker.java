/*
 * Tracks the projects open in the single main window, keeping for each one a ScreenSnapshot of its
 * UI component, title, project button, menubar and a small thumbnail image. projectOpened records
 * the screen just installed for a project and refreshes the Projects menu, switchScreen snapshots
 * and autosaves the outgoing project before restoring the incoming one, and the close methods drop
 * entries and release project resources. The window, the main menubar, the projects table,
 * currentProject and isOnProjectScreen are shared by all of these methods and by the nested
 * helpers. setWindow, setMainMenubar and menusAreInstalled must run before projects are opened,
 * because the project methods use the window and the menu tracker without null checks. A repeating
 * timer autosaves the current project, and a keyboard dispatcher forwards keys to the active
 * project menubar.
 */
package com.bridevik.mpc.main;

import com.cmc.shared.swing.SwingRunnable;
import com.cmc.shared.swing.SwingTools;
import com.cmc.shared.swing.safe.JFactory;
import com.cmc.shared.util.Debug;
import com.bridevik.Messages;
import com.bridevik.browser.WebButtonsPanel;
import com.bridevik.framework.dialogs.UserPrefsUI;
import com.bridevik.framework.utils.CreditWindow;
import com.bridevik.framework.utils.PrivateLabelManager;
import com.bridevik.framework.utils.SplashWindow;
import com.bridevik.framework.utils.UserPrefs;
import com.bridevik.keys.SoftwareRegistration;
import com.bridevik.mpc.ui.MainWindow;
import com.bridevik.platform.ApplicationEnvironment;
import com.bridevik.platform.ApplicationHost;
import com.bridevik.platform.ApplicationSupport;
import com.bridevik.platform.MacSharedMenuBar;
import com.bridevik.platform.SharedMenuBar;
import com.bridevik.platformui.BaseUI;
import com.bridevik.porting.Porting;
import com.bridevik.porting.Updater;
import com.bridevik.spi.AbstractProjectItem;
import com.bridevik.spi.ProjectItem;
import com.bridevik.spi.ProjectProviderSPI;
import com.bridevik.swing.AbstractMinimizingButton;
import com.bridevik.swing.glassPanes.GlassPaneManager;
import com.bridevik.swing.glassPanes.LoadingGlassPane;
import com.bridevik.utils.FeedbackDialog;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class ScreenTracker 
{
	/**
	 * Created lazily by getInstance. Many methods reach state through instance rather than this,
	 * which is the same object because the constructor is private.
	 */
	private static ScreenTracker instance = null;
	private ProjectMenuTracker menuTracker = null;
	
	/**
	 * Static and shared by snapshots and menu listeners. It must be set through setWindow before
	 * the progress, project or snapshot methods run, since they dereference it directly.
	 */
	static MainWindow window = null;
	private static JComponent mainMenubar = null;
	private String defaultWindowTitle = null;
	/**
	 * Keyed by project and created lazily by projectOpened or getProjects. Hashtable iteration has
	 * no fixed order, so the Projects menu and closeAllProjects visit projects in hash order, not
	 * in opening order.
	 */
	private Hashtable<ProjectItem, ScreenSnapshot> projects = null;
	private ProjectItem currentProject = null;

	/**
	 * Menubar of the project opened or shown most recently; it receives the close button and the
	 * price. projectOpened stores it in the new snapshot, so setLastMenubar must be called first.
	 */
	private SharedMenuBar lastMenubar = null;
	private MacSharedMenuBar macLastMenuBar = null;
	
	/**
	 * True while a project screen rather than the entry screen is displayed. It gates the snapshot
	 * and autosave of the outgoing project in switchScreen and entryScreenAboutToShow.
	 */
	private boolean isOnProjectScreen = false;
	
	/**
	 * Run by the Exit menu item; if it is never set, that item does nothing.
	 */
	Action defaultExitAction = null;
	
	AutoSaveManager autoSaveManager = new AutoSaveManager();
	/**
	 * Created together with the tracker, so its key dispatcher is registered once, when
	 * getInstance first runs.
	 */
	MenuBarEventDispatcher menuBarEventDispatcher = new MenuBarEventDispatcher();
	
	private ScreenTracker() 
	{
	}
	
	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized ScreenTracker getInstance() {
		if( instance == null ) {
			instance = new ScreenTracker();
		}
		return instance;
	}
	
	/**
	 * Shows a progress indicator.  If show is true, indicator is shown else it is hidden.
	 */
	public void showProgressIndicator(boolean show) {
		if( show ) {
			LoadingGlassPane gp = new LoadingGlassPane(window.getWindow());
			GlassPaneManager.showGlassPane( window.getWindow(), gp );
		} else {
			GlassPaneManager.hideGlassPane(window.getWindow());
		}

		// The repaint is queued on the Swing thread, so the glass pane change is painted even when
		// this method is called from another thread.
		SwingTools.safeInvokeLater(new Runnable(){
			public void run() {
				window.getWindow().repaint();
			}});
		
	}
	
	/**
	 * Updates the product price in the menubar
	 */
	public void updateProductPrice( ProjectItem project ) {
		// A null price, or exactly "0" ignoring case, leaves both menubars showing their previous
		// price. For example, "0.00" does not equal "0", so it is displayed.
		final String price = project.getProjectProvider().getProjectPrice(project);
		if (price != null && !price.equalsIgnoreCase("0")){
			if (lastMenubar!=null){
				lastMenubar.updatePriceInfo(price);
			}
			if (macLastMenuBar!=null){
				macLastMenuBar.updatePriceInfo(price);
			}
		}
	}
	
	/**
	 * Called when a new project is opened.
	 */
	public void projectOpened(final ProjectItem project) {
		
		// The table is first created here, on the first project open.
		if( instance.projects == null ) {
			instance.projects = new Hashtable<ProjectItem, ScreenSnapshot>();
		}
		
		//turn off progress indicator in case it was on
		showProgressIndicator(false);
		
		//update title
		window.getWindow().setWindowTitle(makeProjectTitle(project));
		
		//remember the screen state of this project
		instance.projects.put(project, new ScreenSnapshot(project, lastMenubar) );
		
		// The snapshot just stored holds lastMenubar as its menu, so switchScreen can reinstate
		// that bar later. The Mac menubar gets the close button only when the porting layer uses
		// Mac-style menus, and only if a shared menubar exists.
		if( lastMenubar != null ) {
			lastMenubar.addProjectCloseButton(instance.projects.get(project).closeAction);			
			
			if (macLastMenuBar!=null){
				if (Porting.getPorting().isMacStyleMenus()){
					macLastMenuBar.addProjectCloseButton( instance.projects.get(project).closeAction);
				}
			}
		}
		
		//make this the current project
		instance.currentProject = project;
		
		//refresh the projects menu
		menuTracker.updateMenu();

		//turn off entry screen rendering function
		isOnProjectScreen = true;
			
		// dispatcher  needs to know the last created menu to dispatch the acclerator keys
		menuBarEventDispatcher.setActiveMenu(lastMenubar);
		
		//start a timer to create a snap shot of this screen
		Timer timer = new Timer(4000, new ActionListener(){
			// Runs on the Swing thread and looks up the snapshot when it fires. If the project was
			// closed or replaced during the delay, the lookup returns null and nothing happens.
			public void actionPerformed(ActionEvent e) {
				ScreenSnapshot sc = instance.projects.get(project);
				if( sc != null ) {
					sc.makeSnapshot();
				}					
			}});
		// Repeats are off, so only the initial delay applies: the thumbnail is taken once, 2000 ms
		// after opening, and the 4000 ms delay never comes into play.
		timer.setInitialDelay(2000);
		timer.setRepeats(false);
		timer.start();
		
		// currentProject is already this project here, so switchScreen first snapshots it and
		// tries an autosave, then restores its stored UI, title and menubar.
		if (Porting.getPorting().getPlatform() == 1){
			switchScreen(project);
		}
		
		updateProductPrice(project);
		
		// Preferences are re-read on each open so the autosave timer follows the current settings.
		resetAutoSave();
	}
	
	public void projectClosed( ProjectItem project ) {	
		// The project's button handler runs before the entry is dropped, while the snapshot can
		// still be looked up.
		ScreenSnapshot sc = instance.projects.get(project);
		if (sc!=null){
			sc.button.performButtonSelected();
		}
		
		// No project screen remains active, so keyboard forwarding stops and the main menubar is
		// reinstalled.
		menuBarEventDispatcher.setActiveMenu(null);
		ScreenTracker.window.setMenubar(ScreenTracker.mainMenubar);
		if( instance.projects != null ) {
			instance.projects.remove(project);
			
			//release resources the project holds
			((AbstractProjectItem)project).cleanUp();
		}
		// After this, no project is current until projectOpened or switchScreen sets one.
		instance.currentProject = null;
		menuTracker.updateMenu();

		isOnProjectScreen = false;
	}
	
	/**
	 * Acts only on open projects. It refreshes the stored title so a later switchScreen shows the
	 * new name, and it rebinds the close action to the given object.
	 */
	public void projectChanged( ProjectItem project ) {
		if( isProjectOpen(project) ) {
			ScreenSnapshot shot = projects.get(project);
			shot.titleString = makeProjectTitle(project);
			shot.closeAction.project = project;
			window.getWindow().setWindowTitle(shot.titleString);
			menuTracker.updateMenu();
			updateProductPrice(project);
		}
	}
	
	/**
	 * Moves the old project's snapshot (screen, button, menubar) to the new key. oldProject must
	 * be open: otherwise the snapshot is null, and Hashtable.put rejects null values.
	 */
	public void replaceProject( ProjectItem oldProject, ProjectItem newProject ) {
		ScreenSnapshot snapshot = instance.projects.remove(oldProject);
		((AbstractProjectItem)oldProject).cleanUp();
		instance.projects.put(newProject, snapshot);
		instance.currentProject = newProject;
		menuBarEventDispatcher.setActiveMenu(snapshot.getJMenuBar());
		// projectChanged rebuilds the title from newProject and points closeAction at it, so a
		// later close targets the new item.
		projectChanged(newProject);
	}
	
	public boolean closeProject( ProjectItem project ) {
		boolean result = false;
		// execute only asks the provider to close and does not run projectClosed, so the main
		// menubar and button handling are not restored here. The project must be open, or the get
		// returns null.
		boolean closed = instance.projects.get(project).closeAction.execute();
		if( closed ) {
			menuBarEventDispatcher.setActiveMenu(null);
			instance.projects.remove(project);
			((AbstractProjectItem)project).cleanUp();

			instance.currentProject = null;

			menuTracker.updateMenu();

			result = true;
		}
		return result;
	}
	
	public boolean closeAllProjects() {
	
		boolean result = true;
		menuBarEventDispatcher.setActiveMenu(null);
		if( hasProjects() ) {
			// An explicit iterator is used so that i.remove can drop entries during the loop. Each
			// project is shown before its provider is asked, and the loop stops at the first
			// refusal. For example, with three projects where the second refuses, the first is
			// removed, the other two stay open, and false is returned.
			for( Iterator<ProjectItem> i = instance.projects.keySet().iterator(); i.hasNext(); ) {
				ProjectItem project = i.next();
				switchScreen(project);
				boolean closed = instance.projects.get(project).closeAction.execute();
				result = result && closed;
				if( closed == false ) {
					break;
				}
				
				i.remove();
				((AbstractProjectItem)project).cleanUp();
				currentProject = null;
			}
		}
		
		// The menu is rebuilt once at the end, including after an early stop.
		menuTracker.updateMenu();
		return result;
	} 
	
	/**
	 * Can be called by the main UI prior to the entry screen showing.
	 * Snapshots the current project screen and excludes the entry screen
	 * from the snapshot creation function.
	 */
	public void entryScreenAboutToShow() {
		// Captures the current project's thumbnail before the entry screen covers it. Clearing the
		// flag afterwards keeps switchScreen from snapshotting the entry screen as that project's
		// screen.
		if( currentProject != null && isOnProjectScreen ) {
			instance.projects.get(currentProject).makeSnapshot();
		}
		isOnProjectScreen = false;
	}
	
	/**
	 * Can be called by the main UI when the entry screen show
	 * so can reset things to the original screen.
	 */
	public void entryScreenShown() {
		entryScreenShown( null );
	}
	
	/**
	 * Can be called by the main UI when the entry screen show
	 * so can reset things to the original screen.
	 * projectTypeName can be null.
	 */
	public void entryScreenShown( String projectTypeName ) {
		if( instance.mainMenubar != null ) {
			ScreenTracker.window.setMenubar(ScreenTracker.mainMenubar);
		}
		// For example, a default title of "App" and a type name of "Photo" give "App: Photo". A
		// null type name shows the default title alone.
		String title = ( projectTypeName != null ) ? makeProjectEntryScreenTitle(projectTypeName) : defaultWindowTitle;
		ScreenTracker.instance.window.getWindow().setWindowTitle(title);
		isOnProjectScreen = false;
	} 
	
	/**
	 * Causes the ui to show the screen belong to project.
	 */
	public synchronized void switchScreen( ProjectItem project ) {
		
		// The outgoing project is snapshotted and autosaved only while a project screen is
		// actually showing, so the entry screen is never captured.
		if( currentProject != null && isOnProjectScreen ) {
			instance.projects.get(currentProject).makeSnapshot();
			autoSaveManager.performSave(currentProject);
		}
		
		// For a project with no snapshot the UI is left untouched, but the project still becomes
		// current and the flag is set.
		ScreenSnapshot snapshot = projects.get(project);
		
		if( snapshot != null ) {
			
			menuBarEventDispatcher.setActiveMenu(snapshot.getJMenuBar());
			window.setProjectUI(snapshot.screen, true);
			instance.window.getWindow().setWindowTitle(snapshot.titleString);
			if (window.getProjectBrowser()!=null){
				window.getProjectBrowser().deselectAll();
			}
			
			JMenuBar jmenubar=snapshot.getJMenuBar();
			// The shown project's menubar takes its close button and price.
			lastMenubar = (SharedMenuBar)jmenubar;
			if( lastMenubar != null ) {
				lastMenubar.addProjectCloseButton(snapshot.closeAction);
			}
			updateProductPrice(project);
			
				// The stored bar becomes the frame's JMenuBar only with Mac-style menus. Otherwise
				// this method leaves the frame's menubar as it is.
				if (Porting.getPorting().isMacStyleMenus()){
					if (jmenubar!=null){
						instance.window.getWindow().setJMenuBar(jmenubar);
					}
				}
				
			
			instance.projects.get(project).button.setSelected(true);
			
		}			
		instance.currentProject = project;
		isOnProjectScreen = true;
	}

	public boolean hasProjects() {
		// Also false before any project has been opened, when the table does not exist yet.
		return ( instance.projects != null && ! instance.projects.isEmpty() );
	}
	
	/**
	 * Providers are compared by identity, and the search stops at the first match.
	 */
	public boolean hasProjects(ProjectProviderSPI provider){
		boolean result = false;
		if( instance.projects != null && ! instance.projects.isEmpty()){
			for( Iterator<ProjectItem> i = instance.projects.keySet().iterator(); i.hasNext(); ) {
				ProjectItem project = i.next();
				if(project.getProjectProvider() == provider){
					result = true;
					break;
				}
			}
		}
		
		return result;
	}

	/**
	 * Returns the Hashtable's live key set, so it reflects later opens and closes, and removing a
	 * key through it also removes that project's snapshot.
	 */
	public Set<ProjectItem> getProjects() {
		if( instance.projects == null ) {
			instance.projects = new Hashtable<ProjectItem, ScreenSnapshot>();
		}
		return instance.projects.keySet();
	}
	
	/**
	 * Unlike getProjects(), this returns a new list filled at call time, so later opens and closes
	 * do not change it.
	 */
	public List<ProjectItem> getProjects(ProjectProviderSPI provider) {
		List<ProjectItem> result = new ArrayList<ProjectItem>();
		if( instance.projects != null && ! instance.projects.isEmpty() ) {
			for( Iterator<ProjectItem> i = instance.projects.keySet().iterator(); i.hasNext(); ) {
				ProjectItem project = i.next();
				if(project.getProjectProvider() == provider){
					result.add(project);
				}
			}
		}
		return result;
	}

	/**
	 * Returns the last selected project, or null if there is none.
	 */
	ProjectItem getCurrentProject() {
		return instance.currentProject;
	}

	public boolean isProjectOpen(ProjectItem project) {
		// A null project counts as not open; any other value is looked up directly in the table.
		if(project == null){
			return false;
		}
		return projects.containsKey(project);
	}
	
	public void setWindow( MainWindow window ) {
		// Assigns the static field, so every snapshot and menu listener uses this window from now
		// on.
		instance.window = window;
	}

	public MainWindow getWindow() {
		return instance.window;
	}
	
	public void setMainMenubar( JComponent menubar ) {
		instance.mainMenubar = menubar;
	}
	
	/**
	 * Also called by the Preferences menu item after its dialog returns.
	 */
	public void preferencesChanged(){
		resetAutoSave();
	}

	private void resetAutoSave(){
		UserPrefs prefs = ApplicationEnvironment.getUserPreferences();
	
		// The interval is in minutes; AutoSaveManager converts it to milliseconds.
		autoSaveManager.setAutoSave(prefs.isAutoSave(), prefs.getAutoSaveInterval());
	}
	
	public void menusAreInstalled( ProjectProviderSPI projectProvider, List<MenuElement> menus, List<MenuElement> toolsMenus ) {
		// The tracker is created once. Each call adds another Projects menu to its list, and every
		// one of them is rebuilt by updateMenu. The Close item is added only when a provider is
		// given.
		if( instance.menuTracker == null ) {
			instance.menuTracker = new ProjectMenuTracker();
		}
		instance.menuTracker.startTracking(menus, toolsMenus, projectProvider != null);
	}
	
	public ScreenSnapshot getScreenSnapshot( ProjectItem project ) {
		return projects.get(project);
	}
	
	public String getDefaultWindowTitle() {
		return defaultWindowTitle;
	}

	public void setDefaultWindowTitle(String defaultWindowTitle) {
		this.defaultWindowTitle = defaultWindowTitle;
	}

	/**
	 * For example, default "App", type "Video", name "Trip" and description "Summer" give "App:
	 * Video: Trip (Summer)". A null or empty description leaves out the parentheses.
	 */
	private String makeProjectTitle( ProjectItem project ) {
		StringBuffer sb = new StringBuffer();
		sb.append(getDefaultWindowTitle());
		sb.append(": ");
		sb.append(project.getProjectProvider().getProjectTypeName());
		sb.append(": ");
		sb.append(project.getName());
		if( ! (project.getDescription() == null || project.getDescription().length() <= 0) ) {
			sb.append(" (");
			sb.append(project.getDescription());
			sb.append(")");
		}
		return sb.toString();
	}
	
	private String makeProjectEntryScreenTitle( String projectTypeName ) {
		StringBuffer sb = new StringBuffer();
		sb.append(getDefaultWindowTitle());
		sb.append(": ");
		sb.append(projectTypeName);
		return sb.toString();
	}
	
	/**
	 * Must be called before projectOpened, so that the new snapshot records this bar.
	 */
	public void setLastMenubar(SharedMenuBar dglMenu){
		lastMenubar=dglMenu;
	}
	
	public void setMacLastMenubar(MacSharedMenuBar dglMenu){
		macLastMenuBar=dglMenu;
	}
	
	public void setDefaultExitAction( Action exit ) {
		defaultExitAction = exit;
	}
	
	/**
	 * Per-project state captured from whatever the window shows at construction time. uiSnapshot
	 * stays null until makeSnapshot succeeds.
	 */
	public class ScreenSnapshot {
		JComponent screen = null;
		String titleString = null;
		ProjectCloseAction closeAction = null;
		AbstractMinimizingButton button = null;
		BufferedImage uiSnapshot = null;
		JMenuBar menu = null;
		
		/**
		 * Reads the window's current project UI, title and active button, so it must be built
		 * after the project's screen and title are installed, as projectOpened does.
		 */
		ScreenSnapshot( ProjectItem project, JMenuBar menubar ) {
			screen = window.getProjectUI();
			titleString = instance.window.getWindow().getTitle();
			closeAction = new ProjectCloseAction(project);
			button = instance.window.getActiveProjectButton();
			menu = menubar;
		}
		
		void makeSnapshot() {
			try {
				if( instance.window == null || instance.window.isVisible() == false) {
					// do nada if no window or the window is not currently visible	
					return;
				}
				
				// The thumbnail is 72 px tall, and its width keeps the window's aspect ratio using
				// integer division. For example, 1200x800 gives 1200*72/800 = 108, and 1000x700
				// gives 72000/700 = 102.
				final Dimension screenSize = new Dimension(
						instance.window.getWidth()*72/instance.window.getHeight(),
						72
						);
				
				// This scales the window's painting to the thumbnail width. For 1200x800 it is
				// 108/1200 = 0.09.
				final double scale = (double)screenSize.width/instance.window.getWidth();
				
				BufferedImage bi = new BufferedImage(screenSize.width, screenSize.height, BufferedImage.TYPE_INT_RGB);
				Graphics g = bi.createGraphics();
				g.setColor(Porting.getPortingUI().getUISettings().getLightestGrayColor());
				// The background is filled first, so areas the window does not paint show light
				// gray instead of black.
				g.fillRect(0, 0, screenSize.width, screenSize.height);
	            g.setClip(0, 0, screenSize.width, screenSize.height);		            
				((Graphics2D)g).scale(scale, scale);
				
				// uiSnapshot is replaced only after painting completes. Any exception is logged,
				// and the previous image is kept.
				instance.window.paintAll(g);
				uiSnapshot = bi;
				g.dispose();
			} catch( Exception e) {
				ApplicationHost.getInstance().getLogger().error("Failed to create ui snapshot.", e);
			}
		}
		
		public ProjectCloseAction getCloseAction() {
			return closeAction;
		}

		public BufferedImage getUISnapshot() {
			return uiSnapshot;
		}
		
		public JMenuBar getJMenuBar(){
			return menu;
		}
	}
	
	/**
	 * Two close paths share this action: actionPerformed closes fully and updates the tracker,
	 * while execute only asks the provider and leaves the bookkeeping to its caller.
	 */
	private class ProjectCloseAction extends AbstractAction {
		private final boolean DEBUG = true;
		
		private ProjectItem project = null;
		
		ProjectCloseAction( ProjectItem project ) {
			this.project = project;
			putValue(
					SMALL_ICON, 
					new ImageIcon(new File(ApplicationSupport.getResourceFolder(), "close.png").getAbsolutePath())
				);
			putValue(
					SHORT_DESCRIPTION, 
					Messages.getString("ACTION_CLOSE_TOOLTIP")
					+ " " + project.getName() 
				);
		}
		
		public void actionPerformed(ActionEvent e) {
			// Autosave is paused while the provider closes, so a timer tick cannot save the
			// project mid-close. The provider's answer decides whether projectClosed tears down
			// the tracker state.
			autoSaveManager.pause(true);
			boolean proceed = project.getProjectProvider().closeProjectItem(project);
			if( proceed == true ) {
				projectClosed( project );
			}
			autoSaveManager.pause(false);
		}
		
		public boolean execute() {
			return project.getProjectProvider().closeProjectItem(project);
		}		
	}
	
	/**
	 * Builds the Projects, Preferences, Close, Exit and Help menu entries into the caller's menu
	 * lists, and keeps every Projects menu it created so updateMenu can rebuild them.
	 */
	private class ProjectMenuTracker {
		List<MenuElement> menus = null;
		List<MenuElement> toolsMenus = null;
		List<JMenu> projectMenus = new ArrayList<JMenu>();
		
		
		ProjectMenuTracker() {
		}
		
		void startTracking( List<MenuElement> appMenus, List<MenuElement> tools, boolean addCloseAction ) {
			if( appMenus == null ) {
				appMenus = new ArrayList<MenuElement>();
			}
			menus = appMenus;
			toolsMenus = tools;
			SwingRunnable runnable = new SwingRunnable() {
				public void run() {
					JMenu projectsMenu = JFactory.newJMenu(Messages.getString("MENU_PROJECTS"));
					
					projectsMenu.getPopupMenu().setLightWeightPopupEnabled(false);
					// Appending at index size() adds the Projects menu at the end of the caller's
					// list.
					menus.add(menus.size(), projectsMenu);
					
					// The positions are counted after Projects is appended: index 1 receives the
					// Preferences item and index 0 the Close and Exit items. For example, with a
					// single caller menu [File], index 1 is the Projects menu itself.
					if( menus.size() > 1 ) {
						MenuElement element = menus.get(1);
						if( element instanceof JMenu ) {
							JMenuItem prefsMenu = JFactory.newJMenuItem(Messages.getString("MENU_PREFS"), new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									UserPrefsUI dialog = UserPrefsUI.getDefaultUserPrefsDialog(window.getWindow());
									dialog.show();
									preferencesChanged();
								}
							});
							Porting.getPortingUI().setPreferencesMenuItem((JMenu)element, prefsMenu);
						}
					}
					
					if( menus.size() > 0 ) {
						MenuElement element = menus.get(0);
						if( element instanceof JMenu ) {
							final JMenuItem closeMenu = JFactory.newJMenuItem(Messages.getString("CLOSE"), new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									// Goes through the full actionPerformed path of the current
									// project's close action, so autosave is paused and
									// projectClosed runs.
									if( currentProject != null ) {
										ScreenSnapshot screen = projects.get(currentProject);
										if( screen != null ) {
											screen.getCloseAction().actionPerformed(e);
										}
									}
								}
							});
							
							if (addCloseAction){
								((JMenu)element).add(JFactory.newJSeparator());
								((JMenu)element).add(closeMenu);
							}

							JMenuItem exitMenu = JFactory.newJMenuItem(Messages.getString("MENU_EXIT"), new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									if( defaultExitAction != null ) {
										defaultExitAction.actionPerformed(e);
									}
								}
							});
							
							Porting.getPortingUI().setQuitMenuItem((JMenu)element, exitMenu);
						}
					}
					
					// Help is added after Projects, and it is also added to the tools list when
					// one was given.
					JMenu helpMenu = getHelpMenu();
					menus.add(helpMenu);
					
					if( toolsMenus != null ) {
						toolsMenus.add(helpMenu);
					}
					if( projectMenus != null ) {
						// Registering the menu here lets updateMenu fill it.
						projectMenus.add(projectsMenu);
					}
				}
				
				// Each optional item depends on private-label settings or on the BaseUI
				// custom-help flag; the separators are added regardless.
				private JMenu getHelpMenu() {
					JMenu helpMenu = JFactory.newJMenu(Messages.getString("MENU_HELP"));

					JMenuItem guide = JFactory.newJMenuItem(Messages.getString("MENU_USER_GUIDE"),
							new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									WebButtonsPanel.openOnlineHelp();
								}
							});

					if (!BaseUI.getInstance().isCustomHelpMenu()){
						helpMenu.add(guide);
					}
					
					JMenuItem uploadPackage = JFactory.newJMenuItem(Messages.getString("MENU_UPLOAD")+" (dgl package)",
							null,new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									String url = PrivateLabelManager.getWebUploadURL();
									WebButtonsPanel.openInNewWindow(url,false);
								}
							});
					
					// The upload item is added only when the menu is enabled, web upload on fail
					// is set, and an upload URL exists.
					if (PrivateLabelManager.getDGLMenuAvailable() && 
						PrivateLabelManager.getUseWebUploadOnFail() &&
						PrivateLabelManager.getWebUploadURL() !=null){
					
						helpMenu.add(uploadPackage);
					}
					
					helpMenu.addSeparator();
					
					JMenuItem buy = JFactory.newJMenuItem(Messages
							.getString("MENU_BUY_SW"), new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									SoftwareRegistration
											.handleRegistration((JFrame) SwingUtilities
													.getRoot(window));
								}
							});
					if (PrivateLabelManager.canBuy()) {
						helpMenu.add(buy);
						helpMenu.addSeparator();
					}
					
					JFactory.newJMenuItem(
							Messages.getString("CHECK_FOR_UPDATES"),
							new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									Updater.checkForUpdatesNow(window.getWindow());
								}
							});

					JMenuItem feedback = JFactory
							.newJMenuItem(Messages.getString("FEEDBACK"),
									new ActionListener() {
										public void actionPerformed(ActionEvent e) {
											FeedbackDialog fd = new FeedbackDialog(
													window.getWindow());
											fd.show();
										}
									});
					// The feedback item appears only when email feedback is enabled and every one
					// of the four mail settings is non-null and non-empty. Otherwise an error is
					// logged and the item is left out.
					if (PrivateLabelManager.hasEmailFeedback()) {

						// show if email settings are available
						boolean canMail = PrivateLabelManager.getSupportEmail() != null
								&& PrivateLabelManager.getSupportEmail()
										.length() != 0
								&& PrivateLabelManager.getMailHost() != null
								&& PrivateLabelManager.getMailHost().length() != 0
								&& PrivateLabelManager.getMailUser() != null
								&& PrivateLabelManager.getMailUser().length() != 0
								&& PrivateLabelManager.getMailPwd() != null
								&& PrivateLabelManager.getMailPwd().length() != 0;
						if (canMail) {
							helpMenu.add(feedback);
						} else {
							ApplicationHost.getInstance().getLogger()
									.error(
											"Can't mail feedback, one of the mail params is missing.");
						}
					}
					
					
					
					// "..." fills the first placeholder of the message pattern. The porting layer,
					// not this code, decides where the About item goes.
					JMenuItem about = JFactory.newJMenuItem(MessageFormat.format(
							Messages.getString("MENU_ABOUT"), "..."),
							new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									SplashWindow sp = SplashWindow.factoryMethod					
											(window.getWindow(),
													ApplicationEnvironment.getStrVersion(), 2, ApplicationEnvironment
											.getUserPreferences().getUserLang());
									sp.updateSplashScreen();
								}
							});
									
					Porting.getPortingUI().setAboutMenuItem(helpMenu,about);

					JMenuItem credits = JFactory.newJMenuItem(
							Messages.getString("MENU_CREDITS"),
							new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									CreditWindow sp = CreditWindow.factoryMethod(
											window.getWindow(),
											ApplicationEnvironment.getUserPreferences()
													.getUserLang());
									sp.updateSplashScreen();
								}
							});
					if (!BaseUI.getInstance().isCustomHelpMenu()){
						helpMenu.add(credits);
					}
					
					return helpMenu;
				}
			};
			// The builder runs through safeInvokeAndWait before updateMenu, so the new Projects
			// menu is already registered when it is filled.
			SwingTools.safeInvokeAndWait(runnable);
			
			updateMenu();
		}
		
		/**
		 * Every tracked Projects menu is cleared and rebuilt. Each item is named after a project
		 * and switches to it, and an empty table gives one disabled placeholder item. getProjects
		 * creates the table if needed, so projects is non-null when iterated.
		 */
		synchronized void updateMenu() {
			SwingTools.safeInvokeAndWait(new Runnable() {
				public void run() {
					for( final JMenu projectsMenu : projectMenus ) {
						projectsMenu.removeAll();
						if( ! getProjects().isEmpty() ) {
							
							for( final ProjectItem project : projects.keySet() ) {
								projectsMenu.add(JFactory.newJMenuItem(
										project.getName(),
										project.getName(),
										new ActionListener() {
											public void actionPerformed(ActionEvent arg0) {
												switchScreen(project);
											}
										}));
							}
						
						} else {
							JMenuItem menu = JFactory.newJMenuItem(Messages.getString("MENU_NO_PROJECTS"));
							menu.setEnabled(false);
							projectsMenu.add(menu);
						}
					}
				}
			});
		}
	}
	
   /**
    * A repeating Swing timer whose every tick saves the current project through its provider.
    * pause suppresses saves without stopping the timer.
    */
   public class AutoSaveManager implements ActionListener 
    {
        Timer timer = null;
        int timerInterval;
        boolean paused = false;
        public void pause(boolean val)
        {
        	paused=val;
        }
        
    	/**
    	 * Starts the timer when autosave is enabled and none exists, stops and discards it when
    	 * disabled, and changes the delay only when the interval differs. For example, 5 minutes
    	 * gives 5*1000*60 = 300000 ms. If it is enabled with the same interval, nothing changes.
    	 */
    	public void setAutoSave(boolean enabled, int timeInMinutes){
    		if (timer == null && enabled){
                timer = new Timer(timeInMinutes * 1000 * 60, this); //delay set in MS
                timer.setRepeats(true);
                timerInterval = timeInMinutes;
                timer.start();
    		}
    		else if (timer != null && enabled == false)
    		{
    			timer.stop();
    			timer = null;
    		}
    		else if (timer != null && timeInMinutes!=timerInterval){
    			// The new delay applies to the events after the next one.
    			timer.setDelay(timeInMinutes * 1000 * 60);
    			timerInterval = timeInMinutes;
    		}
    	}
    	
        public void actionPerformed( ActionEvent e) 
        {
        	performSave(ScreenTracker.this.getCurrentProject());
        }
        
        public void performSaveNow()
        {
           performSave(getCurrentProject());
        }
        
        /**
         * Does nothing while paused or while autosave is off (timer null), so the save in
         * switchScreen also obeys the preference. A null project or provider is skipped.
         */
        public void performSave( ProjectItem projectItem ) {
        	if (paused)
        	{
        		return;
        	}
        	if (timer == null){
        		return;
        	}
        	if( projectItem != null && projectItem.getProjectProvider() != null ) {
        		projectItem.getProjectProvider().saveProjectItem(projectItem);
        	}
        }
    }

    /**
     * When BaseUI handles mouse events, a global key dispatcher forwards every key event to the
     * active SharedMenuBar. Under the KeyEventDispatcher contract, returning true stops further
     * dispatch of that event.
     */
    public class MenuBarEventDispatcher{
    	
    	SharedMenuBar activeMenu = null;
    	
        public MenuBarEventDispatcher() 
        {
        	if (BaseUI.getInstance().doesHandleMouseEvents()){
	    		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(                                                        
	            new KeyEventDispatcher() {                                                                             
	                    public boolean dispatchKeyEvent(KeyEvent e) {                                                  
	                        return handleKeyEvent(e);                                           
	                    }                                                                                              
	            });      
        	}                                     
        }
        
        /**
         * A null or non-SharedMenuBar argument clears the target, so key events pass through
         * unchanged.
         */
        public void setActiveMenu(JMenuBar menu){
        	if (menu instanceof SharedMenuBar){
        		activeMenu=(SharedMenuBar)menu;
        	}
        	else{
        		activeMenu=null;
        	}
        } 
        
	    private boolean handleKeyEvent(KeyEvent e) {
	    	Debug.debug(e.getKeyChar());
    		// Returns false when no menu is active, so normal key dispatch continues.
    		return activeMenu!=null?activeMenu.handleKeyEvent(e):false;
	    	}
    	}

	public SharedMenuBar getLastMenubar() {
		return lastMenubar;
	}

	public static JComponent getMainMenubar() {
		return mainMenubar;
	}
	
}
