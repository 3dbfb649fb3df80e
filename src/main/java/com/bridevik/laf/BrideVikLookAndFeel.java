/*
 * A Metal look and feel named BrideVik that can draw an image over a blurred drop shadow.
 */
package com.bridevik.laf;

import java.awt.*;
import java.awt.image.*;
import java.util.*;

import javax.swing.plaf.metal.*;

public class BrideVikLookAndFeel extends MetalLookAndFeel 
{
	public String getName() {
		return "BrideVik";
	}

	public BufferedImage getShadowedImage(int style, BufferedImage image, int width, int height, int shadowSize, float opacity) {
		int w = width == -1 ? image.getWidth() : width;
		int h = height == -1 ? image.getHeight() : height;
		BufferedImage shadow = new BufferedImage(w + 2 * shadowSize, h + 2 * shadowSize, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = shadow.createGraphics();
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity));
		g.setColor(Color.black);
		g.fillRect(shadowSize, shadowSize, w, h);
		g.dispose();
		// A box blur: a square kernel of side 2s+1 with equal weights, e.g. shadowSize 4 gives a
		// 9x9 kernel, each weight 1/81, and EDGE_NO_OP leaves the outer 4-pixel band unblurred.
		int size = 2 * shadowSize + 1;
		float[] blur = new float[size * size];
		Arrays.fill(blur, 1f / blur.length);
		BufferedImage result = new ConvolveOp(new Kernel(size, size, blur), ConvolveOp.EDGE_NO_OP, null).filter(shadow, null);
		g = result.createGraphics();
		// The image is drawn at the top-left, so the shadow shows offset down and right by
		// shadowSize; e.g. a 100x50 image with shadowSize 4 gives a 108x58 result.
		g.drawImage(image, 0, 0, w, h, null);
		g.dispose();
		return result;
	}
}
