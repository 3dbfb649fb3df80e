package com.cmc.shared.image;

import java.awt.image.BufferedImage;
import java.io.File;

/**
 * Told of each image a loader has loaded.
 */
public interface LoaderNotifier 
{
	void imageLoaded(File file, BufferedImage image);
}
