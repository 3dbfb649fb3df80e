/*
 * Base for project items that keeps the owning provider, an open flag and a description. Every
 * property change it hears is reported to the ScreenTracker as a change to this project. cleanUp
 * detaches the item from its provider's listeners and belongs at the end of the item's life.
 */
package com.bridevik.spi;

import com.bridevik.mpc.main.*;

import java.beans.*;

public abstract class AbstractProjectItem implements ProjectItem 
{
	protected String description = null;
	private ProjectProviderSPI provider = null;
	private boolean open = false;

	public abstract void setName(String name);

	public ProjectProviderSPI getProjectProvider() {
		return provider;
	}

	public void setProjectProvider(ProjectProviderSPI provider) {
		this.provider = provider;
	}

	public boolean isOpen() {
		return open;
	}

	public void setIsOpen(boolean open) {
		this.open = open;
	}

	public void setupItem(AbstractProjectItem item) {
	}

	/**
	 * Nothing is detached when no provider has been set yet.
	 */
	public void cleanUp() {
		if( provider != null ) {
			provider.removeProjectItemListener(this);
		}
	}

	/**
	 * Any property change, whatever its name, reports the whole item as changed.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		ScreenTracker.getInstance().projectChanged(this);
	}
}
