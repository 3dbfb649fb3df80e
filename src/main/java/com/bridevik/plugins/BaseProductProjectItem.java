/*
 * Wraps a toc entry as a ProjectItem. It reads the name and creation time from the entry and holds
 * the project's screen once it is open. The name is the entry's own field, so setName changes the
 * entry that the plug-in writes back to the toc.
 */
package com.bridevik.plugins;

import com.cmc.shared.image.*;
import com.bridevik.spi.*;

import java.awt.image.*;
import java.io.*;
import java.text.*;
import java.util.*;

public class BaseProductProjectItem extends AbstractProjectItem 
{
	private final uTocItem entry;
	private final File thumbnails;
	private final File defaultCover;
	private BaseProductApplicationUI ui = null;

	public BaseProductProjectItem(uTocItem entry, File thumbnails, File defaultCover) {
		this.entry = entry;
		this.thumbnails = thumbnails;
		this.defaultCover = defaultCover;
	}

	public uTocItem getEntry() {
		return entry;
	}

	public String getName() {
		return entry.getName();
	}

	public void setName(String name) {
		entry.setName(name);
	}

	public String getDescription() {
		return description;
	}

	public String getDate() {
		return DateFormat.getDateInstance().format(new Date(entry.getCreationTime()));
	}

	public BufferedImage getThumbnailImage(LoaderNotifier notifier) {
		// The thumbnail is {name}.png in the thumbnails folder. Without it the default cover is
		// loaded, and a load failure gives null.
		File file = new File(thumbnails, getName() + ".png");
		try {
			return MemoryManager.getImageLoader().loadImage(file.exists() ? file : defaultCover, null, notifier);
		} catch( IOException e ) {
			return null;
		}
	}

	public BaseProductApplicationUI getUI() {
		return ui;
	}

	public void setUI(BaseProductApplicationUI ui) {
		this.ui = ui;
	}

	public void cleanUp() {
		super.cleanUp();
		// After clean-up getUI returns null, which removeProjectItemListener allows for.
		ui = null;
	}
}
