/*
 * What the host needs from one project: name, description, date, owning provider and a thumbnail.
 * It also listens for property changes.
 */
package com.bridevik.spi;

import com.cmc.shared.image.*;

import java.awt.image.*;
import java.beans.*;

public interface ProjectItem extends PropertyChangeListener 
{
	String getName();

	String getDescription();

	String getDate();

	ProjectProviderSPI getProjectProvider();

	BufferedImage getThumbnailImage(LoaderNotifier notifier);
}
