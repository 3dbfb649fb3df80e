/*
 * A modal preferences dialog that edits the auto-save flag and interval of the shared user
 * preferences and writes them back only when OK is pressed.
 */
package com.bridevik.framework.dialogs;

import com.bridevik.*;
import com.bridevik.framework.utils.*;
import com.bridevik.platform.*;

import java.awt.*;
import java.awt.event.*;

import javax.swing.*;

public class UserPrefsUI extends JDialog 
{
	private UserPrefsUI(Window owner) {
		super(owner, Messages.getString("MENU_PREFS"), ModalityType.APPLICATION_MODAL);
		final UserPrefs prefs = ApplicationEnvironment.getUserPreferences();
		final JCheckBox autoSave = new JCheckBox(Messages.getString("PREFS_AUTO_SAVE"), prefs.isAutoSave());
		// The spinner allows 1 to 240 minutes in steps of 1; a stored interval outside that range
		// makes the model's constructor throw IllegalArgumentException.
		final JSpinner minutes = new JSpinner(new SpinnerNumberModel(prefs.getAutoSaveInterval(), 1, 240, 1));
		JButton ok = new JButton(Messages.getString("OK"));
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				prefs.setAutoSave(autoSave.isSelected());
				prefs.setAutoSaveInterval((Integer)minutes.getValue());
				// Both values are persisted together here; closing the dialog any other way leaves
				// the preferences unchanged.
				prefs.save();
				dispose();
			}});
		JPanel panel = new JPanel();
		panel.add(autoSave);
		panel.add(minutes);
		panel.add(new JLabel(Messages.getString("PREFS_MINUTES")));
		panel.add(ok);
		setContentPane(panel);
		pack();
		setLocationRelativeTo(owner);
	}

	public static UserPrefsUI getDefaultUserPrefsDialog(Window owner) {
		return new UserPrefsUI(owner);
	}
}
