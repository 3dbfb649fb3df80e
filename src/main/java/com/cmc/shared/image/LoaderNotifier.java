package com.cmc.shared.image;

import java.awt.image.*;
import java.io.*;

/**
 * Told of each image a loader has loaded.
 */
public interface LoaderNotifier 
{
	void imageLoaded(File file, BufferedImage image);
}
