/*
 * The gallery wrap screen: a list of image buttons on the left, a size box on top, and a preview
 * drawn in the selected product's proportions. Clicking an image or changing the size repaints the
 * preview and fires EDITED. load reads the wrap file's images, image and product keys into these
 * controls. save writes them back and renders a 200 pixel preview, with no margin, into the wraps
 * thumbnail folder. The same paintWrap draws both the screen, with a 20 pixel margin, and the
 * saved preview.
 */
package com.bridevik.plugins.galleryWrap;

import com.cmc.shared.image.*;
import com.cmc.shared.storage.*;
import com.cmc.shared.util.*;
import com.bridevik.*;
import com.bridevik.photobook.domain.*;
import com.bridevik.plugins.*;

import java.awt.*;
import java.awt.event.*;
import java.awt.image.*;
import java.io.*;
import java.util.*;
import java.util.List;

import javax.imageio.*;
import javax.swing.*;

/**
 * A gallery wrap's screen: its images, its size and the preview of the wrap. It is kept in
 * wraps/{name}.xml, its preview in wraps/wraps/{name}.png.
 */
public class WrapApplicationUI extends BaseProductApplicationUI 
{
	/**
	 * The wrap's edge on each side, in the product's units. It is added to the width and height
	 * and drawn as the shaded border.
	 */
	private static final double EDGE = 1.5;

	private final Box imagePanel = Box.createVerticalBox();
	/**
	 * The wrap products, listed by name through Product.toString; getProductID and paintWrap read
	 * the selected one.
	 */
	private final JComboBox<Product> size = new JComboBox<Product>(WrapUtils.getWrapProducts().toArray(new Product[0]));
	private final WrapPanel wrapPanel = new WrapPanel();
	/**
	 * The images in list order, which save writes back; image is the one shown, or null when none
	 * is chosen.
	 */
	private final List<File> images = new ArrayList<File>();
	private File image = null;

	public WrapApplicationUI() {
		setLayout(new BorderLayout());
		size.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				wrapPanel.updateWrap();
				edited();
			}});
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(new JLabel(Messages.getString("WRAPS_SIZE")));
		top.add(size);
		add(top, BorderLayout.NORTH);
		add(new JScrollPane(imagePanel), BorderLayout.WEST);
		add(wrapPanel, BorderLayout.CENTER);
	}

	/**
	 * Replaces the whole list. An image that cannot be read still gets a button with its name,
	 * only without the 96 pixel wide icon.
	 */
	public void setImagePanel(File[] files) {
		images.clear();
		imagePanel.removeAll();
		for( final File file : files ) {
			images.add(file);
			JButton button = new JButton(file.getName());
			try {
				button.setIcon(new ImageIcon(MemoryManager.getImageLoader().loadImage(file).getScaledInstance(96, -1, Image.SCALE_FAST)));
			} catch( IOException e ) {
				Debug.debug(e);
			}
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setImage(file);
				}});
			imagePanel.add(button);
		}
		imagePanel.revalidate();
	}

	/**
	 * A file that cannot be read stays as the chosen image but shows the grey placeholder; in both
	 * cases the wrap counts as edited.
	 */
	public void setImage(File file) {
		image = file;
		try {
			wrapPanel.picture = MemoryManager.getImageLoader().loadImage(file);
		} catch( IOException e ) {
			Debug.debug(e);
			wrapPanel.picture = null;
		}
		wrapPanel.updateWrap();
		edited();
	}

	public int getProductID() {
		return ((Product)size.getSelectedItem()).getProductID();
	}

	public WrapPanel getMainUIPanel() {
		return wrapPanel;
	}

	public void load(String name) {
		this.name = name;
		MySettings wrap = new MySettings(GalleryWrapPlugIn.getWrapFile(name));
		for( int i = 0; i < size.getItemCount(); i++ ) {
			// The stored product is compared as text with each ID. If none matches, the box keeps
			// its current selection.
			if( String.valueOf(size.getItemAt(i).getProductID()).equals(wrap.get("product")) ) {
				size.setSelectedIndex(i);
			}
		}
		if( wrap.get("images") != null ) {
			List<File> files = new ArrayList<File>();
			for( String path : wrap.get("images").split(File.pathSeparator) ) {
				files.add(new File(path));
			}
			setImagePanel(files.toArray(new File[0]));
		}
		// setImage fires EDITED here too, so loading a wrap that has an image reports an edit.
		if( wrap.get("image") != null && wrap.get("image").length() > 0 ) {
			setImage(new File(wrap.get("image")));
		}
	}

	public void save() {
		MySettings wrap = new MySettings(GalleryWrapPlugIn.getWrapFile(name));
		// No image is stored as an empty value, which both load and ExportWrap skip.
		wrap.set("image", image == null ? "" : image.getPath());
		// Joined with the platform's path separator, the same one load splits on: on Unix,
		// /p/x.jpg and /p/y.jpg are stored as /p/x.jpg:/p/y.jpg.
		StringJoiner paths = new StringJoiner(File.pathSeparator);
		images.forEach(file -> paths.add(file.getPath()));
		wrap.set("images", paths.toString());
		wrap.set("product", String.valueOf(getProductID()));
		wrap.save();
		BufferedImage preview = new BufferedImage(200, 200, BufferedImage.TYPE_INT_ARGB);
		// A margin of 0 fills the 200x200 preview, and ARGB leaves the area outside the wrap
		// transparent.
		wrapPanel.paintWrap(preview.createGraphics(), 200, 200, 0);
		GalleryWrapPlugIn.getWrapThumbnailsBase().mkdirs();
		try {
			ImageIO.write(preview, "png", new File(GalleryWrapPlugIn.getWrapThumbnailsBase(), name + ".png"));
		} catch( IOException e ) {
			throw new UncheckedIOException(e);
		}
	}

	public class WrapPanel extends JPanel {
		/**
		 * Set by the outer class; while it is null, a grey placeholder is drawn instead.
		 */
		private BufferedImage picture = null;

		public void updateWrap() {
			repaint();
		}

		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			paintWrap((Graphics2D)g, getWidth(), getHeight(), 20);
		}

		void paintWrap(Graphics2D g, int width, int height, int margin) {
			Product product = (Product)size.getSelectedItem();
			// Example: a 20x16 product becomes 23x19 once the 1.5 edges are added.
			double w = product.getWidth() + 2 * EDGE;
			double h = product.getHeight() + 2 * EDGE;
			// Taking the smaller fit keeps the whole wrap inside: in the 200x200 preview, scale =
			// min(200/23, 200/19) = 8.69, giving a 200x165 wrap.
			double scale = Math.min((width - 2 * margin) / w, (height - 2 * margin) / h);
			// e is the edge width in pixels, 13 in that example.
			int rw = (int)(w * scale), rh = (int)(h * scale), e = (int)(EDGE * scale);
			// Centres the wrap, so in that preview it sits at 0,17.
			int x = (width - rw) / 2, y = (height - rh) / 2;
			if( picture != null ) {
				// the picture is cropped to the wrap's proportions
				double s = Math.max((double)rw / picture.getWidth(), (double)rh / picture.getHeight());
				int sw = (int)(rw / s), sh = (int)(rh / s);
				int sx = (picture.getWidth() - sw) / 2, sy = (picture.getHeight() - sh) / 2;
				g.drawImage(picture, x, y, x + rw, y + rh, sx, sy, sx + sw, sy + sh, null);
			} else {
				g.setColor(Color.lightGray);
				g.fillRect(x, y, rw, rh);
			}
			// Translucent black, alpha 100 of 255, shades the four edge strips over the picture.
			g.setColor(new Color(0, 0, 0, 100));
			g.fillRect(x, y, rw, e);
			g.fillRect(x, y + rh - e, rw, e);
			// The side strips skip the corners that the top and bottom strips already cover, so no
			// corner is shaded twice.
			g.fillRect(x, y + e, e, rh - 2 * e);
			g.fillRect(x + rw - e, y + e, e, rh - 2 * e);
		}
	}
}
