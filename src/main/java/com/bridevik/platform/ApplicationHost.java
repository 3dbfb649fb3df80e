/*
 * A lazily created singleton that holds the project providers found by ServiceLoader and the one
 * currently shown as the application. Providers are loaded and initialised once, on the first call
 * to getProviders. allocateApplicationWindow picks a provider by its descriptor ID. Then, on the
 * Swing thread, it builds that provider's menubar the first time and puts the provider's screen
 * and menubar in the first window; later calls reuse the cached bar.
 */
package com.bridevik.platform;

import com.cmc.shared.swing.*;
import com.bridevik.mpc.main.*;
import com.bridevik.mpc.ui.*;
import com.bridevik.spi.*;

import java.util.*;

import javax.swing.*;

import org.slf4j.*;

/**
 * Loads the project providers and puts the open one's screen and menubar in the window.
 */
public class ApplicationHost 
{
	private static ApplicationHost instance = null;

	private final Logger logger = LoggerFactory.getLogger(ApplicationHost.class);
	private List<ProjectProviderSPI> providers = null;
	private final Map<ProjectProviderSPI, SharedMenuBar> menubars = new HashMap<ProjectProviderSPI, SharedMenuBar>();
	private ProjectProviderSPI application = null;

	public static synchronized ApplicationHost getInstance() {
		if( instance == null ) {
			instance = new ApplicationHost();
		}
		return instance;
	}

	public Logger getLogger() {
		return logger;
	}

	public synchronized List<ProjectProviderSPI> getProviders() {
		if( providers == null ) {
			providers = new ArrayList<ProjectProviderSPI>();
			// Each provider is initialised as it is loaded, in ServiceLoader order, before it is
			// added to the list.
			for( ProjectProviderSPI provider : ServiceLoader.load(ProjectProviderSPI.class) ) {
				provider.init();
				providers.add(provider);
			}
			// The first provider found is the default application until one is chosen by ID.
			application = providers.isEmpty() ? null : providers.get(0);
		}
		return providers;
	}

	public MainWindow getFirstWindow() {
		return ScreenTracker.getInstance().getWindow();
	}

	public ProjectProviderSPI getApplication() {
		return application;
	}

	/** The provider becomes the application: its screen goes in the centre, its menubar (built once) on top. */
	public void allocateApplicationWindow(String id) {
		for( ProjectProviderSPI provider : getProviders() ) {
			// If no ID matches, the previous application stays; if several providers share an ID,
			// the last one wins.
			if( provider.getDescriptor().getID().equals(id) ) {
				application = provider;
			}
		}
		// Copied to a final local so the Runnable can read it, and so a later change to
		// application does not affect this run.
		final ProjectProviderSPI provider = application;
		SwingTools.safeInvokeAndWait(new Runnable() {
			public void run() {
				// Because the bar is cached per provider, the provider's menus are registered with
				// ScreenTracker only the first time it is shown.
				SharedMenuBar bar = menubars.get(provider);
				if( bar == null ) {
					List<MenuElement> menus = provider.getMainMenus();
					ScreenTracker.getInstance().menusAreInstalled(provider, menus, provider.getToolsMenus());
					bar = new SharedMenuBar(menus);
					menubars.put(provider, bar);
				}
				getFirstWindow().setProjectUI(provider.getUI(), false);
				getFirstWindow().setMenubar(bar);
				ScreenTracker.getInstance().setLastMenubar(bar);
			}});
	}
}
