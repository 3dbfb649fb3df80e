/*
 * Starts the program once per test class and drives its Swing windows from the test thread. Every
 * step that touches components runs on the event thread through edt, and an empty edt call waits
 * until the events queued before it are handled. Clicks go out with invokeLater so that a modal
 * dialog they open does not block the test, and inDialog then polls every showing window except
 * the main one until the wanted component appears. Before starting, shop makes sure a price server
 * answers, launching the stub server if needed.
 */
package com.bridevik.mpc.main;

import com.cmc.shared.util.*;
import com.bridevik.mpc.ui.*;
import com.bridevik.spi.*;
import com.bridevik.utils.*;

import java.awt.*;
import java.awt.image.*;
import java.io.*;
import java.util.function.*;

import javax.imageio.*;
import javax.swing.*;

import org.junit.*;

/**
 * Starts the program as Main does and drives it as its user would: clicks, answers dialogs.
 */
public abstract class UI 
{
	/**
	 * Main window of the started program; inDialog skips it when looking for dialogs.
	 */
	static MainWindow window;
	static ScreenTracker tracker = ScreenTracker.getInstance();

	@BeforeClass
	public static void start() throws Exception {
		// Clears the user folder named by the mpc.user property so each run starts with no books.
		new MyFileSystem().delete(new File(System.getProperty("mpc.user")));
		shop();
		edt(() -> {
			window = Main.start();
			window.setVisible(true);
		});
	}

	static void shop() throws Exception {
		// A null price means no server answers, so the stub is launched in a separate JVM and
		// polled until it does.
		if( new HTTPUtils().getProductPrice(1, 1) == null ) {
			Process shop = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ShopServer.java").start();
			// The hook stops the server when the test JVM exits.
			Runtime.getRuntime().addShutdownHook(new Thread(shop::destroy));
			waitFor(() -> new HTTPUtils().getProductPrice(1, 1) != null);
		}
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls every 50 ms and gives up after about 400 polls, some 20 seconds.
		for( int i = 0; ! condition.getAsBoolean(); i++ ) {
			if( i > 400 ) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(50);
		}
	}

	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	static void click(Container root, String text) throws Exception {
		// Lets pending events finish so the component tree is up to date before the search.
		edt(() -> {});
		push(find(root, AbstractButton.class, text));
	}

	static void push(AbstractButton button) throws Exception {
		// invokeLater, since doClick would not return while a modal dialog opened by the click is
		// showing; the empty edt call then waits for the click's other events.
		SwingUtilities.invokeLater(button::doClick);
		edt(() -> {});
	}

	static <T extends Component> T find(Container root, Class<T> type, String text) {
		// A JMenu keeps its items in its popup, so they come from getMenuComponents rather than
		// getComponents.
		for( Component c : root instanceof JMenu ? ((JMenu)root).getMenuComponents() : root.getComponents() ) {
			// A null text matches the first component of the type; with a text, only labels or
			// buttons can be searched, since other components are cast to AbstractButton.
			if( type.isInstance(c) && ( text == null || text.equals(c instanceof JLabel ? ((JLabel)c).getText() : ((AbstractButton)c).getText()) ) ) {
				return type.cast(c);
			}
			// Depth-first: the first match in component order wins.
			T found = c instanceof Container ? find((Container)c, type, text) : null;
			if( found != null ) {
				return found;
			}
		}
		return null;
	}

	static <T extends Component> T inDialog(Class<T> type, String text) throws InterruptedException {
		// An array holder, because the lambda cannot assign a local variable.
		Object[] found = new Object[1];
		waitFor(() -> {
			for( Window w : Window.getWindows() ) {
				// Skips the main window and hidden windows, so only open dialogs are searched.
				if( w != window && w.isShowing() && ( found[0] = find(w, type, text) ) != null ) {
					return true;
				}
			}
			return false;
		});
		return type.cast(found[0]);
	}

	static void press(String button) throws Exception {
		push(inDialog(AbstractButton.class, button));
	}

	static void type(String text, String button) throws Exception {
		JTextField field = inDialog(JTextField.class, null);
		edt(() -> field.setText(text));
		press(button);
	}

	/**
	 * All files are set at once, for choosers that allow several; approveSelection then closes the
	 * chooser as its OK button would.
	 */
	static void choose(File... files) throws Exception {
		JFileChooser chooser = inDialog(JFileChooser.class, null);
		edt(() -> {
			chooser.setSelectedFiles(files);
			chooser.approveSelection();
		});
		// Waits for the events the approval queued.
		edt(() -> {});
	}

	/** Selects the project on the type's entry screen, then clicks the button; false when it is not listed. */
	static boolean act(String type, String name, String button) throws Exception {
		click(window, type);
		JList<?> list = find(window.getProjectBrowser(), JList.class, null);
		edt(() -> {
			// Every item with the name is selected in turn, so the last one wins; a null name
			// selects none.
			for( int i = 0; i < list.getModel().getSize(); i++ ) {
				if( ((ProjectItem)list.getModel().getElementAt(i)).getName().equals(name) ) {
					list.setSelectedIndex(i);
				}
			}
		});
		// Read off the event thread after the edt call has returned.
		boolean listed = list.getSelectedIndex() >= 0;
		if( button != null ) {
			click(window, button);
		}
		return listed;
	}

	static String price() {
		// The price text is the first label found in the last menu bar.
		return find(tracker.getLastMenubar(), JLabel.class, null).getText();
	}

	/**
	 * Writes a filled oval of the given size as a PNG under target/images, replacing any earlier
	 * file of that name.
	 */
	static File image(String name, int width, int height) throws Exception {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		image.createGraphics().fillOval(0, 0, width, height);
		File file = new File("target/images", name + ".png");
		file.getParentFile().mkdirs();
		ImageIO.write(image, "png", file);
		return file;
	}
}
