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

		public BufferedImage loadImage(File file, Dimension size, LoaderNotifier notifier) throws IOException {
			BufferedImage image = ImageIO.read(file);
			if( image == null ) {
				throw new IOException("Not an image: " + file);
			}
			if( size != null ) {
				BufferedImage scaled = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_ARGB);
				Graphics2D g = scaled.createGraphics();
				g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
				g.drawImage(image, 0, 0, size.width, size.height, null);
				g.dispose();
				image = scaled;
			}
			if( notifier != null ) {
				notifier.imageLoaded(file, image);
			}
			return image;
		}
	}
}
