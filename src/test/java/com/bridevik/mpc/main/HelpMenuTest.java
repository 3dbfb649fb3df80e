/*
 * Drives the Help menu through the UI base class. Browser links are checked through a log file
 * named by the XDG_OPEN_LOG variable, feedback through a GreenMail SMTP server, and the licence,
 * about and credits dialogs through their labels.
 */
package com.bridevik.mpc.main;

import static org.junit.Assert.*;


import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.nio.file.*;

import javax.swing.*;

import org.junit.*;

import com.icegreen.greenmail.util.*;

/**
 * The Help menu's jobs.
 */
public class HelpMenuTest extends UI 
{
	static JMenu help() {
		// Index 3 is the fourth menu of the main menubar, which HostTest also checks is titled
		// Help.
		return ((JMenuBar)ScreenTracker.getMainMenubar()).getMenu(3);
	}

	@Test
	public void userGuideAndUploadOpenInTheBrowser() throws Exception {
		Path log = Paths.get(System.getenv("XDG_OPEN_LOG"));
		// Deleting the log first means its appearance shows that the first link was opened.
		Files.deleteIfExists(log);
		click(help(), "User guide");
		waitFor(() -> log.toFile().exists());
		click(help(), "Upload (dgl package)");
		// A length over 30 characters means the second address has been added, and the sleep gives
		// the writer time to finish before the lines are read.
		waitFor(() -> log.toFile().length() > 30);
		Thread.sleep(500);
		assertEquals("[http://localhost:8765/help, http://localhost:8765/upload]", Files.readAllLines(log).toString());
	}

	@Test
	public void buyRefusesAnEmptyKeyAndShowsTheLicenceServiceAnswer() throws Exception {
		click(help(), "Buy");
		// An empty key gets the local prompt. The non-empty key further down gets the licence
		// service's refusal text.
		type("", "OK");
		inDialog(JLabel.class, "Please enter a licence key.");
		press("OK");
		click(help(), "Buy");
		type("AAAA-BBBB", "OK");
		inDialog(JLabel.class, "The licence key was refused.");
		press("OK");
	}

	@Test
	public void feedbackIsMailedToSupport() throws Exception {
		// The mail user and password set here are the credentials the app has to log in with for
		// GreenMail to accept the message.
		GreenMail mail = new GreenMail(ServerSetupTest.SMTP);
		mail.setUser("feedback", "feedback");
		mail.start();
		click(help(), "Feedback");
		// Sending while the text area is empty must show the prompt and mail nothing.
		press("Send");
		inDialog(JLabel.class, "Please write a message first.");
		press("OK");
		JTextArea text = inDialog(JTextArea.class, null);
		// The text is set on the event thread, as Swing components expect.
		edt(() -> text.setText("The book looks great."));
		press("Send");
		press("OK");
		// The first received message must carry exactly the typed text and go to the support
		// address.
		assertEquals("The book looks great.", GreenMailUtil.getBody(mail.getReceivedMessages()[0]));
		assertEquals("support@localhost", mail.getReceivedMessages()[0].getAllRecipients()[0].toString());
		mail.stop();
	}

	@Test
	public void aboutAndCreditsCloseOnAClick() throws Exception {
		// Both items open a dialog that closes on a mouse click. Credits is recognised by its own
		// name and About by its version text.
		for( String item : new String[] { "About...", "Credits" } ) {
			click(help(), item);
			Window about = SwingUtilities.getWindowAncestor(inDialog(JLabel.class, null));
			assertTrue(item, find(about, JLabel.class, null).getText().contains(item.equals("Credits") ? "Credits" : "Version 1.0.0"));
			// A click at (5, 5) inside the window, dispatched on the event thread, must hide it.
			edt(() -> about.dispatchEvent(new MouseEvent(about, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
			assertFalse(about.isShowing());
		}
	}
}
