/*
 * Shares one ImageLoader. It reads an image file with ImageIO and, when a notifier is given, tells
 * it about the loaded image.
 */
package com.cmc.shared.image;

import java.awt.*;
import java.awt.image.*;
import java.io.*;

import javax.imageio.*;

public class MemoryManager 
{
	private static final ImageLoader loader = new ImageLoader();

	public static ImageLoader getImageLoader() {
		return loader;
	}

	public static class ImageLoader {
		public BufferedImage loadImage(File file) throws IOException {
			return loadImage(file, null, null);
		}

		/** The image as stored: no caller asks for a size. */
		public BufferedImage loadImage(File file, Dimension size, LoaderNotifier notifier) throws IOException {
			BufferedImage image = ImageIO.read(file);
			// ImageIO.read gives null when no reader recognises the file, so this turns that case
			// into an IOException and callers get either an image or an exception.
			if( image == null ) {
				throw new IOException("Not an image: " + file);
			}
			// The one-argument overload passes a null notifier, which skips this step.
			if( notifier != null ) {
				notifier.imageLoaded(file, image);
			}
			return image;
		}
	}
}
