/*
 * Modal feedback dialog made of a text area and a Send button. send refuses blank text. Otherwise
 * it builds an SMTP session from the private label's host and port, mails the text with the
 * support address as both sender and recipient, and closes only when sending succeeds.
 */
package com.bridevik.utils;

import com.bridevik.*;
import com.bridevik.framework.utils.*;
import com.bridevik.platform.*;

import java.awt.*;
import java.awt.event.*;
import java.util.*;

import javax.mail.*;
import javax.mail.internet.*;
import javax.swing.*;

/**
 * Mails the user's message to the support address through the private label's mail server.
 */
public class FeedbackDialog extends JDialog 
{
	private final JTextArea text = new JTextArea(10, 40);

	public FeedbackDialog(Window owner) {
		// APPLICATION_MODAL blocks input to every other window of the application while the dialog
		// is open.
		super(owner, Messages.getString("FEEDBACK"), ModalityType.APPLICATION_MODAL);
		add(new JScrollPane(text), BorderLayout.CENTER);
		JButton send = new JButton(Messages.getString("FEEDBACK_SEND"));
		send.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				send();
			}});
		add(send, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}

	private void send() {
		// Trimming first makes text that is only whitespace count as empty, so nothing is mailed.
		if( text.getText().trim().length() == 0 ) {
			JOptionPane.showMessageDialog(this, Messages.getString("FEEDBACK_EMPTY"));
			return;
		}
		Properties props = new Properties();
		props.put("mail.smtp.host", PrivateLabelManager.getMailHost());
		props.put("mail.smtp.port", PrivateLabelManager.getMailPort());
		// With auth on, Transport.send logs in with the user and password it is passed.
		props.put("mail.smtp.auth", "true");
		try {
			MimeMessage message = new MimeMessage(Session.getInstance(props));
			message.setFrom(new InternetAddress(PrivateLabelManager.getSupportEmail()));
			message.setRecipient(Message.RecipientType.TO, new InternetAddress(PrivateLabelManager.getSupportEmail()));
			message.setSubject(Messages.getString("FEEDBACK"));
			message.setText(text.getText());
			// This single call connects, authenticates, sends and closes the connection.
			Transport.send(message, PrivateLabelManager.getMailUser(), PrivateLabelManager.getMailPwd());
			JOptionPane.showMessageDialog(this, Messages.getString("FEEDBACK_SENT"));
			// Disposing only after success keeps the user's text in place when sending fails.
			dispose();
		} catch( Exception e ) {
			// Any failure, from a bad address to the SMTP exchange, is logged and its message
			// shown, and the dialog stays open so the user can try again.
			ApplicationHost.getInstance().getLogger().error("Failed to mail feedback.", e);
			JOptionPane.showMessageDialog(this, Messages.getString("FEEDBACK_FAILED") + "\n" + e.getMessage());
		}
	}
}
