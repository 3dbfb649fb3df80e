package com.cmc.shared.swing;

import java.awt.*;

import javax.swing.*;

public class SwingTools 
{
	/** Runs at once on the event thread, else queues the runnable there. */
	public static void safeInvokeLater(Runnable runnable) {
		if( SwingUtilities.isEventDispatchThread() ) {
			runnable.run();
		} else {
			SwingUtilities.invokeLater(runnable);
		}
	}

	/** Runs at once on the event thread, else waits for the event thread to run it. */
	public static void safeInvokeAndWait(Runnable runnable) {
		if( SwingUtilities.isEventDispatchThread() ) {
			runnable.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(runnable);
		} catch( Exception e ) {
			throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
		}
	}

	public static void showMessageDialog(final Component parent, final String message) {
		safeInvokeAndWait(new Runnable() {
			public void run() {
				JOptionPane.showMessageDialog(parent, message);
			}});
	}
}
