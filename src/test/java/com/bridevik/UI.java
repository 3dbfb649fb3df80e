package com.bridevik;

import com.cmc.shared.util.MyFileSystem;
import com.bridevik.mpc.main.Main;
import com.bridevik.mpc.ui.MainWindow;
import com.bridevik.utils.HTTPUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Drives the program as its user would: starts it as Main does, clicks, answers dialogs.
 */
public class UI 
{
	public static MainWindow start() throws Exception {
		new MyFileSystem().delete(new File(System.getProperty("mpc.user")));
		shop();
		MainWindow[] window = new MainWindow[1];
		edt(() -> {
			window[0] = Main.start();
			window[0].setVisible(true);
		});
		return window[0];
	}

	public static void shop() throws Exception {
		if( new HTTPUtils().getProductPrice(1, 1) == null ) {
			Process shop = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ShopServer.java").inheritIO().start();
			Runtime.getRuntime().addShutdownHook(new Thread(shop::destroy));
			waitFor(() -> new HTTPUtils().getProductPrice(1, 1) != null);
		}
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for( int i = 0; ! condition.getAsBoolean(); i++ ) {
			if( i > 400 ) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(50);
		}
	}

	public static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Clicks without waiting for the click's end, since it may open a modal dialog. */
	public static void click(Container root, String text) throws Exception {
		edt(() -> {});
		AbstractButton button = find(root, AbstractButton.class, text);
		SwingUtilities.invokeLater(button::doClick);
	}

	/** The first component of that type (and text, for a button or menu item) under root. */
	public static <T extends Component> T find(Container root, Class<T> type, String text) {
		Component[] children = root instanceof JMenu ? ((JMenu)root).getMenuComponents() : root.getComponents();
		for( Component c : children ) {
			if( type.isInstance(c) && ( text == null || text.equals(((AbstractButton)c).getText()) ) ) {
				return type.cast(c);
			}
			T found = c instanceof Container ? find((Container)c, type, text) : null;
			if( found != null ) {
				return found;
			}
		}
		return null;
	}

	/** Waits for a dialog showing such a component. */
	public static <T extends Component> T inDialog(Class<T> type, String text) throws InterruptedException {
		Object[] found = new Object[1];
		waitFor(() -> {
			for( Window w : Window.getWindows() ) {
				if( w instanceof JDialog && w.isShowing() && ( found[0] = find(w, type, text) ) != null ) {
					return true;
				}
			}
			return false;
		});
		return type.cast(found[0]);
	}

	public static void press(String button) throws Exception {
		AbstractButton b = inDialog(AbstractButton.class, button);
		edt(b::doClick);
	}

	public static void type(String text, String button) throws Exception {
		JTextField field = inDialog(JTextField.class, null);
		edt(() -> field.setText(text));
		press(button);
	}

	/** Answers a file dialog with these files; none: cancels it. */
	public static void choose(File... files) throws Exception {
		JFileChooser chooser = inDialog(JFileChooser.class, null);
		edt(() -> {
			if( files.length == 0 ) {
				chooser.cancelSelection();
			} else {
				chooser.setSelectedFiles(files);
				chooser.approveSelection();
			}
		});
	}

	public static File image(String name, int width, int height) throws Exception {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.orange);
		g.fillOval(0, 0, width, height);
		File file = new File("target/images", name + ".png");
		file.getParentFile().mkdirs();
		ImageIO.write(image, "png", file);
		return file;
	}
}
